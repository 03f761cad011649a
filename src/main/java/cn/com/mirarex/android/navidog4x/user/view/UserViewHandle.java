/*
 * Turns a user-module action code into a screen. Most codes inflate a layout and hand it to a
 * matching view event through show; 24578 forwards to OptionAction, 8193 only shows the register
 * result, and unknown codes go back. back reshows a screen kept in history and refreshes it with
 * the parameters it was opened with.
 */
package cn.com.mirarex.android.navidog4x.user.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.map.NetOverlayManager;
import cn.com.mirarex.android.navidog4x.option.action.OptionAction;
import cn.com.mirarex.android.navidog4x.user.action.UserAction;
import cn.com.mirarex.android.navidog4x.user.core.UserCenter;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * Shows the user centre module's screens: 24576 user centre, 24577 account (change password,
 * log out), 24578 about (the version screen, OptionAction 9), 24579 more functions, 24580 register, 24582 often data, 24584 online overlay (obj:
 * its NetOverlayType), 4096 log in; 8193 is the register result from UserModule.
 */
public class UserViewHandle extends ViewHandleAbs {
	@Override
	public void switchView(IActivityProxy act) {
		switch (viewPara.actionType) {
		case 24576:
			show(act, R.layout.user_index, new UserIndexViewEvent(tag, viewPara, act));
			break;
		case 24577:
			show(act, R.layout.user_info, new UserInfoViewEvent(tag, viewPara, act));
			break;
		case 24578:
			// 关于：版本信息页
			ViewPara about = new ViewPara();
			about.actionType = 9;
			// No view is built here; action 9 is dispatched to the OptionAction module with this
			// module's tag.
			ActionControlDispatcher.getInstance().dispatch(tag, new ModType(OptionAction.class.getName()), about);
			break;
		case 24579:
			show(act, R.layout.user_more_function, new UserMoreFunctionViewEvent(tag, viewPara, act));
			break;
		case 24580:
			show(act, R.layout.user_register, new UserRegisterViewEvent(tag, viewPara, act));
			break;
		case 24582:
			show(act, R.layout.user_often_address, new UserOftenAddressViewEvent(tag, viewPara, act));
			break;
		case 24584:
			// The overlay type chosen on the more-functions row is stored in NetOverlayManager
			// before the overlay screen is built. obj must be a NetOverlayType, or the cast fails.
			NetOverlayManager.getInstance().setNetOverlayType((NetOverlayManager.NetOverlayType) viewPara.obj);
			show(act, R.layout.user_net_overlay, new NetOverlayViewEvent(tag, viewPara, act));
			break;
		case 4096:
			show(act, R.layout.user_login, new UserLoginViewEvent(tag, viewPara, act));
			break;
		case 8193:
			// arg1 carries the register result code that UserModule put there.
			registerResult(act, viewPara.arg1);
			break;
		default:
			// no screen for this code (24581, 24583): the history stays as it was
			((ViewEventAbs) act.getCurrViewEvent().getTopViewEvent()).goBack();
			break;
		}
	}

	/**
	 * registerListener binds the view's widgets first; only then is the event added to the current
	 * view, shown, and refreshed with this handle's viewPara.
	 */
	private void show(IActivityProxy act, int layout, ViewEventAbs ve) {
		View view = LayoutInflater.from(act.getContext()).inflate(layout, null);
		ve.registerListener(view);
		act.getCurrViewEvent().addSubViewAction(ve);
		FrameHelper.showView(act, view);
		ve.doRefreshView(viewPara);
	}

	/** Tells the register result; after a successful register (and login) the user centre shows. */
	private void registerResult(IActivityProxy act, int code) {
		String msg;
		// Unknown codes get the generic failure message. RESULT_CODE_AUTO_LOGIN_FAILURE reports a
		// register without login and, like every code but success, only shows a toast.
		switch (code) {
		case UserCenter.RegisterResult.RESULT_CODE_SUCCESS:
			msg = "注册成功";
			break;
		case UserCenter.RegisterResult.RESULT_CODE_ACCOUNT_ERROR:
			msg = "请输入手机号或邮箱";
			break;
		case UserCenter.RegisterResult.RESULT_CODE_PASSWORD_ERROR:
			msg = "密码为6到16位";
			break;
		case UserCenter.RegisterResult.RESULT_CODE_ACCOUNT_EXIST:
			msg = "帐号已存在";
			break;
		case UserCenter.RegisterResult.RESULT_CODE_ACCOUNT_FORMAT_WRONG:
			msg = "帐号格式错误";
			break;
		case UserCenter.RegisterResult.RESULT_CODE_AUTO_LOGIN_FAILURE:
			msg = "注册成功，请登录";
			break;
		default:
			msg = "注册失败，请稍后再试";
			break;
		}
		Toast.makeText(act.getContext(), msg, Toast.LENGTH_LONG).show();
		// Only full success moves on: the user centre, action 24576, is pushed onto history
		// through the top view event.
		if (code == UserCenter.RegisterResult.RESULT_CODE_SUCCESS) {
			ViewPara vp = new ViewPara();
			vp.setActionType(24576);
			((ViewEventAbs) act.getCurrViewEvent().getTopViewEvent()).sendActionAndPushHistory(vp, UserAction.class);
		}
	}

	@Override
	public void back(IActivityProxy act, HistoryNode curHistoryNode) {
		// The history node keeps both the view event's inflated view and its original ViewPara, so
		// nothing is inflated again.
		FrameHelper.showView(act, curHistoryNode.selfViewEvent.getParentView());
		curHistoryNode.selfViewEvent.refreshView(curHistoryNode.viewPara.actionType, curHistoryNode.viewPara);
	}
}
