/*
 * Routes pay-store actions to the screen. Action 3001 inflates the pay layout, wires a new
 * PayMainViewEvent, registers it as a sub-event of the current event and shows it. Actions 3004
 * and 3005 are forwarded to that event only when it is on top.
 */
package cn.com.mirarex.android.navidog4x.paystore.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.IViewEvent;

/**
 * 支付页面: 3001 打开支付页面(obj为NStoreArea); 3004 支付结果、3005 刷新交给当前的支付页面
 */
public class PayStoreViewHandle extends ViewHandleAbs {
	@Override
	public void switchView(IActivityProxy act) {
		switch (viewPara.actionType) {
		case 3001:
			View view = ((LayoutInflater) act.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.pay_main, null);
			PayMainViewEvent ve = new PayMainViewEvent(tag, viewPara, act);
			ve.registerListener(view);
			ve.setViewFactory(viewFactory);
			// Registering the event as a sub-event is what lets getTopViewEvent find it later for
			// 3004 and 3005.
			act.getCurrViewEvent().addSubViewAction(ve);
			FrameHelper.showView(act, view);
			break;
		case 3004:
		case 3005:
			IViewEvent top = act.getCurrViewEvent().getTopViewEvent();
			// If another screen is on top, the result is dropped rather than sent to a screen that
			// cannot handle it.
			if (top instanceof PayMainViewEvent) {
				top.refreshView(viewPara.actionType, viewPara);
			}
			break;
		default:
			break;
		}
	}
}
