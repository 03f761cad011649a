/*
 * Routes an Intent delivered from outside the app to the pages it asks for: data store download,
 * route planning, search, auto-navigation to home, company or given coordinates, push-driven
 * violation and message box pages, WeChat messages and group invites. One shared instance stores
 * the intent through setIntent, and begin then passes it through each handler in a fixed order.
 * Each handler checks its own extras and does nothing when they are missing. Every method is a
 * thin wrapper that builds a JoinPoint from a static part made at class load and runs a closure
 * through AopInvocationRunner; the real work sits in the static Body methods. When home or company
 * is not set, auto-navigation detours through the search center, and SearchResultInterceptor
 * brings the chosen POI back so it is stored and navigation starts.
 */
package com.ellaza.android.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ellaza.android.OutCallData;
import com.ellaza.android.aop.aspect.AopFieldAccessRunner;
import com.ellaza.android.aop.aspect.AopInvocationRunner;
import com.ellaza.android.aop.aspect.AspectTarget;
import com.ellaza.android.bean.SpecifyPoiPurpose;
import com.ellaza.android.bean.wechat.WechatReceiveBean;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.manager.RouteManager;
import com.ellaza.android.manager.RouteStateManager;
import com.ellaza.android.manager.WechatManager;
import com.ellaza.android.manager.groupnavi.GroupNaviManager;
import com.ellaza.android.manager.search.poi.PoiSearchHelper;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.db.OftenAddressSetter;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.page.datastore.DataStorePage;
import com.ellaza.android.page.route.RoutePlanPage;
import com.ellaza.android.page.routebrowse.RouteBrowsePage;
import com.ellaza.android.page.search.AbsSearchPageData;
import com.ellaza.android.page.search.SearchCenterPage;
import com.ellaza.android.page.search.SearchNearbyPage;
import com.ellaza.android.page.service.ServicePage;
import com.ellaza.android.page.violation.AddCarPage;
import com.ellaza.android.page.violation.ViolationCarListPage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.task.GuideTask;
import com.ellaza.android.task.RoutePlanTask;
import com.ellaza.android.task.RouteRefreshTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.util.BusinessMarkUtil;
import com.ellaza.android.util.ThirdPartyUrlConfigs;
import cn.com.mirarex.android.navidog4x.ad.view.ActivityConfigurationContent;
import com.ellaza.android.viewer.search.MenuMode;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarInfoBean;
import com.ellaza.violation.helper.ViolationCarHelper;
import com.umeng.social.UMengAnalysis;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;

/**
 * 说明：对外部调用intent所描述任务之处理入口.
 * <p>
 * 各方法的执行经由切面(AopInvocationRunner)包装后再进入对应的xxxBody方法.
 */
@AspectTarget
public class OutBeginController {

	// 切面使用的连接点静态信息，在initStaticParts()中初始化
	private static JoinPoint.StaticPart goSearchCenterPagePoint;
	private static JoinPoint.StaticPart goNearNearbyPagePoint;
	private static JoinPoint.StaticPart messageUrlPoint;
	private static JoinPoint.StaticPart dealNotificaitonPoint;
	/**
	 * goToNaviCenterBody continues only when the actionType extra equals this value, ignoring
	 * case.
	 */
	private static final String AUTO_NAVI_ACTION = "auto_navi";
	/**
	 * These are the endType values goToNaviCenterBody switches on. They are matched
	 * case-sensitively, and a null endType is treated as NORMAL_TYPE.
	 */
	private static final String HOME_TYPE = "home";
	private static final String COMPANY_TYPE = "company";
	private static final String NORMAL_TYPE = "normal";
	private static JoinPoint.StaticPart setIntentPoint;
	private static JoinPoint.StaticPart beginPoint;
	private static JoinPoint.StaticPart fastJoinGroupEntryPoint;
	private static JoinPoint.StaticPart dealWechatNotificationPoint;
	private static JoinPoint.StaticPart gotoDatastorePoint;
	private static JoinPoint.StaticPart routeNotiPoint;
	private static JoinPoint.StaticPart goToNaviPoint;
	private static JoinPoint.StaticPart goHomePoint;
	private static JoinPoint.StaticPart goCompanyPoint;
	private static JoinPoint.StaticPart startAutoNaviPoint;
	private static JoinPoint.StaticPart goToNaviCenterPoint;
	private static JoinPoint.StaticPart selectHomeOrCompanyPoint;
	private static JoinPoint.StaticPart goSearchCenterPoint;
	private static JoinPoint.StaticPart onPoiReturnFromSearchCenterPoint;
	private static JoinPoint.StaticPart updateRoutePoiPoint;
	private static JoinPoint.StaticPart setHomeCompanyPoint;
	private static JoinPoint.StaticPart goToSearchPagePoint;
	/**
	 * Set by setIntent and read by beginBody and routeNotiBody. While it is null, both of those
	 * return at once.
	 */
	private Intent intent;
	/**
	 * Holds the last purpose read by updateRoutePoiBody. It is assigned even when the returned POI
	 * turns out to be null.
	 */
	private SpecifyPoiPurpose purpose;
	/**
	 * Cached copies of the stored home and company addresses, read back from storage after
	 * setHomeCompanyBody saves a place.
	 */
	private Poi homePoi;
	private Poi companyPoi;
	/**
	 * Time in ms at which beginBody last finished routing. It stays 0 until then, so the gap
	 * measured against it starts out far beyond 5 seconds.
	 */
	private long lastOutCallTime = 0;

	static {
		// Runs before any instance exists, so every static part is already non-null when a wrapper
		// passes it to Factory.makeJP.
		initStaticParts();
	}

	/**
	 * Holder idiom: INSTANCE is created when InstanceHolder is first used, and class
	 * initialization guarantees this happens only once.
	 */
	public static final class InstanceHolder {
		public static final OutBeginController INSTANCE = new OutBeginController();
	}

	/**
	 * The constructor is private, so InstanceHolder.INSTANCE is the only instance and all handlers
	 * share its intent, purpose and cached POIs.
	 */
	private OutBeginController() {
	}

	/**
	 * Builds one static part for each wrapped method, plus one for the read of
	 * ThirdPartyUrlConfigs.MESSAGE_URL. Each part records the join-point kind and the signature;
	 * the wrappers pair it with this and the arguments when they are called.
	 */
	private static void initStaticParts() {
		Factory factory = new Factory("OutBeginController.java", OutBeginController.class);
		setIntentPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("1", "setIntent", "com.ellaza.android.controller.OutBeginController",
				"android.content.Intent", "itn", "", "void"), 110);
		beginPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("1", "begin", "com.ellaza.android.controller.OutBeginController", "boolean",
				"isStart", "", "void"), 114);
		goToNaviCenterPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "goToNaviCenter", "com.ellaza.android.controller.OutBeginController",
				"android.content.Intent", "intent", "", "void"), 353);
		selectHomeOrCompanyPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "selectHomeOrCompany", "com.ellaza.android.controller.OutBeginController",
				"com.ellaza.android.bean.SpecifyPoiPurpose", "purpose", "", "void"), 380);
		goSearchCenterPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "goSearchCenter", "com.ellaza.android.controller.OutBeginController",
				"com.ellaza.android.bean.SpecifyPoiPurpose", "params", "", "void"), 389);
		onPoiReturnFromSearchCenterPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("1", "onPoiReturnFromSearchCenter",
				"com.ellaza.android.controller.OutBeginController",
				"com.ellaza.android.page.search.AbsSearchPageData", "pageData", "", "void"), 425);
		updateRoutePoiPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "updateRoutePoi", "com.ellaza.android.controller.OutBeginController",
				"com.ellaza.android.page.search.AbsSearchPageData", "data", "", "void"), 438);
		setHomeCompanyPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "setHomeCompany", "com.ellaza.android.controller.OutBeginController",
				"com.ellaza.android.query.bean.Poi:int:com.ellaza.android.bean.SpecifyPoiPurpose",
				"destPoi:config:key", "", "void"), 474);
		goToSearchPagePoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "goToSearchPage", "com.ellaza.android.controller.OutBeginController",
				"android.content.Intent", "intent", "", "void"), 498);
		goSearchCenterPagePoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "goSearchCenterPage", "com.ellaza.android.controller.OutBeginController",
				"", "", "", "void"), 517);
		goNearNearbyPagePoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "goNearNearbyPage", "com.ellaza.android.controller.OutBeginController",
				"", "", "", "void"), 535);
		messageUrlPoint = factory.makeSJP("field-get",
			factory.makeFieldSig("9", "MESSAGE_URL", "com.ellaza.android.util.ThirdPartyUrlConfigs",
				"java.lang.String"), 589);
		fastJoinGroupEntryPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "fastJoinGroupEntry", "com.ellaza.android.controller.OutBeginController",
				"android.content.Intent", "intent", "", "void"), 168);
		dealNotificaitonPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "dealNotificaiton", "com.ellaza.android.controller.OutBeginController",
				"android.content.Intent", "intent", "", "void"), 549);
		dealWechatNotificationPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "dealWechatNotification",
				"com.ellaza.android.controller.OutBeginController", "android.content.Intent", "intent", "",
				"void"), 190);
		gotoDatastorePoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("1", "gotoDatastore", "com.ellaza.android.controller.OutBeginController",
				"android.content.Intent", "intent", "", "void"), 216);
		routeNotiPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "routeNoti", "com.ellaza.android.controller.OutBeginController", "", "",
				"", "void"), 233);
		goToNaviPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("1", "goToNavi", "com.ellaza.android.controller.OutBeginController",
				"android.content.Intent", "intent", "", "void"), 271);
		goHomePoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "goHome", "com.ellaza.android.controller.OutBeginController",
				"com.ellaza.android.query.bean.Poi", "homePoi", "", "void"), 306);
		goCompanyPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "goCompany", "com.ellaza.android.controller.OutBeginController",
				"com.ellaza.android.query.bean.Poi", "companyPoi", "", "void"), 319);
		startAutoNaviPoint = factory.makeSJP("method-execution",
			factory.makeMethodSig("2", "startAutoNavi", "com.ellaza.android.controller.OutBeginController",
				"com.ellaza.android.query.bean.Poi", "poi", "", "void"), 333);
	}

	public void setIntent(Intent itn) {
		try {
			// Every wrapper follows this shape. It makes a JoinPoint from the static part, this
			// and the arguments, then has AopInvocationRunner run a closure that holds the same
			// values. Anything thrown is rethrown unchanged through sneakyThrow.
			JoinPoint joinPoint = Factory.makeJP(setIntentPoint, this, this, itn);
			AopInvocationRunner.getInstance().run(
				new SetIntentClosure(new Object[] { this, itn, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void setIntentBody(OutBeginController ajc$this, Intent itn,
	JoinPoint joinPoint) {
		// setIntent must be called before begin. This field is what beginBody and routeNotiBody
		// read, and it keeps its value until replaced.
		ajc$this.intent = itn;
	}

	/**
	 * 启动应用的入口
	 */
	public void begin(boolean isAppStart) {
		try {
			JoinPoint joinPoint = Factory.makeJP(beginPoint, this, this,
				Conversions.booleanObject(isAppStart));
			AopInvocationRunner.getInstance().run(new BeginClosure(
				new Object[] { this, Conversions.booleanObject(isAppStart), joinPoint })
				.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void beginBody(OutBeginController ajc$this, boolean isAppStart,
	JoinPoint joinPoint) {
		// There is nothing to route until setIntent has stored an intent.
		if (ajc$this.intent == null) {
			return;
		}
		// Any action other than MAIN is first handed to IntentActionController. MAIN launches skip
		// that step but still reach the extra-based handlers below.
		if (!Intent.ACTION_MAIN.equals(ajc$this.intent.getAction())) {
			IntentActionController.InstanceHolder.INSTANCE.handleIntent(ajc$this.intent);
		}
		// The auto-navigation request is still honored on the route-plan page, or while browsing
		// routes during navigation. Both of these cases then hit the return below, so
		// goToNaviCenter never runs twice in one begin.
		if ((BackStackManager.getInstance().getCurrent() instanceof RouteBrowsePage
				&& NaviStatus.NAVI_RELATED.isActive())
				|| BackStackManager.getInstance().getCurrent() instanceof RoutePlanPage) {
			ajc$this.goToNaviCenter(ajc$this.intent);

		}
		if (NaviStatus.NAVI_RELATED.isActive()
				|| BackStackManager.getInstance().getCurrent() instanceof RoutePlanPage) {
			// 如果正在导航中或者在规划路线页面，则外部启动不进行意图和消息推送的处理。
			return;
		}
		if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
			Log.d(LogTag.OUT_CALL,
				" -->> , this = " + ajc$this + ", intent = " + ajc$this.intent.getAction());
		}
		// 下载调用
		ajc$this.gotoDatastore(ajc$this.intent);
		ajc$this.goToNavi(ajc$this.intent);// 处理"跳至路线规划页面"
		ajc$this.goToSearchPage(ajc$this.intent);// 处理"跳至搜索页面"
		ajc$this.goToNaviCenter(ajc$this.intent);// 处理"自动导航"
		ajc$this.dealNotificaiton(ajc$this.intent);
		ajc$this.dealWechatNotification(ajc$this.intent);
		ajc$this.fastJoinGroupEntry(ajc$this.intent);
		// 判断通过是否是首次进入APP，调用不同的接口
		if (isAppStart) {
			// On a cold start the intent is saved to the TMC subscription manager and its pending
			// data is flushed, rather than asking routeNoti to navigate now.
			TMCRssController.sInstance.manager.saveRouteIntent(ajc$this.intent);
			TMCRssController.sInstance.manager.flushPendingData();
		} else {
			// On a warm entry routeNoti runs before lastOutCallTime is refreshed on the next line,
			// so isRecentCall measures the gap since the previous begin.
			ajc$this.routeNoti();
		}
		// This time is recorded only when routing gets this far. The early returns above leave the
		// previous value in place.
		ajc$this.lastOutCallTime = System.currentTimeMillis();
	}

	private void routeNoti() {
		try {
			JoinPoint joinPoint = Factory.makeJP(routeNotiPoint, this, this);
			AopInvocationRunner.getInstance().run(
				new RouteNotiClosure(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void routeNotiBody(OutBeginController ajc$this,
	JoinPoint joinPoint) {
		// Only reached from beginBody on a non-start entry. With no intent it just logs and
		// returns.
		if (ajc$this.intent == null) {
			if (Log.isLoggable(LogTag.TMCRSS, 3)) {
				Log.i(LogTag.TMCRSS, "routeNoti intent 为空");
			}
			return;
		}
		// Only page=tmcrss, in any letter case, is handled here; any other value leaves this
		// method without effect.
		String page = ajc$this.intent.getStringExtra("page");
		if (!TextUtils.isEmpty(page) && page.equalsIgnoreCase("tmcrss")) {
			// Within 5 seconds of the previous begin the intent is only saved for later. Otherwise
			// route navigation starts from it at once.
			if (ajc$this.isRecentCall()) {
				TMCRssController.sInstance.manager.saveRouteIntent(ajc$this.intent);
				if (Log.isLoggable(LogTag.TMCRSS, 3)) {
					Log.i(LogTag.TMCRSS,
							"routeNoti第一次进来,那么意为\"一些初始化工作还没做好\",故而先将数据保存起来");
				}
			} else {
				if (Log.isLoggable(LogTag.TMCRSS, 3)) {
					Log.i(LogTag.TMCRSS, "routeNoti 方法,要进入导航算路啦");
				}
				TMCRssController.sInstance.manager.startRouteNavi(ajc$this.intent);
			}
		}
	}

	/**
	 * 是否处于最近调用中，单位：秒
	 * 
	 * @return 当前时间与上次外部调用处理的时间之间，间隔是否不超过5秒
	 */
	private boolean isRecentCall() {
		boolean isRecentCall = false;
		long now = System.currentTimeMillis();
		long sub = now - lastOutCallTime;
		// A negative gap, as when the system clock has moved back, counts as recent.
		if (sub < 0) {
			isRecentCall = true;
		} else if (TimeUnit.MILLISECONDS.toSeconds(sub) <= 5) {
			isRecentCall = true;
		}
		return isRecentCall;
	}

	/**
	 * 说明：通过外部调用，去路线规划页面
	 */
	public void goToNavi(Intent intent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(goToNaviPoint, this, this, intent);
			AopInvocationRunner.getInstance().run(
				new GoToNaviClosure(new Object[] { this, intent, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void goToNaviBody(OutBeginController ajc$this, Intent intent,
	JoinPoint joinPoint) {
		// Any non-empty key_navi extra opens a fresh RoutePlanPage, unless one is already on top;
		// that check keeps a second copy off the stack.
		if (!TextUtils.isEmpty(intent.getStringExtra("key_navi"))) {
			if (BackStackManager.getInstance().getCurrent() instanceof RoutePlanPage) {
				return;
			}
			// 先进入 计算线路页面
			if (Log.isLoggable(LogTag.OUT_CALL, 3)) {
				Log.i(LogTag.OUT_CALL, "=====去路线规划页面");
			}
			PageManager.go(new RoutePlanPage());
		}
	}

	private void fastJoinGroupEntry(Intent intent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(fastJoinGroupEntryPoint, this, this, intent);
			AopInvocationRunner.getInstance().run(new FastJoinGroupEntryClosure(
				new Object[] { this, intent, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void fastJoinGroupEntryBody(OutBeginController ajc$this, Intent intent,
			JoinPoint joinPoint) {
		// Only a data URI whose host is exactly groupnavi and whose path is /invite is treated as
		// a group invite. Every other intent passes through untouched.
		if (intent != null) {
			// 拿到传进来的url
			Uri uri = intent.getData();
			if (uri != null) {
				String host = uri.getHost();
				String path = uri.getPath();
				if (host != null && host.equals("groupnavi") && path != null
						&& path.equals("/invite")) {
					// getQueryParameter returns null when groupCode is absent, and that null is
					// passed to joinGroup as it is, with null as the second argument.
					String group_code = uri.getQueryParameter("groupCode");
					GroupNaviManager.getInstance().joinGroup(group_code, null);
					Log.d(LogTag.GROUP_NAVI, "group_code = " + group_code);
				}
			}
		}
	}

	private void dealWechatNotification(Intent intent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(dealWechatNotificationPoint, this, this, intent);
			AopInvocationRunner.getInstance().run(new DealWechatNotificationClosure(
				new Object[] { this, intent, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void dealWechatNotificationBody(OutBeginController ajc$this, Intent intent,
	JoinPoint joinPoint) {
		// Returns quietly when the intent is null, has no extras, or has an empty wechat_message
		// string.
		if (null==intent||intent.getExtras() == null) {
			return;
		}
		String message = intent.getExtras().getString("wechat_message");
		if (StringUtil.isEmpty(message)) {
			return;
		}
		try {
			// The message is parsed right away, on the caller's thread. On a JSONException the
			// trace is printed and no message is shown.
			WechatReceiveBean bean = WechatManager.getInstance().parseMessage(message);
			// Showing the message is deferred 100 ms through the global handler; the runnable
			// carries both the raw message and the parsed bean.
			GlobalUtil.getHandler().postDelayed(new WechatMessageRunnable(ajc$this, message,
			bean), 100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void dealNotificaiton(Intent intent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(dealNotificaitonPoint, this, this, intent);
			AopInvocationRunner.getInstance().run(new DealNotificationClosure(
				new Object[] { this, intent, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * 处理推送的"违章查询"与"消息盒子"内容
	 */
	static final void dealNotificaitonBody(OutBeginController ajc$this, Intent intent,
	JoinPoint joinPoint) {
		try {
			if (intent != null) {
				// The page extra picks the target, compared ignoring case: ViolationQuery or
				// MessageBox. Any other value is only logged.
				String sPage = intent.getStringExtra("page");
				if (Log.isLoggable(LogTag.PUSH, 3)) {
					Log.i(LogTag.PUSH, " -->> , intent = " + intent + ", sPage = " + sPage);
				}
				if (!TextUtils.isEmpty(sPage)) {
					if (sPage.equalsIgnoreCase("ViolationQuery")) {
						ViolationCarListPage violationPage = new ViolationCarListPage();
						CarInfoBean carInfoBean = (CarInfoBean) intent
								.getSerializableExtra("carInfoBean");
						// If a carInfoBean extra is present, it is preset on the violation list
						// page data before the car check.
						if (carInfoBean != null) {
							violationPage.getPageData().setCarInfo(carInfoBean);
						}
						// 查询是否绑定车辆
						ViolationCarHelper.CarState state = ViolationCarHelper.Holder.INSTANCE.getCarState();
						if (Log.isLoggable(LogTag.PUSH, 2)) {
							Log.d(LogTag.PUSH, " -->> VoolationQuery");
						}
						// With no bound car the user is sent to AddCarPage instead. The list page
						// is posted to the handler only when a car exists.
						if (!state.hasCar()) {
							PageManager.go(new AddCarPage());
						} else {
							GlobalUtil.getHandler().post(
								new ViolationPageRunnable(ajc$this, violationPage));
						}
						// The violation business mark is recorded whichever page was chosen.
						BusinessMarkUtil.mark("violatior_business_mark");
					} else if (sPage.equalsIgnoreCase("MessageBox")) {// 消息盒子
						ActivityConfigurationContent tAdContent = new ActivityConfigurationContent();
						tAdContent.setActivityTitle("消息盒子");
						// 读取ThirdPartyUrlConfigs.MESSAGE_URL，经由切面包装
						JoinPoint urlJoinPoint = Factory.makeJP(messageUrlPoint, ajc$this, null);
						AopFieldAccessRunner fieldAccessRunner = AopFieldAccessRunner.getInstance();
						String messageBoxUrl = (String) fieldAccessRunner.run(new MessageUrlClosure(
							new Object[] { ajc$this, urlJoinPoint }).linkClosureAndJoinPoint(4096));
						// The message box is opened as a ServicePage whose bundle holds this
						// content under serviceView, with the URL read above and the map ad check
						// box hidden.
						tAdContent.setPageUrl(messageBoxUrl);
						tAdContent.setMapAdCheckBoxShow(false);
						ServicePage servicePage = new ServicePage();
						Bundle b = new Bundle();
						b.putSerializable("serviceView", tAdContent);
						servicePage.getPageData().setBundle(b);
						PageManager.go(servicePage);
					}
				}
			} else {
				if (Log.isLoggable(LogTag.PUSH, 3)) {
					Log.i(LogTag.PUSH, "intent == null || isFirst()");
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Body reached through MessageUrlClosure for the field read. It returns the static value
	 * current at the moment of each call.
	 */
	static final String getMessageUrlBody(OutBeginController ajc$this, JoinPoint joinPoint) {
		return ThirdPartyUrlConfigs.MESSAGE_URL;
	}

	/**
	 * 处理"下载"之调用
	 */
	public void gotoDatastore(Intent intent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(gotoDatastorePoint, this, this, intent);
			AopInvocationRunner.getInstance().run(
				new GotoDatastoreClosure(new Object[] { this, intent, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void gotoDatastoreBody(OutBeginController ajc$this, Intent intent,
	JoinPoint joinPoint) {
		// Any non-empty datastore_notify extra opens the data store page unless it is already on
		// top; the value itself is only logged.
		String key = intent.getStringExtra("datastore_notify");
		if (Log.isLoggable(LogTag.DATA, 1)) {
			Log.v(LogTag.DATA, " -->> key == " + key);
		}
		if (Log.isLoggable(LogTag.UI, 2)) {
			Log.d(LogTag.UI, " -->> gotoDatastore");
		}
		if (!TextUtils.isEmpty(key)
				&& !(BackStackManager.getInstance().getCurrent() instanceof DataStorePage)) {
			PageManager.go(new DataStorePage());
		}
	}

	private void goNearNearbyPage() {
		try {
			JoinPoint joinPoint = Factory.makeJP(goNearNearbyPagePoint, this, this);
			AopInvocationRunner.getInstance().run(
				new GoNearNearbyPageClosure(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void goNearNearbyPageBody(OutBeginController ajc$this, JoinPoint joinPoint) {
		// If SearchNearbyPage is already on top, only its keyword is replaced, so repeated
		// out-calls do not stack copies. A new page gets NAVI menu mode while navigating.
		if (!(BackStackManager.getInstance().getCurrent() instanceof SearchNearbyPage)) {
			SearchNearbyPage page = new SearchNearbyPage();
			if (NaviStatus.NAVIGATING.isActive()) {
				page.getPageData().setMenuMode(MenuMode.NAVI);
			}
			// The keyword is OutCallData.searchTypeName, which goToSearchPageBody sets just before
			// calling here.
			page.getPageData().setKeyword(OutCallData.searchTypeName);
			PageManager.go(page);
		} else {
			((SearchNearbyPage.SearchNearbyPageData) BackStackManager.getInstance().getCurrent()
				.getPageData()).setKeyword(OutCallData.searchTypeName);
		}
	}

	private void goSearchCenterPage() {
		try {
			JoinPoint joinPoint = Factory.makeJP(goSearchCenterPagePoint, this, this);
			AopInvocationRunner.getInstance().run(
				new GoSearchCenterPageClosure(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void goSearchCenterPageBody(OutBeginController ajc$this, JoinPoint joinPoint) {
		// Same pattern as goNearNearbyPageBody, but for the global search center page and its page
		// data type.
		if (!(BackStackManager.getInstance().getCurrent() instanceof SearchCenterPage)) {
			SearchCenterPage page = new SearchCenterPage();
			if (NaviStatus.NAVIGATING.isActive()) {
				page.getPageData().setMenuMode(MenuMode.NAVI);
			}
			page.getPageData().setKeyword(OutCallData.searchTypeName);
			PageManager.go(page);
		} else {
			((SearchCenterPage.SearchCenterPageData) BackStackManager.getInstance().getCurrent()
				.getPageData()).setKeyword(OutCallData.searchTypeName);
		}
	}

	private void goToSearchPage(Intent theOutIntent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(goToSearchPagePoint, this, this, theOutIntent);
			AopInvocationRunner.getInstance().run(new GoToSearchPageClosure(
				new Object[] { this, theOutIntent, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void goToSearchPageBody(OutBeginController ajc$this, Intent theOutIntent,
	JoinPoint joinPoint) {
		if (theOutIntent != null) {
			// The shared static searchTypeName is overwritten on every call, even with null,
			// before the emptiness check below.
			OutCallData.searchTypeName = theOutIntent.getStringExtra("typeName");
			boolean isGlobalSearch = theOutIntent.getBooleanExtra("isGlobalSearch", false);
			if (StringUtil.isEmpty(OutCallData.searchTypeName)) {
				return;
			} else {
				// Marks the search as coming from an out-call. The isGlobalSearch extra, which
				// defaults to false, chooses the search center over the nearby page.
				SearchController.fromOutCall = true;
				if (isGlobalSearch) {
					ajc$this.goSearchCenterPage();
				} else {
					ajc$this.goNearNearbyPage();
				}
			}
		}
	}

	/**
	 * 拦截器中拦截到从搜索中心返回时
	 */
	public void onPoiReturnFromSearchCenter(AbsSearchPageData pageData) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onPoiReturnFromSearchCenterPoint, this, this, pageData);
			AopInvocationRunner.getInstance().run(new OnPoiReturnFromSearchCenterClosure(
				new Object[] { this, pageData, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void onPoiReturnFromSearchCenterBody(OutBeginController ajc$this,
	AbsSearchPageData pageData, JoinPoint joinPoint) {
		// 获取关键字，设置目的地还是为一键导航
		SpecifyPoiPurpose key = pageData.getPurpose();
		if (Log.isLoggable(LogTag.ENGINE_ROUTE, 2)) {
			Log.d(LogTag.ENGINE_ROUTE, ",  key -> " + String.valueOf(key));
		}
		// Search results are cleared first, and then the home or company address is stored from
		// the same page data.
		PoiSearchHelper.getInstance().clearResult();
		// 更新家或者公司的地址
		ajc$this.updateRoutePoi(pageData);
	}

	private void updateRoutePoi(AbsSearchPageData data) {
		try {
			JoinPoint joinPoint = Factory.makeJP(updateRoutePoiPoint, this, this, data);
			AopInvocationRunner.getInstance().run(
				new UpdateRoutePoiClosure(new Object[] { this, data, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void updateRoutePoiBody(OutBeginController ajc$this, AbsSearchPageData data,
	JoinPoint joinPoint) {
		// The purpose field is assigned inside this check. With no purpose, or no POI below,
		// nothing is saved.
		if (null == (ajc$this.purpose = data.getPurpose())) {
			return;
		}
		Poi remotePoi = data.getPoi();
		if (null == remotePoi) {
			return;
		}
		if (Log.isLoggable(LogTag.UI, 2)) {
			Log.d(LogTag.UI, " -->> " + remotePoi);
		}
		// HOME is saved with config 1 and COMPANY with 2, the same numbers queryOftenAddress uses
		// to read them back. Any other purpose saves nothing.
		switch (ajc$this.purpose) {// 判断是设置家还是公司
			case HOME :
				ajc$this.setHomeCompany(remotePoi, 1, ajc$this.purpose);
				break;
			case COMPANY :
				ajc$this.setHomeCompany(remotePoi, 2, ajc$this.purpose);
				break;
			default :
				break;
		}
		if (Log.isLoggable(LogTag.ENGINE_ROUTE, 2)) {
			Log.d(LogTag.ENGINE_ROUTE, ",  key -> " + String.valueOf(ajc$this.purpose)
				+ ",  remotePoi -> " + String.valueOf(remotePoi));
		}
	}

	private void setHomeCompany(Poi destPoi, int config, SpecifyPoiPurpose key) {
		try {
			JoinPoint joinPoint = Factory.makeJP(setHomeCompanyPoint, this, this,
				new Object[] { destPoi, Conversions.intObject(config), key });
			AopInvocationRunner.getInstance().run(new SetHomeCompanyClosure(
				new Object[] { this, destPoi, Conversions.intObject(config), key, joinPoint })
				.linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void setHomeCompanyBody(OutBeginController ajc$this, Poi destPoi,
	int config, SpecifyPoiPurpose key, JoinPoint joinPoint) {
		// The page now on top and its viewer are passed to OftenAddressSetter.strategy2 along with
		// the place; OftenAddressEventListener ignores every event it reports back.
		BasePage curPage = BackStackManager.getInstance().getCurrent();
		BaseViewer curViewer = curPage.getViewer();
		OftenAddressSetter.strategy2(GlobalUtil.getContext(), destPoi,
				config, new OftenAddressEventListener(ajc$this),
				curViewer);
		// After the save call, the stored address is read back into the matching cached field,
		// using the same slot 1 or 2.
		switch (key) {// 判断是设置家还是公司
			case HOME :
				ajc$this.homePoi = FavoriteProviderUtil.queryOftenAddressByTrench(
						GlobalUtil.getContext(), 1, false);
				break;
			case COMPANY :
				ajc$this.companyPoi = FavoriteProviderUtil.queryOftenAddressByTrench(
						GlobalUtil.getContext(), 2, false);
				break;
			default :
				break;
		}
	}

	private void selectHomeOrCompany(SpecifyPoiPurpose key) {
		try {
			JoinPoint joinPoint = Factory.makeJP(selectHomeOrCompanyPoint, this, this, key);
			AopInvocationRunner.getInstance().run(new SelectHomeOrCompanyClosure(
				new Object[] { this, key, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void selectHomeOrCompanyBody(OutBeginController ajc$this,
	SpecifyPoiPurpose key, JoinPoint joinPoint) {
		// Forwards the same purpose to goSearchCenter, so both wrappers run in turn.
		ajc$this.goSearchCenter(key);
	}

	/**
	 * 去搜索中心搜索
	 */
	private void goSearchCenter(SpecifyPoiPurpose params) {
		try {
			JoinPoint joinPoint = Factory.makeJP(goSearchCenterPoint, this, this, params);
			AopInvocationRunner.getInstance().run(
				new GoSearchCenterClosure(new Object[] { this, params, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void goSearchCenterBody(OutBeginController ajc$this, SpecifyPoiPurpose params,
	JoinPoint joinPoint) {
		if (Log.isLoggable(LogTag.ENGINE_ROUTE, 2)) {
			Log.d(LogTag.ENGINE_ROUTE, ", 去搜索页面传递的参数 params -> " + String.valueOf(params)
				+ ", getSearchResultButtonName -> " + String.valueOf(params.getSearchResultButtonName()));
		}
		// The search page is marked as an out-call, uses RETURN menu mode and carries the purpose.
		// updateRoutePoiBody later reads a purpose from the returned page data and saves nothing
		// without one.
		SearchCenterPage searchPage = new SearchCenterPage();
		searchPage.getPageData().setFromOutCall(Boolean.TRUE);
		searchPage.getPageData().setPurpose(params);
		searchPage.getPageData().setMenuMode(MenuMode.RETURN);
		BasePage currentPage = BackStackManager.getInstance().getCurrent();
		SearchResultInterceptor interceptor = new SearchResultInterceptor(ajc$this, currentPage);
		// The interceptor is attached to the current page before the jump. Request code 2 here
		// must match the check in SearchResultInterceptor, or the result is passed down the chain
		// unhandled.
		currentPage.addInterceptor(interceptor);
		PageManager.goForResult(searchPage, 2);
	}

	/**
	 * 自动导航
	 */
	@androidx.annotation.Nullable
	final void startAutoNavi(Poi poi) {
		try {
			JoinPoint joinPoint = Factory.makeJP(startAutoNaviPoint, this, this, poi);
			AopInvocationRunner.getInstance().run(
				new StartAutoNaviClosure(new Object[] { this, poi, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void startAutoNaviBody(OutBeginController ajc$this, Poi poi, JoinPoint thisInnerJoinPoint) {
		// Sets the destination and turns routing on, disables RoutePlanTask and RouteRefreshTask,
		// removes GuideTask, and finally resets route state.
		RouteManager.getInstance().getRouteData().setEndPoi(poi);
		NaviManager.getInstance().setRouteEnabled(true);
		RoutePlanTask routePlanTask = (RoutePlanTask) TaskManager.getInstance().getTask(
			RoutePlanTask.class);
		routePlanTask.setEnabled(false);
		RouteRefreshTask routeRefreshTask = (RouteRefreshTask) TaskManager.getInstance().getTask(
			RouteRefreshTask.class);
		routeRefreshTask.setEnabled(false);
		TaskManager.getInstance().removeTask(GuideTask.class);
		// The start point is set from the located position only when a fix exists; otherwise the
		// start already held in the route data is kept.
		if (LocationHelper.getInstance().isLocated()) {
			RouteManager.getInstance().getRouteData()
				.setStartPoi(LocationHelper.getInstance().getLocatedPoi());
		}
		RouteStateManager.getInstance().reset();
	}

	private void goToNaviCenter(Intent intent) {
		try {
			JoinPoint joinPoint = Factory.makeJP(goToNaviCenterPoint, this, this, intent);
			AopInvocationRunner.getInstance().run(
				new GoToNaviCenterClosure(new Object[] { this, intent, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void goToNaviCenterBody(OutBeginController ajc$this, Intent intent,
				 JoinPoint thisInnerJoinPoint) {

		// All four extras are read before the action check. Only actionType auto_navi, in any
		// case, continues.
		String action = intent.getStringExtra("actionType");
		String endType = intent.getStringExtra("endType");
		String latStr = intent.getStringExtra("lat");
		String lonStr = intent.getStringExtra("lon");

		if (!AUTO_NAVI_ACTION.equalsIgnoreCase(action)) {
			return;
		}
		Poi poi = null;
		// A null endType is mapped to normal first, because switching on a null String throws
		// NullPointerException. The match is case-sensitive, so for example Home falls into the
		// default coordinate branch.
		switch (endType == null ? NORMAL_TYPE : endType) {
			case HOME_TYPE: {
				// home and company look up the stored address. It may be null or unavailable, and
				// goHomeBody and goCompanyBody send that case to selection.
				poi = ajc$this.queryOftenAddress(true);
				ajc$this.goHome(poi);
				break;
			}
			case COMPANY_TYPE: {

				poi = ajc$this.queryOftenAddress(false);
				ajc$this.goCompany(poi);
				break;
			}
			case NORMAL_TYPE:
			default: {
				// The coordinates come from the lat and lon extras, converted by
				// GISUtils.castToInt, into a new Poi with no other fields set.
				poi = new Poi();
				poi.setLat(GISUtils.castToInt(latStr));
				poi.setLon(GISUtils.castToInt(lonStr));
				ajc$this.startAutoNavi(poi);
				break;
			}
		}
	}

	/**
	 * Reads the stored often-used address from FavoriteProviderUtil: slot 1 for home, slot 2 for
	 * company.
	 */
	private Poi queryOftenAddress(boolean isHome) {
		if (isHome) {
			return FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 1, false);
		} else {
			return FavoriteProviderUtil.queryOftenAddressByTrench(GlobalUtil.getContext(), 2, false);
		}
	}

	/**
	 * 导航去家
	 */
	private void goHome(Poi homePoi) {
		try {
			JoinPoint joinPoint = Factory.makeJP(goHomePoint, this, this, homePoi);
			AopInvocationRunner.getInstance().run(
				new GoHomeClosure(new Object[] { this, homePoi, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void goHomeBody(OutBeginController ajc$this, Poi homePoi,
	JoinPoint thisInnerJoinPoint) {
		// With a usable home POI, a UMengAnalysis event is sent and navigation starts. Otherwise
		// the search center opens with purpose HOME, and navigation resumes from
		// SearchResultInterceptor once a place is picked.
		if (homePoi != null && homePoi.isAvailable()) {
			UMengAnalysis.sendEvent("route", "路线规划_家：导航");
			ajc$this.startAutoNavi(homePoi);
		} else {
			// 未设置家时先去选择
			ajc$this.selectHomeOrCompany(SpecifyPoiPurpose.HOME);
		}
	}

	/**
	 * 导航去公司
	 */
	private void goCompany(Poi companyPoi) {
		try {
			JoinPoint joinPoint = Factory.makeJP(goCompanyPoint, this, this, companyPoi);
			AopInvocationRunner.getInstance().run(
				new GoCompanyClosure(new Object[] { this, companyPoi, joinPoint }).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static final void goCompanyBody(OutBeginController ajc$this, Poi companyPoi,
	JoinPoint thisInnerJoinPoint) {
		// Mirror of goHomeBody, using the company POI and purpose COMPANY.
		if (companyPoi != null && companyPoi.isAvailable()) {
			UMengAnalysis.sendEvent("route", "路线规划_公司：导航");
			ajc$this.startAutoNavi(companyPoi);
		} else {
			// 未设置公司时先去选择
			ajc$this.selectHomeOrCompany(SpecifyPoiPurpose.COMPANY);
		}
	}

	/**
	 * 不经包装地重新抛出切面执行中的异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each caller, so checked exceptions pass through
		// without a throws clause. The method always throws, so the callers' throw of its return
		// value is never reached.
		throw (T) thrown;
	}

}
