package com.ellaza.android.mapbarmap.util;

/**
 * 字符串工具。
 */
public class StringUtil {

	/** null或空串。 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null或只含空白。 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}
}
