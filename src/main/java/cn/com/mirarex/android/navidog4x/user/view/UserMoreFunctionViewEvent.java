/*
 * Drives the more-functions screen. The top bar's left button and keyBack both go back, and each
 * row in the overlay list opens the online overlay screen, action 24584, with a NetOverlayType
 * built from that row.
 */
package cn.com.mirarex.android.navidog4x.user.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.map.NetOverlayManager;
import cn.com.mirarex.android.navidog4x.user.action.UserAction;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 更多功能界面事件（用户中心UserAction 24579打开；OptionViewHandler在e代驾信息变化时刷新它）
 */
public class UserMoreFunctionViewEvent extends ViewEventAbs {
	public UserMoreFunctionViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(View view) {
		parentView = view;
		SimpleTopBar title = (SimpleTopBar) view.findViewById(R.id.user_more_title);
		title.setCenterTitleText("更多功能");
		title.setOnClickListener(new SimpleTopBarClickListener() {
			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				if (btnId == SuperTopBar.SUPERTOPBUTTONID.SUPER_L_LEFT) {
					keyBack();
				}
			}
		});
		// 在线图层: each row opens UserAction 24584 with its type (name and server code)
		ViewGroup overlays = (ViewGroup) view.findViewById(R.id.user_more_overlays);
		// Every child of user_more_overlays gets a listener, so adding a row to the layout is
		// enough to make it clickable.
		for (int i = 0; i < overlays.getChildCount(); i++) {
			overlays.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewPara vp = new ViewPara();
					vp.setActionType(24584);
					// Each row must be a ViewGroup whose first child is a TextView holding the
					// name and whose tag is a String holding the server code; any other layout
					// fails these casts on click.
					vp.setObj(new NetOverlayManager.NetOverlayType(((TextView) ((ViewGroup) v).getChildAt(0)).getText()
							.toString(), (String) v.getTag()));
					sendActionAndPushHistory(vp, UserAction.class);
				}
			});
		}
	}

	/**
	 * Always goes back one screen and returns true.
	 */
	public boolean keyBack() {
		goBack();
		return true;
	}
}
