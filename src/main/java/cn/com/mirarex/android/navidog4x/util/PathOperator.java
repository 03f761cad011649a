/*
 * Splits path strings at their last separator, giving either the tail after a tag or the folder
 * part of a file name.
 */
package cn.com.mirarex.android.navidog4x.util;

/**
 * 路径字符串工具
 */
public class PathOperator {
	/**
	 * 取最后一个tag之后的部分,如(".../res/mapbarbase.zip", "/", false)为"mapbarbase.zip";
	 * bContainTag为true时包含tag. 没有tag时返回原串.
	 */
	public static String getAfterLastTagString(String str, String tag, boolean bContainTag) {
		int index = str.lastIndexOf(tag);
		if (index < 0) {
			return str;
		}
		// With bContainTag the tag itself starts the result: ("a/b", "/", true) gives "/b".
		return str.substring(bContainTag ? index : index + tag.length());
	}

	/**
	 * 取文件全名的目录部分(含最后的"/"),如"/sdcard/a/b.zip"为"/sdcard/a/"
	 */
	public static String getPathName(String fileFullName) {
		// With no '/', lastIndexOf gives -1 and the result is empty.
		return fileFullName.substring(0, fileFullName.lastIndexOf('/') + 1);
	}
}
