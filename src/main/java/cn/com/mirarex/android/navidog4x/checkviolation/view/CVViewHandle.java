/*
 * Routes view-switch requests for the violation-check screens by viewPara.actionType. Cases 4096,
 * 8194, 20480, 32768, 32769 and 32770 inflate a layout, create a view event, register it as a sub
 * view, show it and (except 32768) refresh it with the same ViewPara. Cases 8193, 16385 and 12288
 * only forward the ViewPara to the top view event when its class matches exactly. For 4096,
 * whether CVTools has a default car decides between the entry form and the result screen. back()
 * restores a history node's own view and can hand a POIObject into it.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarInfoBean;
import cn.com.mirarex.android.navidog4x.checkviolation.module.CVTools;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;

import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.IViewEvent;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ViewPara;

public class CVViewHandle extends ViewHandleAbs {
	/**
	 * Overwritten on each switchView call.
	 */
	private IActivityProxy mAct = null;

	@Override
	public void init() {
	}

	@Override
	public void pretreatUI(IActivityProxy act) {
	}

	@Override
	protected Intent getIntent(IActivityProxy act) {
		return null;
	}

	@Override
	public void switchView(IActivityProxy act) {
		mAct = act;
		LayoutInflater linflater = null;
		ViewEventAbs ve = null;
		View view = null;
		switch (viewPara.actionType) {
		/* 显示车辆列表或默认车辆查询结果 */
		case 4096:
			linflater = (LayoutInflater) act.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With no default car the entry form opens; otherwise the car goes into viewPara.obj,
			// which CVResultViewEvent's 4096 branch reads as a CarInfoBean.
			CarInfoBean defaultCar = CVTools.getInstance().getDefaultCar();
			int violationsLayoutId;
			if (defaultCar == null) {
				violationsLayoutId = R.layout.checkviolation;
				ve = new CVViewEvent(tag, viewPara, act);
			} else {
				viewPara.obj = defaultCar;
				violationsLayoutId = R.layout.checkviolation_result;
				ve = new CVResultViewEvent(tag, viewPara, act);
			}
			view = linflater.inflate(violationsLayoutId, null);
			// Every inflating case uses the same order: register listeners on the inflated view,
			// set the factory, add as a sub view, show, and only then call doRefreshView.
			ve.registerListener(view);
			ve.setViewFactory(viewFactory);
			act.getCurrViewEvent().addSubViewAction(ve);
			FrameHelper.showView(act, view);
			ve.doRefreshView(viewPara);
			break;
		case 8194:
			linflater = (LayoutInflater) act.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = linflater.inflate(R.layout.checkviolation, null);
			ve = new CVViewEvent(tag, viewPara, act);
			ve.registerListener(view);
			ve.setViewFactory(viewFactory);
			act.getCurrViewEvent().addSubViewAction(ve);
			FrameHelper.showView(act, view);
			ve.doRefreshView(viewPara);
			break;
		// The class names are compared, so a subclass of CVViewEvent on top does not match and the
		// request is dropped.
		case 8193:
			if (act.getCurrViewEvent().getTopViewEvent().getClass().getName()
					.equals(CVViewEvent.class.getName())) {
				((CVViewEvent) act.getCurrViewEvent().getTopViewEvent())
						.doRefreshView(viewPara);
			}
			break;
		// Error answers go to whichever of the two screens is on top; any other top view ignores
		// them.
		case 16385:
			if (act.getCurrViewEvent().getTopViewEvent().getClass().getName()
					.equals(CVViewEvent.class.getName())) {
				((CVViewEvent) act.getCurrViewEvent().getTopViewEvent())
						.doRefreshView(viewPara);
			} else if (act.getCurrViewEvent().getTopViewEvent().getClass()
					.getName().equals(CVResultViewEvent.class.getName())) {
				((CVResultViewEvent) act.getCurrViewEvent().getTopViewEvent())
						.doRefreshView(viewPara);
			}
			break;
		case 12288:
			if (act.getCurrViewEvent().getTopViewEvent().getClass().getName()
					.equals(CVViewEvent.class.getName())) {
				((CVViewEvent) act.getCurrViewEvent().getTopViewEvent())
						.doRefreshView(viewPara);
			}
			break;
		// Each success answer pushes a new result screen rather than refreshing one already open.
		case 20480:
			linflater = (LayoutInflater) act.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = linflater.inflate(R.layout.checkviolation_result, null);
			CVResultViewEvent veResult = new CVResultViewEvent(tag, viewPara, act);
			veResult.registerListener(view);
			veResult.setViewFactory(viewFactory);
			act.getCurrViewEvent().addSubViewAction(veResult);
			FrameHelper.showView(act, view);
			veResult.doRefreshView(viewPara);
			break;
		// The car list screen is shown without a doRefreshView call.
		case 32768:
			linflater = (LayoutInflater) act.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = linflater.inflate(R.layout.checkcar_result, null);
			CVCarViewEvent ve5 = new CVCarViewEvent(tag, viewPara, act);
			ve5.registerListener(view);
			ve5.setViewFactory(viewFactory);
			act.getCurrViewEvent().addSubViewAction(ve5);
			FrameHelper.showView(act, view);
			break;
		case 32769:
			linflater = (LayoutInflater) act.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ve = new CVViewEvent(tag, viewPara, act);
			view = linflater.inflate(R.layout.checkviolation, null);
			ve.registerListener(view);
			ve.setViewFactory(viewFactory);
			act.getCurrViewEvent().addSubViewAction(ve);
			FrameHelper.showView(act, view);
			ve.doRefreshView(viewPara);
			break;
		// Like 20480, but the new CVResultViewEvent reads viewPara.obj as a CarInfoBean.
		case 32770:
			linflater = (LayoutInflater) act.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ve = new CVResultViewEvent(tag, viewPara, act);
			view = linflater.inflate(R.layout.checkviolation_result, null);
			ve.registerListener(view);
			ve.setViewFactory(viewFactory);
			act.getCurrViewEvent().addSubViewAction(ve);
			FrameHelper.showView(act, view);
			ve.doRefreshView(viewPara);
			break;
		default:
			break;
		}
	}

	@Override
	public void back(IActivityProxy act, HistoryNode curHistoryNode) {
		// Restore the node's own view; a POIObject from the current ViewPara is passed along
		ViewPara selfPara=curHistoryNode.viewPara;
		IViewEvent event=curHistoryNode.selfViewEvent;
		ViewPara srcPara=viewPara;
		Object obj=srcPara.getObj();
		// The instanceof test is false for null, so the node's own obj is replaced only by a
		// POIObject.
		if(obj!=null&& obj instanceof POIObject){
			selfPara.obj=obj;
		}
		// The view is restarted only when the node's para, the node's event and the current para
		// are all present; otherwise nothing is shown.
		if( selfPara != null && event != null && srcPara != null ){
			reStartView(act, event, selfPara, srcPara);
		}
	}

	protected void reStartView(IActivityProxy proxy, IViewEvent event, ViewPara selfPara, ViewPara srcPara) {
		// Shows the event's existing view again, then updates its para and refreshes it with the
		// action type stored in the node's own para.
		FrameHelper.showView(proxy, event.getParentView());
		event.updateViewPara(selfPara);
		event.refreshView(selfPara.actionType, selfPara);
	}
}
