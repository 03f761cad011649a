/*
 * Runs the registration screen: initView binds the title bar, the account and password fields, the
 * register button and a login link, with this class as click listener. Pressing register hides the
 * keyboard, checks the network and sends action 8193 carrying a RegisterFormBean built from the
 * field text. The login link sends action 4096, the login page. The back key and the title bar's
 * left button both hide the keyboard and go back.
 */
package cn.com.mirarex.android.navidog4x.user.view;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.user.action.UserAction;
import cn.com.mirarex.android.navidog4x.user.bean.RegisterFormBean;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.NetInfoUtil;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

public class UserRegisterViewEvent extends ViewEventAbs {
	private SimpleTopBar title;
	private EditText userregister_edit_account,userregister_edit_pwd;
	private Button userregister_register;
	private View ui8_userregister_login;

	public UserRegisterViewEvent(ModType tag, ViewPara viewPara,
			IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(Dialog dialog) {
		
	}

	@Override
	public void registerListener(View v) {
		// parentView must be set before initView, which looks up every widget inside it.
		parentView = v;
		initView();
	}

	@Override
	public void appendRegisterListener(int type, View v) {
		
	}

	@Override
	public Object storeUIData() {
		
		return null;
	}

	@Override
	public void ModuleEvent(ActPara actPara) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userregister_register:
			register();
			break;
		case R.id.ui8_userregister_login:
			// 跳转到登录页
			ViewPara vp = new ViewPara();
			vp.setActionType(4096);
			// Uses plain sendAction, unlike the history-pushing call the often-address screen uses
			// for the same login action.
			sendAction(vp, UserAction.class);
			break;
		}
	}

	@Override
	public void doRefreshView(ViewPara viewPara) {
		
	}

	@Override
	public boolean keyBack() {
		// Hides the keyboard before leaving; returning true marks the back press as handled.
		hideKeyBoard();
		goBack();
		return true;
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		title = (SimpleTopBar) parentView
				.findViewById(R.id.ui8_userregister_title);
		title.setCenterTitleText("注册");
		title.setOnClickListener(new SimpleTopBarClickListener() {

			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				switch (btnId) {
				case SUPER_L_LEFT:
					// Routes through keyBack so the left button behaves exactly like the back key.
					keyBack();
					break;
				default:
					break;
				}
			}
		});
		userregister_edit_account = (EditText) parentView
				.findViewById(R.id.userregister_edit_account);
		userregister_edit_pwd = (EditText) parentView.findViewById(R.id.userregister_edit_pwd);
		userregister_register = (Button) parentView
				.findViewById(R.id.userregister_register);
		userregister_register.setOnClickListener(this);
		ui8_userregister_login = parentView.findViewById(R.id.ui8_userregister_login);
		ui8_userregister_login.setOnClickListener(this);
	}

	/**
	 * 注册
	 */
	@SuppressWarnings("rawtypes")
	private void register() {
		// The keyboard is hidden even when the network check then aborts.
		hideKeyBoard();
		if(!NetInfoUtil.getInstance().isNetLinked()){
			Toast.makeText(context, R.string.net_alert_open, Toast.LENGTH_LONG).show();
			return;
		}			
		// Text is taken as typed, without trimming; empty fields go out as empty strings, since
		// this method checks nothing beyond the network.
		String account = userregister_edit_account.getText().toString();
		String pwd = userregister_edit_pwd.getText().toString();
		FuncPara para = new FuncPara();
		// The form travels as the FuncPara's object under action type 8193, and no target class is
		// passed, unlike the login jump.
		para.setActionType(8193);
		RegisterFormBean bean = new RegisterFormBean();
		bean.setAccount(account);
		bean.setPassword(pwd);
		para.setObj(bean);
		sendAction(para);
	}

	private void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	private void hideKeyBoard(){
		// Only a field that currently has focus gets its soft keyboard hidden; if neither has
		// focus, nothing happens.
		if(userregister_edit_account.isFocused()){
			FrameHelper.hideSoftKeyword(context, userregister_edit_account);
		}
		if(userregister_edit_pwd.isFocused()){
			FrameHelper.hideSoftKeyword(context, userregister_edit_pwd);
		}
	}
}
