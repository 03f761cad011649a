package cn.com.mirarex.android.navidog4x.util;

/**
 * Keys of option settings kept in the "init" preferences.
 */
public class OptionConfigShareUtil {
	/** true while the message box has an unread message (red point) */
	public static final String MESSAGE_NEW = "message_new";
}
