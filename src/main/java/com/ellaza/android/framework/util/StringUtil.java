package com.ellaza.android.framework.util;

public class StringUtil {
	/** True for null or the empty string. */
	public static boolean isNull(String s) {
		return s == null || s.length() == 0;
	}

	/** True for null or an empty list. */
	public static boolean isNull(java.util.List<?> list) {
		return list == null || list.isEmpty();
	}
}
