/*
 * Formats the current time and compares two date strings, using a fresh SimpleDateFormat in the US
 * locale on each call.
 */
package com.ellaza.enavi.ar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** Today as yyyy-MM-dd. */
	public static String getDay() {
		return getDateString("yyyy-MM-dd");
	}

	public static String getDateString(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	/** -1, 0 or 1 as date a is before, equal to or after date b; a null or unreadable date is the earliest. */
	public static int compareDate(String a, String b, String pattern) {
		// Because a new format is made per call, no formatter is shared between threads.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		long ta = parse(format, a);
		long tb = parse(format, b);
		return Long.compare(ta, tb);
	}

	private static long parse(SimpleDateFormat format, String s) {
		try {
			// Null and unparseable input both map to Long.MIN_VALUE, so two bad dates compare as
			// equal (0) and sort before any real one.
			return s == null ? Long.MIN_VALUE : format.parse(s).getTime();
		} catch (ParseException e) {
			return Long.MIN_VALUE;
		}
	}
}
