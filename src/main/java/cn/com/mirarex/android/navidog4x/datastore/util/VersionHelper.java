/*
 * Holds a vendor name constant and a parser that turns version strings into ints.
 */
package cn.com.mirarex.android.navidog4x.datastore.util;

/**
 * 版本号工具
 */
public class VersionHelper {
	/** 麦普数据供应商名(小写) */
	public static final String MAIPU_NAME = "maipu";

	/**
	 * 版本字符串转为数字,只取其中的数字,如"2013.01"为201301; 没有数字或过长时为0
	 */
	public static int getVersionByVersionString(String version) {
		if (version == null) {
			return 0;
		}
		// Only digits are kept, so "v1.2.3" gives 123 and "0012" gives 12. More than ten digits,
		// or any value over 2147483647, makes parseInt throw, and the result is 0.
		String digits = version.replaceAll("[^0-9]", "");
		try {
			return digits.length() == 0 ? 0 : Integer.parseInt(digits);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
