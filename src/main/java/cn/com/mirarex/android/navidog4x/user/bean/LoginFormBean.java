/*
 * Holds account and password text for the user forms and checks them without side effects; the
 * register, forgot-password and modify forms reuse these checks. checkAccount, getPhone and
 * getEmail all go through getAccountType, so one pair of patterns decides them all.
 */
package cn.com.mirarex.android.navidog4x.user.bean;

/**
 * 登录表单：帐号为手机号（11位，1开头）或邮箱，密码6到16位；检查结果0为通过。
 */
public class LoginFormBean {
	/** 帐号类型：邮箱 */
	public static final int ACCOUNT_TYPE_EMAIL = 4096;
	/** 帐号类型：手机 */
	public static final int ACCOUNT_TYPE_PHONE = 4097;

	private String account;
	private String password;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** 0 通过，1 为空，2 既非手机号也非邮箱 */
	public int checkAccount() {
		if (account == null || account.length() == 0) {
			return 1;
		}
		return getAccountType() == 0 ? 2 : 0;
	}

	public int checkPassword() {
		return checkPassword(password);
	}

	/** 0 通过，1 为空，2 长度不在6到16位 */
	protected static int checkPassword(String pwd) {
		if (pwd == null || pwd.length() == 0) {
			return 1;
		}
		// Length counts chars: "12345" gives 2, "123456" gives 0 and a 17-character password gives
		// 2.
		return pwd.length() < 6 || pwd.length() > 16 ? 2 : 0;
	}

	/** 4097 手机，4096 邮箱，0 都不是 */
	public int getAccountType() {
		if (account == null) {
			return 0;
		}
		// Exactly 11 digits starting with 1, such as 12345678901, is a phone number; anything else
		// goes on to the email check.
		if (account.matches("1\\d{10}")) {
			return ACCOUNT_TYPE_PHONE;
		}
		if (account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return ACCOUNT_TYPE_EMAIL;
		}
		return 0;
	}

	public String getPhone() {
		return getAccountType() == ACCOUNT_TYPE_PHONE ? account : null;
	}

	public String getEmail() {
		return getAccountType() == ACCOUNT_TYPE_EMAIL ? account : null;
	}
}
