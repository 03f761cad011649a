/*
 * Drives the login screen. The register button pushes the register screen, while submit and forgot
 * read the fields and call UserCenter; the callbacks pass a result code to onLogin or onForgot,
 * which show a toast. Only a successful login leaves the screen, through goBack.
 */
package cn.com.mirarex.android.navidog4x.user.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.user.action.UserAction;
import cn.com.mirarex.android.navidog4x.user.bean.ForgotPasswordFormBean;
import cn.com.mirarex.android.navidog4x.user.bean.LoginFormBean;
import cn.com.mirarex.android.navidog4x.user.core.UserCenter;
import cn.com.mirarex.android.navidog4x.util.NetInfoUtil;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 登录页（UserAction 4096）：登录成功后回到来的页面；可转到注册页（24580）或找回密码。
 */
public class UserLoginViewEvent extends ViewEventAbs {
	private EditText account, pwd;

	public UserLoginViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(View v) {
		parentView = v;
		SimpleTopBar title = (SimpleTopBar) v.findViewById(R.id.user_login_title);
		title.setCenterTitleText("登录");
		title.setOnClickListener(new SimpleTopBarClickListener() {
			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				if (btnId == SuperTopBar.SUPERTOPBUTTONID.SUPER_L_LEFT) {
					keyBack();
				}
			}
		});
		account = (EditText) v.findViewById(R.id.user_login_account);
		pwd = (EditText) v.findViewById(R.id.user_login_pwd);
		v.findViewById(R.id.user_login_submit).setOnClickListener(this);
		v.findViewById(R.id.user_login_register).setOnClickListener(this);
		v.findViewById(R.id.user_login_forgot).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Register is checked before the network test, so it opens even offline, and pushing
		// history lets back return here.
		if (v.getId() == R.id.user_login_register) {
			ViewPara vp = new ViewPara();
			vp.setActionType(24580);
			sendActionAndPushHistory(vp, UserAction.class);
			return;
		}
		// Without a network, neither submit nor forgot sends anything; only a toast is shown.
		if (!NetInfoUtil.getInstance().isNetLinked()) {
			Toast.makeText(context, R.string.net_alert_open, Toast.LENGTH_LONG).show();
			return;
		}
		if (v.getId() == R.id.user_login_submit) {
			LoginFormBean form = new LoginFormBean();
			// The account is trimmed but the password is not, so spaces around the password are
			// sent as typed.
			form.setAccount(account.getText().toString().trim());
			form.setPassword(pwd.getText().toString());
			UserCenter.loginSubmit(form, new UserCenter.LoginListener() {
				@Override
				public void onComplete(UserCenter.LoginResult data) {
					onLogin(data.getResultCode());
				}
			});
		} else if (v.getId() == R.id.user_login_forgot) {
			ForgotPasswordFormBean form = new ForgotPasswordFormBean();
			// Forgot password uses only the account field; the password field is ignored.
			form.setAccount(account.getText().toString().trim());
			UserCenter.forgotPasswordSubmit(form, new UserCenter.ForgotPasswordListener() {
				@Override
				public void onComplete(UserCenter.ForgotPasswordResult data) {
					onForgot(data.getResultCode());
				}
			});
		}
	}

	private void onLogin(int code) {
		String msg;
		switch (code) {
		// Success shows a short toast, goes back to the screen that opened login, and returns
		// before the shared long toast below.
		case UserCenter.LoginResult.RESULT_CODE_SUCCESS:
			Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
			goBack();
			return;
		case UserCenter.LoginResult.RESULT_CODE_ACCOUNT_ERROR:
			msg = "请输入手机号或邮箱";
			break;
		case UserCenter.LoginResult.RESULT_CODE_PASSWORD_ERROR:
			msg = "密码为6到16位";
			break;
		case UserCenter.LoginResult.RESULT_CODE_ACCOUNT_INEXISTENCE:
			msg = "帐号不存在";
			break;
		case UserCenter.LoginResult.RESULT_CODE_PASSWORD_WRONG:
			msg = "密码不正确";
			break;
		// Any other code gets the generic retry message, and the screen stays open.
		default:
			msg = "登录失败，请稍后再试";
			break;
		}
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	private void onForgot(int code) {
		String msg;
		switch (code) {
		case UserCenter.ForgotPasswordResult.RESULT_CODE_SUCCESS:
			msg = "新密码已发送，请查收";
			break;
		case UserCenter.ForgotPasswordResult.RESULT_CODE_ACCOUNT_ERROR:
			msg = "请输入手机号或邮箱";
			break;
		case UserCenter.ForgotPasswordResult.RESULT_CODE_ACCOUNT_INEXISTENCE:
			msg = "帐号不存在";
			break;
		// The SMS limit code gets its own message; every forgot outcome keeps the screen open.
		case UserCenter.ForgotPasswordResult.RESULT_CODE_SMS_LIMIT:
			msg = "今天找回密码的次数已用完";
			break;
		default:
			msg = "找回密码失败，请稍后再试";
			break;
		}
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
