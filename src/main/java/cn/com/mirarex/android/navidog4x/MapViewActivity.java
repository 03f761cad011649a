/*
 * Drives the app's launch and hosts the map for its lifetime. onCreate applies remotely configured
 * product settings, finishes early if another task of this app is already up, shows the splash
 * layout and starts a timer. Once the splash ad reports it has drawn, the timer hands off to
 * startHandler on the main thread. That handler registers sync and user listeners, builds the
 * engine and search paths from those settings, and launches the first map action. The callback
 * onInitialized then hides the splash area and triggers map-ready work. Later intents can open the
 * violation-query or message-box page when no page history is stacked.
 */
package cn.com.mirarex.android.navidog4x;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import cn.com.mirarex.android.navidog4x.ad.action.AdAction;
import cn.com.mirarex.android.navidog4x.ad.view.ActivityConfigurationContent;
import cn.com.mirarex.android.navidog4x.checkviolation.action.CVAction;
import cn.com.mirarex.android.navidog4x.checkviolation.module.CVTools;
import cn.com.mirarex.android.navidog4x.datastore.module.DataManager;
import cn.com.mirarex.android.navidog4x.datastore.module.DataNotificationManager;
import cn.com.mirarex.android.navidog4x.datastore.module.OnDataStateChangedListener;
import cn.com.mirarex.android.navidog4x.datastore.module.enumDataManagerState;
import cn.com.mirarex.android.navidog4x.integral.IntegralListener;
import cn.com.mirarex.android.navidog4x.integral.MileageManager;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.map.TempCellLocationHelper;
import cn.com.mirarex.android.navidog4x.map.action.MapAction;
import cn.com.mirarex.android.navidog4x.map.view.MapViewEvent;
import com.ellaza.android.weiqian.WQADController;
import cn.com.mirarex.android.navidog4x.map.view.act.WQADWebView;
import cn.com.mirarex.android.navidog4x.map.view.act.WQADWebViewController;
import cn.com.mirarex.android.navidog4x.push.MapbarPushManager;
import cn.com.mirarex.android.navidog4x.user.model.UserEventCenter;
import cn.com.mirarex.android.navidog4x.user.synchro.AutoSynchroListener;
import cn.com.mirarex.android.navidog4x.user.synchro.CommonSynchroCenterObserver;
import cn.com.mirarex.android.navidog4x.user.synchro.LogoutRequestListener;
import cn.com.mirarex.android.navidog4x.user.synchro.SynchroCenter;
import cn.com.mirarex.android.navidog4x.user.synchro.UserDataListener;
import cn.com.mirarex.android.navidog4x.util.AndroidMACTask;
import cn.com.mirarex.android.navidog4x.util.AndroidUtil;
import cn.com.mirarex.android.navidog4x.util.Config;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.util.NetInfoUtil;
import cn.com.mirarex.android.navidog4x.util.OptionConfigShareUtil;
import cn.com.mirarex.android.navidog4x.util.SettingsUtils;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;
import cn.com.mirarex.android.navidog4x.util.Utils;
import cn.com.mirarex.android.navidog4x.util.sdcard.SdcardExtendUtil;
import cn.com.mirarex.android.navidog4x.util.sdcard.SdcardUtil;

import com.baidu.android.pushservice.PushManager;
import com.ellaza.android.base.TestHelper;
import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.navi.OBDEventCenter;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.framework.util.StringUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.search.SearchManager;
import com.ellaza.android.search.offline.MPoiSearcher;
import com.ellaza.map.Annotation;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NativeEnvParams;
import com.ellaza.poiquery.PoiQuery;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MapViewActivity extends MapBaseActivity {
	

	public static boolean isMapInitialized = false;
	public static boolean isEntry2 = false;

	/**
	 * Set in initNeedResource from whether the launching intent carries data for a direct module;
	 * read statically through isDirectModule.
	 */
	private static boolean mIsDirectModule = false;
	public static void setIsDirectModule(boolean isDirect){
		mIsDirectModule = isDirect;
	}
	public static boolean isDirectModule(){
		return mIsDirectModule;
	}
	/**
	 * Connect and disconnect both send the same navi view event code, so the view refreshes either
	 * way; any other OBD event falls through the switch and does nothing.
	 */
	private Listener.GenericListener<OBDEventCenter.OBDEventInfo> MyOBDListener = new Listener.GenericListener<OBDEventCenter.OBDEventInfo>() {

		@Override
		public void onEvent(OBDEventCenter.OBDEventInfo eventInfo) {
			if (Log.isLoggable(LogTag.OBD, 2))
				Log.d(LogTag.OBD, " -->>OBD -> onEvent");
					com.ellaza.android.framework.navi.OBDEventCenter.OBDEvent event = eventInfo.getEvent();
					switch(event){
						case CONNECTED_OBD_DEVICE:
							if (Log.isLoggable(LogTag.OBD, 2))
								Log.d(LogTag.OBD, " -->>OBD -> CONNECTED_OBD_DEVICE");
							NaviManager.getNaviManager().sendNaviViewEvents(1362182055);
							break;
						case DISCONNECTED_OBD_DEVICE:
							if (Log.isLoggable(LogTag.OBD, 2))
								Log.d(LogTag.OBD, " -->>OBD -> DISCONNECTED_OBD_DEVICE");
							NaviManager.getNaviManager().sendNaviViewEvents(1362182055);
							break;
					}
				
		}
	};
	
	/**
	 * Created on the thread that builds the activity, so startTimer's background thread can use it
	 * to move the heavy startup back onto the main thread. The order matters: app must be assigned
	 * before initNeedResource and create, because both call methods on it.
	 */
	Handler startHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			//初始化友盟在线参数
			MobclickAgent.updateOnlineConfig(MapViewActivity.this);
			
			/**register listener for synchro center*/
			SynchroCenter sc = SynchroCenter.getInstance();
			sc.registerObservable(new CommonSynchroCenterObserver());
			
			/**register user event center listener*/
			UserEventCenter.addListener(new UserDataListener());
			UserEventCenter.addListener(new AutoSynchroListener());
			UserEventCenter.addListener(new LogoutRequestListener());
			UserEventCenter.addListener(new IntegralListener());
			
			/**init night light status*/
			app = (NaviApplication)getApplicationContext();
			app.setDisplayMode(MapViewActivity.this, app.getNewDisplayMode(MapViewActivity.this));
			
			 /**统计初始化*/
			if (Log.isLoggable(LogTag.TEMP, 2))
				Log.d(LogTag.TEMP, " -->>"+"统计初始化 ");
			TempCellLocationHelper.getInstance().registerTempCellLocationListener();
			MapNaviAnalysis.init(MapViewActivity.this);
			initNeedResource(MapViewActivity.this);
			// A null bundle is passed, so create always starts the map without saved state on this
			// path.
			create(null);
			super.handleMessage(msg);
		}

	};
	
	/**
	 * Stays null until startHandler runs, which is why onDestroy checks it before use.
	 */
	NaviApplication app = null;
	
	/**
	 * All work runs on the main thread. Code 0 hides the splash area, 1 runs create with a Bundle
	 * in msg.obj, 2 refreshes the user's POIs and 3 starts push. onInitialized sends 0, 2 and 3.
	 */
	private Handler tempHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
					findViewById(R.id.temp_area).setVisibility(View.GONE);
					super.handleMessage(msg);
					break;
				case 1:
					Bundle saveBundle = (Bundle) msg.obj;
					create(saveBundle);		
					break;
				case 2:
					NaviManager.getNaviManager().updateMyPois();
					break;
				case 3:
					/**
					 * 百度推送初始化
					 */
					MapbarPushManager.getInstance().init(MapViewActivity.this);
					break;
			}
		}

		
	};
	
	Handler mapInitSuccessHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			NaviManager.getNaviManager().sendNaviViewEvents(50);
			super.handleMessage(msg);
		}
	};

	/**
	 * Starts false, so back presses are swallowed until setPassFlag is called.
	 */
	private boolean isPass = false;
	long sensorTimer = 0L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//产品特殊化需求处理
		initProductStrategy();
		/**网络初始化*/
		if (Log.isLoggable(LogTag.TEMP, 2))
			Log.d(LogTag.TEMP, " -->>"+"网络初始化 ");
		NetInfoUtil.initInstance(MapViewActivity.this);

		// If an instance is already marked running, the existing task is brought forward and this
		// activity finishes without starting up.
		checkAppRunning();
		// checkAppRunning may already have called finish(), so layout, timer and OBD listener
		// setup are skipped for an activity that is going away.
		if (isFinishing()) {
			return;
		}

		setContentView(R.layout.map_splash);

		startTimer();
		OBDEventCenter.getInstance().add(MyOBDListener);

	}
	
	/**
	 * Reads the "product_strategy" online parameter as JSON. The "goblal" key sets both the map
	 * and Android config values to one string, and "engine" sets the engine value that initEngine
	 * later uses as the engine app name. An empty parameter or a parse error leaves the existing
	 * Config values unchanged; the exception is only printed.
	 */
	private void initProductStrategy(){
		String product = MapNaviAnalysis.MobConfig.getConfigParams(NaviApplication.getInstance(), 
				"product_strategy", "");
		if(!StringUtil.isNull(product)){
			try {
				JSONObject obj = new JSONObject(product);
				if(obj.has("goblal")){
					Config.MAPBAR_TRINITY=obj.getString("goblal");
					Config.ANDROID_TRINITY=obj.getString("goblal");
					if (Log.isLoggable(LogTag.TEMP, 2))
						Log.d(LogTag.TEMP, " -->>"+" obj="+obj+" MAPBAR_TRINITY"+Config.MAPBAR_TRINITY+" ANDROID_TRINITY"+Config.ANDROID_TRINITY);
				}
				if(obj.has("engine")){
					Config.ENGINE_TRINITY=obj.getString("engine");
					if (Log.isLoggable(LogTag.TEMP, 2))
						Log.d(LogTag.TEMP, " -->>"+" obj="+obj+" ENGINE_TRINITY"+Config.ENGINE_TRINITY);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 等待广告视图绘制完成后初始化sdcard资源，并启动后续初始化流程
	 */
	private void startTimer() {
		// Polls every 100 ms after a 300 ms delay on the timer's own thread until the splash ad
		// view reports it has drawn. Then it initialises the SD card helpers, posts startHandler
		// once and cancels itself. If the ad never draws, polling continues and startup does not
		// proceed.
		final Timer timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if(WQADWebView.isDraw){
					/**sdcard资源初始化*/
					if (Log.isLoggable(LogTag.TEMP, 2))
						Log.d(LogTag.TEMP, " -->>"+"SDcard初始化 ");
					Utils.init(MapViewActivity.this);
					SdcardUtil.initInstance(MapViewActivity.this);	
					MileageManager.getInstance().setContext(MapViewActivity.this);
					startHandler.sendEmptyMessage(0);
					timer.cancel();
				}
			}
		},300L,100L);
	}
	
	/**
	 * When Configs.isRunning is already set, up to 10 running tasks are scanned. The first whose
	 * top activity class name starts with this package is brought forward and this instance
	 * finishes. If none matches, or the flag was clear, the flag is set and startup continues.
	 */
	private void checkAppRunning(){
		if(Configs.isRunning){
			String packageName = this.getPackageName();
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
			if (taskList != null&&taskList.size()>0) {
				for(int i=0;i<taskList.size();i++){
					ActivityManager.RunningTaskInfo task = taskList.get(i);  
					String appName = task.topActivity.getClassName();
					 if(appName.startsWith(packageName))
					 {   
						 Intent mainIntent = new Intent();    		 
						 mainIntent.setComponent(task.topActivity); 
						 startActivity(mainIntent); 
						 finish(); 
						 return;
					}
				}
			}
		}
		Configs.isRunning = true;
	}

	/**
	 * Must run after app is assigned. It records the direct-module flag, sets up the frame context
	 * and the splash ad, stores whether the ad showed, initialises the engine, then checks the
	 * device MAC using the result of a main-thread MAC read.
	 */
	private void initNeedResource(Context context){
		
		//判断是否是直接从传入uri进入
		boolean isDirectData = DataNotificationManager.isDirectDataModule(((Activity) context).getIntent());	
		setIsDirectModule(isDirectData);
		
		FrameHelper.setAppContext(context.getApplicationContext());
		
		
		/**初始化帷千广告*/
		if (Log.isLoggable(LogTag.TEMP, 2))
			Log.d(LogTag.TEMP, " -->> \u5e37\u5343\u521d\u59cb\u5316");
		
		boolean result = initWQAdView();
		app.setbWQAdVisible(result);

		if (Log.isLoggable(LogTag.TEMP, 2))
			Log.d(LogTag.TEMP, " -->>"+"引擎初始化 ");
		initEngine();
		/** 初始化MAC地址函数提前至主线程执行 */
		if (Log.isLoggable(LogTag.TEMP, 2))
			Log.d(LogTag.TEMP, " -->>"+"Mac初始化 ");
		boolean isOk = AndroidUtil.initMACInMainThread();
		AndroidMACTask.checkDeviceMac(isOk, context);
	}
	
	/**
	 * 初始化全局的引擎引用
	 */
	private void initEngine() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		String appPath = SdcardExtendUtil.getSdcardMapbarPath();
		String appName=Config.ENGINE_TRINITY;
		int dpi = dm.densityDpi;
		int packetLoc = 0;
		String key = "";
		File file = new File(appPath,"license.dat");
		
		android.util.Log.i("NaviEngine", "key="+ key +"," +appPath + "file exist="+file.exists());
		NativeEnvParams envParams = new NativeEnvParams(appPath,appName,dpi,packetLoc,key,null);
		// 初始化
		NativeEnv.init(getApplicationContext(), envParams);
		android.util.Log.i("NaviEngine", "初始化引擎对象");
		TestHelper.getInstance().init();
		//搜索路径初始化
		MPoiSearcher.initSearchPath(SdcardExtendUtil.getSdcardMapbarPath(), this,Config.MAPBAR_TRINITY ,key,getWindowManager().getDefaultDisplay(), true, 10, 200);
		// The test helper may supply replacement hosts. Each non-empty one overrides PoiQuery host
		// slot 1 for queries and slot 2 for nearby search; empty or null results keep the
		// defaults.
		String replaceURL = null;
		replaceURL = TestHelper.getInstance().getReplaceURL(TestHelper.URL_TYPE.QUERY);
		if (!StringUtil.isNull(replaceURL)){
			PoiQuery.getInstance().setHostUrl(1, replaceURL);
		}
		replaceURL = TestHelper.getInstance().getReplaceURL(TestHelper.URL_TYPE.NEARBY);
		if (!StringUtil.isNull(replaceURL)){
			PoiQuery.getInstance().setHostUrl(2, replaceURL);
		}
	}
	
	/**
	 * Resets the resource configuration to defaults, passing the current display metrics so
	 * density stays correct. It then registers modules and launches MapAction as the first action
	 * before reading screen size and system settings.
	 */
	private void create(Bundle savedInstanceState) {
		//打开脱机搜索
		SearchManager.OFFLINE = true;
		//还原默认配置
		Resources res = getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		
		// Pass getResources().getDisplayMetrics() to account for 
		// density changes 
		res.updateConfiguration(config, res.getDisplayMetrics());
		
		
		//框架注册
		if (Log.isLoggable(LogTag.TEMP, 2))
			Log.d(LogTag.TEMP, " -->>"+"框架初始化 ");
		ModuleRegisCenter.regisModule(this);
		/**资源文件处理*/
		NaviStateInit.isSuccess = false;
		DataManager.addOnDataManagerStateListener(new OnDataStateChangedListener() {
			
			@Override
			public void onStateChanged(enumDataManagerState state) {
				NaviStateInit.isSuccess = true;
			}
			
			@Override
			public void onRefreshChanged() {
				
			}
		});
		
		
		ViewPara actPara = new ViewPara();
		actPara.setActionType(1000);
		ActionControlDispatcher.getInstance().launchFirstAction(
				MapAction.class, actPara);
		
		if (Log.isLoggable(LogTag.TEMP, 2))
			Log.d(LogTag.TEMP, " -->>"+"杂项初始化:系统参数,常量,快捷方式 ");
		//初始化屏幕尺寸
		initScreenSize();	
		//读取系统设置
		app.initSysSeting(this);
		//音量控制类型
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		//锁屏WakeLock
		SettingsUtils.startWakelock(this);
		//快捷方式
		SettingsUtils.createShotIcon(this);
	}
	
	/**
	 * Keeps the global screen size in step after rotation or other handled configuration changes.
	 * The app-level sizes set in initScreenSize are not updated here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Config.screenHigth = getWindowManager().getDefaultDisplay().getHeight();
		Config.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * The initialized argument is ignored, so the flag is set on every call. Night mode is applied
	 * first; a failure there is printed and does not stop the handler messages that follow.
	 */
	public void onInitialized(boolean initialized) {
		isMapInitialized = true;

		Integer nightMode=app.getNightMode(this);
		try {
			app.setMapNightMode(this, nightMode);

		} catch (Exception e) {
			e.printStackTrace();
		}
		tempHandler.sendEmptyMessage(0);
		mapInitSuccessHandler.sendEmptyMessage(0);
		tempHandler.sendEmptyMessage(2);
		/**百度推送初始化*/
		tempHandler.sendEmptyMessage(3);
	}

	/**
	 * Clicks and POI selections are forwarded to the bubble overlay only when one exists;
	 * otherwise they are dropped.
	 */
	public void onAnnotationClicked(Annotation annot, int area) {
		if (NaviManager.getNaviManager().getBubbleOverlay() != null) {
			NaviManager.getNaviManager().getBubbleOverlay().onAnnotationClicked(annot, area);
		}
	}

	public void onPoiSelected(String name, int mapX, int mapY) {
		if (NaviManager.getNaviManager().getBubbleOverlay() != null) {
			NaviManager.getNaviManager().getBubbleOverlay().onPoiSelected(name, mapX, mapY);
		}
	}
	
	/**
	 * Stores height, width and density scale on the application, and height and width in Config,
	 * from the default display at this moment.
	 */
	private void initScreenSize() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		app.setScreenHeight(getWindowManager().getDefaultDisplay().getHeight());
		app.setScreenWidth(getWindowManager().getDefaultDisplay().getWidth());
		Config.screenHigth = getWindowManager().getDefaultDisplay().getHeight();
		Config.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		float scale = getResources().getDisplayMetrics().density;
		app.setScreenScale(scale);
	}
	
	
	@Override
	public void onBackPressed() {
		if(isPass){
			super.onBackPressed();
		}
	}
	public void setPassFlag(){
		isPass = true;
	}
	
	@Override
	public void onDestroy() {
		if(app!=null)
			app.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		PushManager.activityStarted(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		onResumeMethod();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		onPauseMethod();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		PushManager.activityStoped(this);
	}
	
	/**
	 * If push is flagged and a map view event exists, the push view is shown first. Then the
	 * "page" extra is matched case-insensitively. Each branch needs a navi controller and a map
	 * view event, and acts only when the page history is empty so it does not stack onto open
	 * pages.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//推送
		if(Configs.isPush && Configs.mapViewEvent!=null )
			Configs.mapViewEvent.showPushView();
		String sPage = null;
		String sCarKey = null;
		sPage = intent.getStringExtra("page");
		sCarKey = intent.getStringExtra("carkey");
		//处理广播
		if (sPage!= null
				&& sPage.equalsIgnoreCase("ViolationQuery")
				&& FrameHelper.getNaviController() != null
				&& NaviManager.getNaviManager().getMapViewEvent() != null) {
			
			//判断页面栈大小
			NaviManager.getNaviManager().getMapViewEvent();
			int iSize = MapViewEvent.getHistorySize();
			//根据当前是平行还是立体跳转车辆列表页
			int iOperation = FrameHelper.getNaviController().getMapOperationType();
			//判断页面栈大小
			if (iSize == 0 && iOperation == 1 && sCarKey != null) {
				//如果栈大小为0且在平行操作则跳转到cvaction
				if(CVTools.getInstance().getCar(sCarKey) != null){
					ViewPara vp = new ViewPara();
					vp.setActionType(32770);
					vp.obj = CVTools.getInstance().getCar(sCarKey);
					NaviManager.getNaviManager().getMapViewEvent().sendActionAndPushHistory(vp, CVAction.class);
				}
			}
		}else if(sPage!= null
				&& sPage.equalsIgnoreCase("MessageBox")
				&& FrameHelper.getNaviController() != null
				&& NaviManager.getNaviManager().getMapViewEvent() != null){
			
			//判断页面栈大小
			NaviManager.getNaviManager().getMapViewEvent();
			int iSize = MapViewEvent.getHistorySize();
			FrameHelper.getNaviController().getMapOperationType();
			//判断页面栈大小
			if (iSize == 0) {
				//将消息盒子小红点设置为无
				InitPreferenceUtil.saveSharedBoolean(getApplicationContext(),OptionConfigShareUtil.MESSAGE_NEW,false);
				
				//栈大小为0跳转到adaction
				ViewPara ap = new ViewPara();
				ActivityConfigurationContent configurationContent = new ActivityConfigurationContent();
				configurationContent.setActivityTitle("消息盒子");
				configurationContent.setPageUrl(URLConfigs.MESSAGE_URL);
				// 设置加载页面中地图是否可见
				configurationContent.setMapAdCheckBoxShow(false);
				ap.actionType = 7;
				ap.setObj(configurationContent);
				NaviManager.getNaviManager().getMapViewEvent().sendActionAndPushHistory(ap, AdAction.class);
			}
		}
	}
	
	/**
	 * Chooses the ad size from density. For example, 240 dpi or less uses 480x680, while 320 dpi
	 * uses 720x1270. The result is whether the controller reports the splash ad as shown, which
	 * initNeedResource stores on the app.
	 */
	private boolean initWQAdView(){
		WQADWebView adView = (WQADWebView)findViewById(R.id.adView);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int viewWidth = 0;
		int viewHeight = 0;
		if(dm.densityDpi <= 240){
			viewWidth = 480;
			viewHeight = 680;
		}else{
			viewWidth =720;
			viewHeight=1270;
		}
		WQADWebViewController wqadWebViewController = new WQADWebViewController(
				WQADController.WQADType.SPLASH_SCREENS, 
				WQADController.WQADAction.SHOW_OR_PREPARE, 
				viewWidth, 
				viewHeight, 
				adView);
		wqadWebViewController.work();
		wqadWebViewController.uploadAnalysis();
		return wqadWebViewController.isShowed();
	}

	/**
	 * Resumes analytics and the cell-location helper. The map view is resumed only if it already
	 * exists, since it may not during early startup. Feedback replies are synced on every resume.
	 */
	public void onResumeMethod(){
		MapNaviAnalysis.onResume(MapViewActivity.this);
		TempCellLocationHelper.getInstance().startOrApplyModeWithDelay();
		if(NaviManager.getNaviManager().getNaviMapView() != null){
			NaviManager.getNaviManager().getNaviMapView().onResume();
		}
		//反馈同步回复内容初始化
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
	}
	
	/**
	 * Mirrors onResumeMethod without the feedback sync. The cell-location helper gets the same
	 * delayed start/apply call here as on resume.
	 */
	private void onPauseMethod(){
		MapNaviAnalysis.onPause(MapViewActivity.this);
		TempCellLocationHelper.getInstance().startOrApplyModeWithDelay();
		
		if(NaviManager.getNaviManager().getNaviMapView() != null){
			NaviManager.getNaviManager().getNaviMapView().onPause();
		}
	}
}
