/*
 * Runs the register request away from the view. Only action 8193 is handled, and its FuncPara
 * object must be a RegisterFormBean. When UserCenter reports completion, the result code goes back
 * in arg1 of a ViewPara with action 8193, which UserViewHandle turns into a message, and the task
 * is stopped.
 */
package cn.com.mirarex.android.navidog4x.user.model;

import cn.com.mirarex.android.navidog4x.user.bean.RegisterFormBean;
import cn.com.mirarex.android.navidog4x.user.core.UserCenter;

import com.ellaza.android.framework.core.module.AsynchTask;
import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ViewPara;

/** The user centre module's functions: 8193 registers the form (result: ViewPara 8193, arg1 = code). */
public class UserModule extends ModuleAbs {
	@Override
	public void doAsynchFunc(final FuncPara funcPara) {
		if (funcPara.actionType != 8193) {
			return;
		}
		new AsynchTask(this, context, funcPara) {
			@Override
			protected void doTask() {
				UserCenter.registerSubmit((RegisterFormBean) funcPara.getObj(), new UserCenter.RegisterListener() {
					@Override
					public void onComplete(UserCenter.RegisterResult data) {
						ViewPara vp = new ViewPara();
						vp.setActionType(8193);
						vp.arg1 = data.getResultCode();
						sendAction(vp);
						stop();
					}
				});
			}
		}.start();
	}
}
