/*
 * Small string helpers: null-or-empty tests, a test for a missing city name, and UTF-8 URL
 * encoding.
 */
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

	/** True for a city name that is not a real city: null, blank or the nationwide "全国". */
	public static boolean isequals(String city) {
		// The name is trimmed first, so " 全国 " and "   " both count as no city.
		return city == null || city.trim().length() == 0 || "全国".equals(city.trim());
	}

	/** s URL-encoded as UTF-8, for a path or form value. */
	public static String encodeUTF8ForRegister(String s) {
		try {
			// Spaces become "+", and non-ASCII characters become percent-escaped UTF-8 bytes.
			return java.net.URLEncoder.encode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			// Present only because the checked exception must be handled; s would come back
			// unchanged if it were thrown.
			return s;
		}
	}
}
