/*
 * Shows and hides the voice panel inside the auto_voice_area frame. init() must run first because
 * it sets the view factory that switchView uses. For actionType 1, switchView builds the view and
 * wraps it in an AutoViewEvent that is added to the activity's current view event. It then puts
 * the view into the frame and calls putData. back() for the same action type records a resume
 * event and hides the panel through FrameHelper.
 */
package cn.com.mirarex.android.navidog4x.autovoice.view;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;

import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.IViewEvent;

/**
 * 汽车语音的主handler
 */
public class AutoVoiceViewHandler extends ViewHandleAbs {

	private ViewAnimator animator;

	@Override
	public void back(IActivityProxy act, HistoryNode curHistoryNode) {
		// Only actionType 1 is handled; a back press for any other type does nothing here.
		if (curHistoryNode.viewPara.actionType == 1) {
			MapNaviAnalysis.onResume(act.getContext(), 
					"cn.com.mirarex.android.navidog4x.AutoVoiceActivity");
			//移除
			IViewEvent ve = curHistoryNode.selfViewEvent;
			View v = ve.getParentView();
			dealBackShow(act, v);
		}

	}

	protected void dealBackShow(IActivityProxy proxy, View v) {
		FrameHelper.hideView(proxy);
	}

	@Override
	protected Intent getIntent(IActivityProxy act) {

		return null;
	}

	@Override
	public void pretreatUI(IActivityProxy act) {

	}


	@Override
	public void switchView(IActivityProxy act) {
		if (viewPara.actionType == 1) {
			MapNaviAnalysis.onResume(act.getContext(), 
					"cn.com.mirarex.android.navidog4x.AutoVoiceActivity");
			//根据操作ID创建操作视图
			View v = viewFactory.createView(act.getContext(), viewPara);
			//创建viewEvent
			IViewEvent ve = new AutoViewEvent(tag, viewPara, act);
			//为视图注册对应监听器
			ve.registerListener(v);
			//设置对应view工厂
			ve.setViewFactory(viewFactory);
			//添加事件到当前已创建视图的视图事件中
			act.getCurrViewEvent().addSubViewAction(ve);
			showView(act, v);
			//获得数据
			ve.putData(null);
		}
	}

	/**显示视图*/
	protected void showView(IActivityProxy proxy, View v) {
		FrameLayout parentView = (FrameLayout) proxy.findViewById(R.id.auto_voice_area);
		parentView.setVisibility(View.VISIBLE);
		// Clearing the frame first keeps at most one panel in it, so a repeated switchView
		// replaces the view instead of stacking a second one.
		parentView.removeAllViews();
		parentView.addView(v, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Returning true consumes every touch that reaches the frame, so taps on empty parts of
		// the panel do not fall through to the views beneath it.
		parentView.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	@Override
	public void init() {
		viewFactory = new AutoVoiceViewFactory();
	}

}
