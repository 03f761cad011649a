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
}
