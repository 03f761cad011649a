/*
 * Routes option-menu requests to screens shown inside the current activity: switchView reads
 * viewPara.actionType and calls one start, refresh or result method. Most start methods follow one
 * sequence: the factory builds a View from viewPara, and a view event is created with tag,
 * viewPara and the activity proxy. That event registers listeners on the View and is attached as a
 * sub view action of the proxy's current view event, and FrameHelper.showView then displays the
 * View. Refresh methods instead find an already attached event by class name and redraw it, and
 * back restores a history node's parameters and re-shows its saved event for a listed set of
 * action types.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.content.Intent;
import android.view.View;

import cn.com.mirarex.android.navidog4x.map.action.MapAction;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.search.action.SearchAction;
import cn.com.mirarex.android.navidog4x.user.view.UserMoreFunctionViewEvent;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;

import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.IViewEvent;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * Relies on inherited state throughout: viewFactory, assigned in init; viewPara, the parameters of
 * the current request; and tag, passed to every event this handler creates.
 */
public class OptionViewHandler extends ViewHandleAbs {

	/**
	 * Must run before switchView, because each start method calls viewFactory.createView and most
	 * also hand the factory to their event.
	 */
	@Override
	public void init() {
		viewFactory = new OptionViewFactory();
	}

	/**
	 * No preparation is done here before a view is switched in.
	 */
	@Override
	public void pretreatUI(IActivityProxy act) {

	}

	/**
	 * No Intent is built; every screen here is shown as a View through FrameHelper.showView.
	 */
	@Override
	protected Intent getIntent(IActivityProxy act) {
		return null;
	}

	/**
	 * Does nothing when viewPara is null or when its actionType matches no case.
	 */
	@Override
	public void switchView(IActivityProxy act) {
		if (viewPara != null)
			switch (viewPara.actionType) {
			case 1:
				startOptionOftenAdress(act);
				break;
			case 2:
				startOptionHistoricalDestinations(act);
				break;
			case 3:
				startOptionUserFavorite(act);
				break;
			case 8:
				startOptionHelpInfo(act);
				break;
			case 9:
				startOptionVersionInfo(act);
				break;
			case 13:
				startAppSuggest(act);
				break;
			case 14:
				// Codes 14 and 17 both lead to the same introduce screen.
				startOptionIntroduce(act);
				break;
			case 15:
				startOptionWebview(act);
				break;
			case 80:
				startOptionIconExplain(act);
				break;
			// Code 82 opens the combined disclaimer and voice-command event with type 1, so it
			// gets voice-command data; code 81 below uses the separate disclaimer event instead.
			case 82:
				startOptionDisclaimerVoiceCommand(act, 1);
				break;
			case 81:
				startOptionDisclaimer(act);
				break;
			case 99:
				startOptionGpsTrace(act);
				break;
			case 85:
				startOptionHUD(act);
				break;
			case 17:
				startOptionIntroduce(act);
				break;
			// All three detail codes share one method, which receives the code so it can pick the
			// station or detail layout.
			case 1073741845:
			case 1073741844:
			case 1073741846:
				startOptionDetailInfo(act, viewPara.actionType);
				break;
			case 1024:
				startSdcardSetting(act);
				break;
			case 1025:
				startSdcardSettingResult(act);
				break;
			case 100:
				startOptionFunctionAssist(act);
				break;
			case 101:
				startTmcFunctionAssist(act);
				break;
			case 1901:
				startEDriveListInfo(act);
				break;
			// Codes 19 and 1903 create nothing; they only redraw an event that is already
			// attached, if one is found.
			case 19:
				refreshEDriveInfo(act);
				break;
			case 1903:
				refreshEDrivePhoneInfo(act);
				break;
			// Code 3001 forwards the whole viewPara to a detail screen that is already open.
			case 3001:
				dealPoiResult(act, viewPara);
				break;
			case 86:
				startPositionEncode(act);
				break;
			case 98:// 添加行车记录仪
				startOptionDrivingRecorder(act);
				break;
			}
	}

	/**
	 * Follows the common sequence: build the View, create the event, register its listeners on
	 * that View, give it the factory, attach it, then show the View.
	 */
	private void startPositionEncode(IActivityProxy proxy) {
		View parentView = viewFactory.createView(proxy.getContext(), viewPara);
		PositionEncodeViewEvent positionEncodeViewEvent = new PositionEncodeViewEvent(tag, viewPara, proxy);
		// 注册视图状态监听
		positionEncodeViewEvent.registerListener(parentView);
		positionEncodeViewEvent.setViewFactory(viewFactory);
		proxy.getCurrViewEvent().addSubViewAction(positionEncodeViewEvent);
		FrameHelper.showView(proxy, parentView);
	}
	
	/** sd卡设置 */
	private void startSdcardSetting(IActivityProxy proxy) {
		View parentView = viewFactory.createView(proxy.getContext(), viewPara);
		OptionSdcardViewEvent optionSdcardViewEvent = new OptionSdcardViewEvent(tag, viewPara, proxy);
		// 注册视图状态监听
		optionSdcardViewEvent.registerListener(parentView);
		optionSdcardViewEvent.setViewFactory(viewFactory);
		proxy.getCurrViewEvent().addSubViewAction(optionSdcardViewEvent);
		FrameHelper.showView(proxy, parentView);
	}
	
	/** sd卡设置结果 */
	private void startSdcardSettingResult(IActivityProxy proxy) {
		// The result screen uses its own event type but receives the same viewPara that the
		// request carried.
		View parentView = viewFactory.createView(proxy.getContext(), viewPara);
		OptionSdcardResultViewEvent optionSdcardViewEvent = new OptionSdcardResultViewEvent(tag, viewPara, proxy);
		// 注册视图状态监听
		optionSdcardViewEvent.registerListener(parentView);
		optionSdcardViewEvent.setViewFactory(viewFactory);
		proxy.getCurrViewEvent().addSubViewAction(optionSdcardViewEvent);
		FrameHelper.showView(proxy, parentView);
	}

	private void startOptionDrivingRecorder(IActivityProxy act) {
		View parentView = viewFactory.createView(act.getContext(), viewPara);
		OptionDrivingRecorderEvent optionFunctionAssitEvent = new OptionDrivingRecorderEvent(tag, viewPara, act);
		optionFunctionAssitEvent.registerListener(parentView);
		optionFunctionAssitEvent.setViewFactory(viewFactory);
		act.getCurrViewEvent().addSubViewAction(optionFunctionAssitEvent);
		FrameHelper.showView(act, parentView);
	}
	private void startOptionFunctionAssist(IActivityProxy act) {
		View parentView = viewFactory.createView(act.getContext(), viewPara);
		OptionFunctionAssistEvent optionFunctionAssitEvent = new OptionFunctionAssistEvent(tag, viewPara, act);
		optionFunctionAssitEvent.registerListener(parentView);
		optionFunctionAssitEvent.setViewFactory(viewFactory);
		act.getCurrViewEvent().addSubViewAction(optionFunctionAssitEvent);
		FrameHelper.showView(act, parentView);
	}

	/**
	 * Code 101 uses RoadSwitchAssistEvent with the same build, register, attach and show steps as
	 * the function-assist screen.
	 */
	private void startTmcFunctionAssist(IActivityProxy act) {
		View parentView = viewFactory.createView(act.getContext(), viewPara);
		RoadSwitchAssistEvent optionFunctionAssitEvent = new RoadSwitchAssistEvent(tag, viewPara, act);
		optionFunctionAssitEvent.registerListener(parentView);
		optionFunctionAssitEvent.setViewFactory(viewFactory);
		act.getCurrViewEvent().addSubViewAction(optionFunctionAssitEvent);
		FrameHelper.showView(act, parentView);
	}

	private void startEDriveListInfo(IActivityProxy act) {
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionEDriveEvent optionViewEvent = new OptionEDriveEvent(tag, viewPara, act);
		optionViewEvent.registerListener(oftenAddressView);
		optionViewEvent.setViewFactory(viewFactory);
		// Passes viewPara.getObj() as data without an OPTION_VIEW_TYPE tag, unlike the option
		// screens that call the two-argument setViewData.
		optionViewEvent.setViewData(viewPara.getObj());
		act.getCurrViewEvent().addSubViewAction(optionViewEvent);
		FrameHelper.showView(act, oftenAddressView);
	}

	/**
	 * Looks up the attached UserMoreFunctionViewEvent by class name; if none is found the request
	 * is dropped. Otherwise the event is reset and then redrawn with code 19, the same code that
	 * selected this method, along with the current viewPara.
	 */
	private void refreshEDriveInfo(IActivityProxy act) {
		IViewEvent ve = act.getCurrViewEvent().getViewEventByName(UserMoreFunctionViewEvent.class.getName());
		if (ve != null) {
			ve.reset();
			ve.refreshView(19, viewPara);
		}
	}
	/**
	 * Same lookup and redraw as refreshEDriveInfo, but it targets OptionEDriveEvent and passes
	 * code 1903.
	 */
	private void refreshEDrivePhoneInfo(IActivityProxy act) {
		IViewEvent ve = act.getCurrViewEvent().getViewEventByName(OptionEDriveEvent.class.getName());
		if (ve != null) {
			ve.reset();
			ve.refreshView(1903, viewPara);
		}
	}
	

	/**
	 * Calls MapNaviAnalysis.onResume with a screen name string before building the view, then tags
	 * the data as option_advice_feedback.
	 */
	private void startOptionFeedBack(IActivityProxy act) {
		MapNaviAnalysis.onResume(act.getContext(), "cn.com.mirarex.android.navidog4x.user.FeedbackActivity");
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionFeedBackEvent optionViewEvent = new OptionFeedBackEvent(tag, viewPara, act);
		optionViewEvent.registerListener(oftenAddressView);
		optionViewEvent.setViewFactory(viewFactory);
		optionViewEvent.setViewData(OPTION_VIEW_TYPE.option_advice_feedback, viewPara.obj);
		act.getCurrViewEvent().addSubViewAction(optionViewEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	private void startOptionIntroduce(IActivityProxy act) {
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionIntroduceViewEvent optionViewEvent = new OptionIntroduceViewEvent(tag, viewPara, act);
		optionViewEvent.registerListener(oftenAddressView);
		optionViewEvent.setViewFactory(viewFactory);
		act.getCurrViewEvent().addSubViewAction(optionViewEvent);
		FrameHelper.showView(act, oftenAddressView);
	}

	/**
	 * Reuses a detail event when one is already attached: it is reset and its existing parent view
	 * is shown again, so only the first request builds a View through the factory.
	 */
	private void startOptionDetailInfo(IActivityProxy act, int actiontype) {
		OptionDetailViewEvent optionDetailViewEvent = (OptionDetailViewEvent) act.getCurrViewEvent().getViewEventByName(
				OptionDetailViewEvent.class.getName());
		View oftenAddressView;
		// Null means no OptionDetailViewEvent is attached to the current view event yet, so a
		// fresh View and event are built and wired.
		if (optionDetailViewEvent == null) {
			oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
			optionDetailViewEvent = new OptionDetailViewEvent(tag, viewPara, act);
			optionDetailViewEvent.registerListener(oftenAddressView);
			optionDetailViewEvent.setViewFactory(viewFactory);
		} else {
			optionDetailViewEvent.reset();
			oftenAddressView = optionDetailViewEvent.getParentView();
		}
		// For example, actionType 1073741845 sets option_station_info, while 1073741844 or
		// 1073741846 fall to option_detail_info; in both branches viewPara.obj is the data.
		if (actiontype == 1073741845) {
			optionDetailViewEvent.setViewData(OPTION_VIEW_TYPE.option_station_info, viewPara.obj);
		} else {
			optionDetailViewEvent.setViewData(OPTION_VIEW_TYPE.option_detail_info, viewPara.obj);
		}
		// Both the reused and the new event go through addSubViewAction before the View is shown.
		act.getCurrViewEvent().addSubViewAction(optionDetailViewEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	private void startOptionWebview(IActivityProxy act) {
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionWebViewEvent optionViewEvent = new OptionWebViewEvent(tag, viewPara, act);
		optionViewEvent.registerListener(oftenAddressView);
		optionViewEvent.setViewFactory(viewFactory);
		act.getCurrViewEvent().addSubViewAction(optionViewEvent);
		FrameHelper.showView(act, oftenAddressView);
	}

	/**
	 * Type 0 selects disclaimer data and type 1 voice-command data; any other value sets no view
	 * data. switchView only passes 1.
	 */
	private void startOptionDisclaimerVoiceCommand(IActivityProxy act, int type) {
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionDisclaimerAndVoiceCommandsEvent optionViewEvent = new OptionDisclaimerAndVoiceCommandsEvent(tag,
				viewPara, act);
		optionViewEvent.registerListener(oftenAddressView);
		optionViewEvent.setViewFactory(viewFactory);
		if (type == 0) {
			optionViewEvent.setViewData(OPTION_VIEW_TYPE.option_disclaimer, viewPara.obj);
		} else if (type == 1) {
			optionViewEvent.setViewData(OPTION_VIEW_TYPE.option_voice_command, viewPara.obj);
		}
		act.getCurrViewEvent().addSubViewAction(optionViewEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	private void startOptionDisclaimer(IActivityProxy act) {
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionDisclaimerEvent optionViewEvent = new OptionDisclaimerEvent(tag, viewPara, act);
		optionViewEvent.registerListener(oftenAddressView);
		optionViewEvent.setViewFactory(viewFactory);
		optionViewEvent.setViewData(OPTION_VIEW_TYPE.option_disclaimer, viewPara.obj);
		act.getCurrViewEvent().addSubViewAction(optionViewEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	private void startOptionIconExplain(IActivityProxy act) {
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionIconExplainEvent optionViewEvent = new OptionIconExplainEvent(tag, viewPara, act);
		optionViewEvent.registerListener(oftenAddressView);
		optionViewEvent.setViewFactory(viewFactory);
		optionViewEvent.setViewData(OPTION_VIEW_TYPE.option_icon_explain, viewPara.obj);
		act.getCurrViewEvent().addSubViewAction(optionViewEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	/**
	 * The HUD event is neither given the view factory nor handed view data; it gets viewPara only
	 * through its constructor.
	 */
	private void startOptionHUD(IActivityProxy act) {
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		UserHelpHUDViewEvent hudViewEvent = new UserHelpHUDViewEvent(tag, viewPara, act);
		hudViewEvent.registerListener(oftenAddressView);
		act.getCurrViewEvent().addSubViewAction(hudViewEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	/**
	 * The screens for codes 1, 2, 3 and 8 each first call MapNaviAnalysis.onResume with a
	 * class-name string. They then follow the common sequence, each with its own OPTION_VIEW_TYPE
	 * tag and viewPara.obj as data.
	 */
	private void startOptionOftenAdress(IActivityProxy act) {
		MapNaviAnalysis.onResume(act.getContext(), "cn.com.mirarex.android.navidog4x.OftenAddressActivity");
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionOftenAdressEvent addressEvent = new OptionOftenAdressEvent(tag, viewPara, act);
		addressEvent.registerListener(oftenAddressView);
		addressEvent.setViewFactory(viewFactory);
		addressEvent.setViewData(OPTION_VIEW_TYPE.option_ofen_address, viewPara.obj);
		act.getCurrViewEvent().addSubViewAction(addressEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	private void startOptionHistoricalDestinations(IActivityProxy act) {
		MapNaviAnalysis.onResume(act.getContext(), "cn.com.mirarex.android.navidog4x.HistoryActivity");
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionHistoryEvent addressEvent = new OptionHistoryEvent(tag, viewPara, act);
		addressEvent.registerListener(oftenAddressView);
		addressEvent.setViewFactory(viewFactory);
		addressEvent.setViewData(OPTION_VIEW_TYPE.option_destination_history, viewPara.obj);
		act.getCurrViewEvent().addSubViewAction(addressEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	private void startOptionUserFavorite(IActivityProxy act) {
		MapNaviAnalysis.onResume(act.getContext(), "cn.com.mirarex.android.navidog4x.FavoriteEditActivity");
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionFavoriteEvent addressEvent = new OptionFavoriteEvent(tag, viewPara, act);
		addressEvent.registerListener(oftenAddressView);
		addressEvent.setViewFactory(viewFactory);
		addressEvent.setViewData(OPTION_VIEW_TYPE.option_user_favorite, viewPara.obj);
		act.getCurrViewEvent().addSubViewAction(addressEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	private void startOptionHelpInfo(IActivityProxy act) {
		MapNaviAnalysis.onResume(act.getContext(), "cn.com.mirarex.android.navidog4x.HelpInfoActivity");
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionHelpInfoEvent helpInfoEvent = new OptionHelpInfoEvent(tag, viewPara, act);
		helpInfoEvent.registerListener(oftenAddressView);
		helpInfoEvent.setViewFactory(viewFactory);
		helpInfoEvent.setViewData(OPTION_VIEW_TYPE.option_help_info, viewPara.obj);
		act.getCurrViewEvent().addSubViewAction(helpInfoEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	/**
	 * No view data is set, so the suggestion event works only from the viewPara given to its
	 * constructor.
	 */
	private void startAppSuggest(IActivityProxy act) {
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		AppSuggestViewEvent appSuggestEvent = new AppSuggestViewEvent(tag, viewPara, act);
		appSuggestEvent.registerListener(oftenAddressView);
		appSuggestEvent.setViewFactory(viewFactory);
		act.getCurrViewEvent().addSubViewAction(appSuggestEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	private void startOptionVersionInfo(IActivityProxy act) {
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionCopyRightEvent addressEvent = new OptionCopyRightEvent(tag, viewPara, act);
		addressEvent.registerListener(oftenAddressView);
		addressEvent.setViewFactory(viewFactory);
		addressEvent.setViewData(OPTION_VIEW_TYPE.option_version_info, viewPara.obj);
		act.getCurrViewEvent().addSubViewAction(addressEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	/**
	 * Like the app suggestion screen, the GPS trace event gets the factory but no view data.
	 */
	private void startOptionGpsTrace(IActivityProxy act) {
		View oftenAddressView = viewFactory.createView(act.getContext(), viewPara);
		OptionGpsTraceEvent addressEvent = new OptionGpsTraceEvent(tag, viewPara, act);
		addressEvent.registerListener(oftenAddressView);
		addressEvent.setViewFactory(viewFactory);
		act.getCurrViewEvent().addSubViewAction(addressEvent);
		// 切换视图
		FrameHelper.showView(act, oftenAddressView);
	}

	/**
	 * Unlike the refresh methods, no reset is done. The found detail event is cast to ViewEventAbs
	 * and given the new parameters through doRefreshView, and if no detail event is attached the
	 * result is ignored.
	 */
	private void dealPoiResult(IActivityProxy act, ViewPara viewPara2) {
		IViewEvent ve = act.getCurrViewEvent().getViewEventByName(OptionDetailViewEvent.class.getName());
		if (ve != null) {
			((ViewEventAbs) ve).doRefreshView(viewPara2);
		}
	}

	/**
	 * Copies results from the screen being left into the history node's parameters, then re-shows
	 * that node's saved event. When the current request came from SearchAction or MapAction, a
	 * non-null POIObject in viewPara replaces the history obj, and a null leaves the old obj in
	 * place. From any other source only arg1 is copied.
	 */
	@Override
	public void back(IActivityProxy act, HistoryNode curHistoryNode) {
		ViewPara hisViewPara = curHistoryNode.viewPara;
		if (viewPara.srcTag.equals(new ModType(SearchAction.class.getName()))
				|| viewPara.srcTag.equals(new ModType(MapAction.class.getName()))) {
			POIObject poi = (POIObject) viewPara.getObj();
			if (poi != null) {
				hisViewPara.obj = poi;
			}
		} else {
			hisViewPara.arg1 = viewPara.arg1;
		}
		// Detail codes 1073741844 and 1073741846 call MapNaviAnalysis.onResume again with the POI
		// detail screen name; 1073741845 does not.
		switch (hisViewPara.actionType) {
			case 1073741844:
			case 1073741846:
				MapNaviAnalysis.onResume(act.getContext(), "cn.com.mirarex.android.navidog4x.POIDetailActivity");
				break;
		}
		// Only the listed codes go on to the redraw below; every other code returns here after the
		// copying above. For example, returning to a node with actionType 85 copies data but shows
		// nothing, while actionType 86 re-shows and refreshes the node.
		switch (hisViewPara.actionType) {
			case 1: {
				break;
			}
			case 2: {
				break;
			}
			case 3: {
				break;
			}
			case 8: {
				break;
			}
			case 9: {
				break;
			}
			case 1073741845:
			case 1073741844:
			case 1073741846:
			case 99: {
				break;
			}
			case 1901:
				break;
			case 1024:
				break;
			case 1025:
				break;
			case 86:
				break;
			

			default:
				return;
		}

		// Shows the saved event's own parent view, then calls refreshView with the history node's
		// action type and its updated parameters, so the screen redraws from the values copied
		// above.
		IViewEvent viewEvent = curHistoryNode.selfViewEvent;
		// 切换视图
		FrameHelper.showView(act, viewEvent.getParentView());
		viewEvent.refreshView(hisViewPara.actionType, hisViewPara);
	}
}
