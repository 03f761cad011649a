/*
 * Adds a new password and its confirmation to the login form; the new password follows the same 6
 * to 16 length rule, and confirmation passes only on an exact match.
 */
package cn.com.mirarex.android.navidog4x.user.bean;

/**
 * 修改密码表单：原密码、新密码和确认新密码。
 */
public class ModifyFormBean extends LoginFormBean {
	private String newPassword;
	private String confirmPassword;

	public ModifyFormBean(String account, String password, String newPassword, String confirmPassword) {
		setAccount(account);
		setPassword(password);
		this.newPassword = newPassword;
		this.confirmPassword = confirmPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public int checkNewPassword() {
		return checkPassword(newPassword);
	}

	/** 0 通过，1 与新密码不同 */
	public int checkConfirmPassword() {
		// A null new password always fails, even when both are null.
		return newPassword != null && newPassword.equals(confirmPassword) ? 0 : 1;
	}
}
