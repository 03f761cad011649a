/*
 * Looks up the version metadata of a map data file under the device's map data directory. A null
 * path or a missing file gives null.
 */
package com.ellaza.android.framework.navi;

import java.io.File;

import cn.com.mirarex.android.navidog4x.util.sdcard.SdcardExtendUtil;

import com.ellaza.mapdal.NaviDataMetadata;

/**
 * 数据认证管理. 只读取数据文件自带的版本信息,不产生也不放宽任何许可.
 */
public class AuthMgr {
	/**
	 * 读取数据文件的版本信息
	 * @param versionPath 相对数据目录的路径,如"/cn/base.cmr"
	 * @return 文件不存在或没有版本信息时为null
	 */
	public static NaviDataMetadata getDataVersion(String versionPath) {
		if (versionPath == null) {
			return null;
		}
		File file = new File(SdcardExtendUtil.getSdcardMapbarPath(), versionPath);
		// isFile is false for a directory, so a path naming a directory also gives null.
		return file.isFile() ? NaviDataMetadata.fromFile(file.getPath()) : null;
	}
}
