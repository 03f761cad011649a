/*
 * Drives the account screen. registerListener binds the top bar, fills the account label from
 * UserCenter.getUserInfo(), which must hold the logged-in user when the screen is built, and hooks
 * the modify and logout buttons to onClick. Modify sends the three password fields to UserCenter,
 * and onModify turns the returned code into a toast.
 */
package cn.com.mirarex.android.navidog4x.user.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.user.bean.ModifyFormBean;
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
 * 帐号页（UserAction 24577）：显示帐号，修改密码，退出登录（退出后回到用户中心）。
 */
public class UserInfoViewEvent extends ViewEventAbs {
	private EditText pwd, newPwd, confirmPwd;

	public UserInfoViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(View v) {
		parentView = v;
		SimpleTopBar title = (SimpleTopBar) v.findViewById(R.id.user_info_title);
		title.setCenterTitleText("帐号");
		title.setOnClickListener(new SimpleTopBarClickListener() {
			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				if (btnId == SuperTopBar.SUPERTOPBUTTONID.SUPER_L_LEFT) {
					keyBack();
				}
			}
		});
		((TextView) v.findViewById(R.id.user_info_account)).setText(UserCenter.getUserInfo().getAccount());
		pwd = (EditText) v.findViewById(R.id.user_info_pwd);
		newPwd = (EditText) v.findViewById(R.id.user_info_new_pwd);
		confirmPwd = (EditText) v.findViewById(R.id.user_info_confirm_pwd);
		v.findViewById(R.id.user_info_modify).setOnClickListener(this);
		v.findViewById(R.id.user_info_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Logout is handled first and needs no network; every other click on this screen comes
		// from the modify button.
		if (v.getId() == R.id.user_info_logout) {
			UserCenter.logoutUser(true);
			goBack();
			return;
		}
		if (!NetInfoUtil.getInstance().isNetLinked()) {
			Toast.makeText(context, R.string.net_alert_open, Toast.LENGTH_LONG).show();
			return;
		}
		// The password fields are passed untrimmed, so leading or trailing spaces count. Length
		// and matching problems come back as the result codes handled in onModify.
		ModifyFormBean form = new ModifyFormBean(UserCenter.getUserInfo().getAccount(), pwd.getText().toString(),
				newPwd.getText().toString(), confirmPwd.getText().toString());
		UserCenter.modifyPwdSubmit(form, new UserCenter.ModifyListener() {
			@Override
			public void onComplete(UserCenter.ModifyResult data) {
				onModify(data.getResultCode());
			}
		});
	}

	private void onModify(int code) {
		String msg;
		// Any code not listed gets the generic retry message.
		switch (code) {
		case UserCenter.ModifyResult.RESULT_CODE_SUCCESS:
			msg = "密码已修改";
			break;
		case UserCenter.ModifyResult.RESULT_CODE_PASSWORD_ORIGINAL:
			msg = "原密码不正确";
			break;
		case UserCenter.ModifyResult.RESULT_CODE_NEWPASSWORD_ERROR:
			msg = "新密码为6到16位";
			break;
		case UserCenter.ModifyResult.RESULT_CODE_CONFIRMPASSWORD_ERROR:
			msg = "两次输入的新密码不同";
			break;
		case UserCenter.ModifyResult.RESULT_CODE_PASSWORD_NO_EQUALS:
			msg = "新密码不能与原密码相同";
			break;
		case UserCenter.ModifyResult.RESULT_CODE_AUTO_LOGIN_FAILURE:
			msg = "密码已修改，请重新登录";
			break;
		default:
			msg = "修改失败，请稍后再试";
			break;
		}
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		// With this code the password was changed but the user must log in again, so the screen is
		// left; every other code keeps it open for another try.
		if (code == UserCenter.ModifyResult.RESULT_CODE_AUTO_LOGIN_FAILURE) {
			goBack();
		}
	}
}
