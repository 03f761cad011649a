/*
 * Pairs a numeric version with a URL-encoded data version string.
 */
package cn.com.mirarex.android.navidog4x.datastore.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 数据文件的版本信息
 */
public class VersionItem {
	private int mVersion;
	private String mDataVersion;

	public VersionItem(int version, String dataVersion) {
		mVersion = version;
		mDataVersion = dataVersion;
	}

	public int getVersion() {
		return mVersion;
	}

	/** 数据版本(编码形式) */
	public String getDataVersion() {
		return mDataVersion;
	}

	/** 解码后的数据版本,用于显示 */
	public String getDataVersionDecode() {
		try {
			// UTF-8 decoding turns '+' into a space and %XX escapes into characters. A malformed
			// escape, such as a lone '%', throws IllegalArgumentException, and the raw string is
			// returned unchanged.
			return URLDecoder.decode(mDataVersion, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return mDataVersion;
		}
	}
}
