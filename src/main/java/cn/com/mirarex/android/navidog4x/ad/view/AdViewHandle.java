/*
 * Builds the screen for actions 7 and 8. It inflates the layout, creates the matching view event,
 * registers its listeners on the view, adds it under the activity's current view event, then shows
 * the view. Any other action type shows nothing.
 */
package cn.com.mirarex.android.navidog4x.ad.view;

import android.view.LayoutInflater;
import android.view.View;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;

/** Shows the ad module's web pages: 7 a web page (AdWebView), 8 an ad page (WQADWebView). */
public class AdViewHandle extends ViewHandleAbs {
	@Override
	public void switchView(IActivityProxy act) {
		LayoutInflater inflater = LayoutInflater.from(act.getContext());
		View view;
		ViewEventAbs ve;
		switch (viewPara.actionType) {
		case 7:
			// Inflated with no parent, so the root's own layout params from XML are not applied.
			view = inflater.inflate(R.layout.ad_webview, null);
			ve = new WebViewEvent(tag, viewPara, act);
			break;
		case 8:
			view = inflater.inflate(R.layout.ad_wqad_webview, null);
			ve = new WQADWebViewEvent(tag, viewPara, act);
			break;
		default:
			return;
		}
		ve.registerListener(view);
		act.getCurrViewEvent().addSubViewAction(ve);
		FrameHelper.showView(act, view);
	}

	/** Back from a screen this page opened: the page shows again as it was. */
	@Override
	public void back(IActivityProxy act, HistoryNode curHistoryNode) {
		FrameHelper.showView(act, curHistoryNode.selfViewEvent.getParentView());
	}
}
