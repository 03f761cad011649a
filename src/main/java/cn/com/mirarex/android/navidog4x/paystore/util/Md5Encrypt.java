/*
 * Produces the MD5 text used to sign payments by handing the input straight to the framework's
 * MD5Util.
 */
package cn.com.mirarex.android.navidog4x.paystore.util;

import com.ellaza.android.framework.util.MD5Util;

/**
 * 支付签名用的md5
 */
public class Md5Encrypt {
	public static String md5(String text) {
		return MD5Util.getMD5String(text);
	}
}
