/*
 * Helpers for the license check: turning navigation data metadata into a VersionItem and
 * formatting an IMEI for display.
 */
package cn.com.mirarex.android.navidog4x.datastore.module;

import cn.com.mirarex.android.navidog4x.datastore.util.VersionHelper;
import cn.com.mirarex.android.navidog4x.datastore.util.VersionItem;

import com.ellaza.mapdal.NaviDataMetadata;

/**
 * 数据许可检查
 */
public class LicenseCheck {
	/**
	 * 数据元信息转换为版本项
	 */
	public static VersionItem Metadata2Item(NaviDataMetadata metadata) {
		return new VersionItem(VersionHelper.getVersionByVersionString(metadata.getVersion()),
				metadata.getDataVersion());
	}

	/**
	 * imei格式化为"xxxxxx-xx-xxxxxx"(前6位、2位、再6位,其后如校验位不计),空的为" - - "
	 */
	public static String changeImei(String imei) {
		if (imei == null || imei.trim().length() == 0) {
			return " - - ";
		}
		String s = imei.trim();
		int a = Math.min(6, s.length()), b = Math.min(8, s.length());
		// Each cut is clamped to the length, so "123456789012345" gives "123456-78-901234" and a
		// short "1234" gives "1234--".
		return s.substring(0, a) + "-" + s.substring(a, b) + "-" + s.substring(b, Math.min(14, s.length()));
	}
}
