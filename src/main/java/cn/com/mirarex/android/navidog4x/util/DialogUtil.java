/*
 * Builds a progress dialog carrying a message and hands it back unshown, so the caller decides
 * when to show and dismiss it.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 对话框工具
 */
public class DialogUtil {
	/** 带提示文字的进度框(未显示) */
	public static ProgressDialog dialogProgress(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		return dialog;
	}
}
