/*
 * Holder of the logged-in user's id, token, account and password, all fixed at construction; with
 * no setters, a changed token needs a new instance.
 */
package cn.com.mirarex.android.navidog4x.user.bean;

/**
 * 登录用户信息
 */
public class UserInfoBean {
	private String id;
	private String token;
	private String account;
	private String password;

	public UserInfoBean(String id, String token, String account, String password) {
		this.id = id;
		this.token = token;
		this.account = account;
		this.password = password;
	}

	public String getId() {
		return id;
	}

	public String getToken() {
		return token;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}
}
