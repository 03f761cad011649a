/*
 * Gathers the program's fixed names and settings in one class made only of static fields, with no
 * methods. Most members are static final Strings set from literals or from PACKAGE_NAME
 * concatenation, so each is a compile-time constant that javac copies into every class that reads
 * it; an edited value takes effect only after those classes are rebuilt. ASCII values in
 * snake_case, camelCase or upper case read as keys, while the Chinese values are readable labels.
 * The fields that are not final, along with the Point behind MAP_CENTER, are process-wide state
 * that any class can change at run time, with no locking or volatile here.
 */
package cn.com.mirarex.android.navidog4x.util;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;

/**
 * App Config
 */
public class Config {
  // 打开开关开启调试
	public static final boolean DEBUG = false;
	/**
	 * Same compile-time constant rule as DEBUG: a block under if (Config.DEBUG_UMENG) is dropped
	 * from readers while this is false, so turning it on means rebuilding those readers, not just
	 * this class.
	 */
	public static final boolean DEBUG_UMENG=false;
	/**
	 * Despite the is-prefix it is a constant, not a field set at run time; while it is false, any
	 * branch that tests it for true never runs in any reader.
	 */
	public static final boolean isMapbarExternal = false;
	/**
	 * The only true flag among these four. javac still accepts an if whose condition is a false
	 * constant, so code guarded by !isAllUseRainBowBus compiles but never runs.
	 */
	public static final boolean isAllUseRainBowBus = true; 
	
	/**所有渠道统一，名字为UMENG_CHANNEL*/
	public final static String UMENG_CHANNEL_NAME="UMENG_CHANNEL";
	/**显示新特性开关，打开显示，关闭不显示*/
	public final static boolean isShowNewFeature = true;
	
	/**
	 * Callers see the text value, not the field name, so renaming the field is harmless while
	 * editing the string changes what any lookup keyed by it matches.
	 */
	public static final String MAPLEFTBAR_SETTING_NEW_INFO = "mapleftbar_setting_new_info";

	/** Activity 类名的包前缀*/
	private static final String PACKAGE_NAME = "cn.com.mirarex.android.navidog4x.";
	/**
	 * Each value is a fully qualified class name built as PACKAGE_NAME plus a simple name, for
	 * example "cn.com.mirarex.android.navidog4x.AutoVoiceActivity". Because PACKAGE_NAME is a final
	 * literal, the concatenation is a constant expression and the full name is also inlined into
	 * callers. Nothing ties these strings to the classes themselves. Renaming or moving an
	 * activity leaves a stale name that is only caught at run time, when the class is looked up.
	 */
	public static final String AUTOVOICE_ACTIVITY = PACKAGE_NAME + "AutoVoiceActivity";
	public static final String MAP_NAVIROUTE_ACTIVITY = PACKAGE_NAME + "MapNaviRouteActivity";
	public static final String HISTORY_ACTIVITY = PACKAGE_NAME + "HistoryActivity";
	public static final String OFTENADDRESS_ACTIVITY = PACKAGE_NAME + "OftenAddressActivity";
	public static final String FAVORITE_EDIT_ACTIVITY = PACKAGE_NAME + "FavoriteEditActivity";
	public static final String POI_DETAIL_ACTIVITY = PACKAGE_NAME + "POIDetailActivity";
	public static final String ROUTE_DETAIL_ACTIVITY = PACKAGE_NAME + "RouteDetailActivity"; 
	public static final String SEARCH_RESULT_ACTIVITY = PACKAGE_NAME + "SearchResultActivity";
	public static final String SEARCH_ACTIVITY = PACKAGE_NAME + "SearchActivity";
	public static final String NEARBY_ACTIVITY= PACKAGE_NAME + "NearbyActivity";
	
	public static final String BUS_ROUTE_ACTIVITY= PACKAGE_NAME + "BusRouteActivity";
	public static final String ROUTE_ACTIVITY= PACKAGE_NAME + "RouteActivity";
	public static final String MAP_NAVI_FIRST_ACTIVITY = PACKAGE_NAME + "MapNaviFirstActivity";
	public static final String NAVI_SIMULAT_ACTIVITY = PACKAGE_NAME + "NaviSimulatActivity";
	/**
	 * The field name and the class differ here: the string ends in VirtualActivity, so search for
	 * that simple name, not VirtualNaviActivity, when locating the target class.
	 */
	public static final String VIRTUAL_NAVI_ACTIVITY = PACKAGE_NAME + "VirtualActivity";
	public static final String OPTION_ACTIVITY = PACKAGE_NAME + "OptionActivity";
	public static final String SYSTEMSETTING_ACTIVITY = PACKAGE_NAME + "SystemSettingActivity";
	/**
	 * This one carries a sub-package, which gives
	 * "cn.com.mirarex.android.navidog4x.user.FeedbackActivity". Keep the "user." part if the prefix
	 * ever changes.
	 */
	public static final String FEEDBACK_ACTIVITY = PACKAGE_NAME + "user.FeedbackActivity";
	public static final String HELPINFO_ACTIVITY = PACKAGE_NAME + "HelpInfoActivity";
	/**
	 * These last two resolve directly under the prefix, with no sub-package, like every entry
	 * above FEEDBACK_ACTIVITY.
	 */
	public static final String RSFMANAGE_ACTIVITY = PACKAGE_NAME + "RsfManageActivity";
	
	/** 默认地图中心点 */
	public static final android.graphics.Point MAP_CENTER = new android.graphics.Point(11639750, 3990850);
	
	// 屏幕宽高
	public static int screenWidth = 0;
	/**
	 * Both start at 0 and stay 0 until some code assigns them. Integer division by either before
	 * that throws ArithmeticException, and scaling by them yields 0. As non-final fields they are
	 * read fresh on each access rather than inlined.
	 */
	public static int screenHigth = 0;
	
	/**
	 * camelCase value, unlike the snake_case event keys below; it must be matched exactly, case
	 * included, since String.equals is case-sensitive.
	 */
	public static final String CLOSE_ACTIVITY_KEYS = "closeActivityKeys";
	/**
	 * In this block each value is the field name lower-cased, for example NAVI_EVENT gives
	 * "navi_event", so a value can be found from its field name by a text search.
	 */
	public static final String OPTION_EVENT = "option_event";
	public static final String SEARCH_EVENT = "search_event";
	public static final String NAVI_EVENT = "navi_event";
	public static final String NEARBY_EVENT = "nearby_event";
	public static final String MAINMAP_EVENT = "mainmap_event";
	public static final String ARNAVI_EVENT = "arnavi_event";
	/**
	 * Here the value is not the lower-cased field name: its letters read "maginfy", so copy the
	 * literal exactly when matching it rather than retyping it from ENABLE_AUTO_MAGNIFY.
	 */
	public static final String ENABLE_AUTO_MAGNIFY = "enable_auto_maginfy";
	/**
	 * First Chinese label in a block of ASCII keys; field names ending in _LABEL and in _LABLE
	 * both carry text like this and appear side by side, so search for both spellings when listing
	 * them.
	 */
	public static final String USE_AUTO_START_PNG_LABEL = "使用自动更新启动页";
	public static final String PING_TIME_EVENT = "ping_time_event";
	public static final String ROADCAMERA_TIME_EVENT = "roadcamera_time_event";
	//首页活动配置内容
	public static final String INDEX_ACTIVITY_CONFIGURATION_CONTENT = "activityConfigurationContent";
	/**
	 * Numbered pair whose values differ only in the digit after myActivity, matching the 1 and 2
	 * in the field names; a third slot would need its own constant.
	 */
	public static final String MY_ACTIVITY_1_CONFIGURATION_CONTENT = "myActivity1ConfigurationContent";
	public static final String MY_ACTIVITY_2_CONFIGURATION_CONTENT = "myActivity2ConfigurationContent";
	//首次定位城市
	public static final String FIRST_CITY_ANALYSIS = "firstCityAnalysis";
	/**
	 * The value ends in a full-width colon, not an ASCII one, so an exact comparison fails against
	 * a copy typed with ':'.
	 */
	public static final String FIRST_CITY_ANALYSIS_LABLE = "首次定位城市：";
	//是否是推送的通知栏
	public static final String PUSH_SWITCH="push_switch";
	//是否是百度云推送的通知栏
	public static final String BD_PUSH_SWTCH="bd_push_switch";
	/**
	 * Continues the _EVENT family begun at OPTION_EVENT, each value again the field name in lower
	 * case.
	 */
	public static final String DATAMANAGE_EVENT = "datamanage_event";
	public static final String CITY_EVENT = "city_event";
	public static final String ROUTE_EVENT = "route_event";
	public static final String USER_EVENT = "user_event";
	public static final String CURSOR_EVENT = "cursor_event";
	public static final String ACT_EVENT = "act_event";
	public static final String OTHER_EVENT = "other_event";
	public static final String WEBSERVICE_EVENT = "webservice_event";
	public static final String SHARE_EVENT = "share_event";
	public static final String LOCATION_SHARE_EVENT = "location_share_event";
	public static final String SCORE_EVENT = "score_event";
	public static final String NAVI_TIME_EVENT = "navi_time_event";
	public static final String DRIVINGRECORDER_EVENT = "drivingrecorder_event";
	/**
	 * Base text for the real-time traffic layer. REAL_TRAFFIC_LABLE_OPEN_MAP and its three
	 * siblings further down repeat the same words with open/close and map/navigation suffixes as
	 * separate literals, not derived from this one at run time.
	 */
	public static final String REAL_TRAFFIC_LABLE = "实时路况图层";
	public static final String WEBOVERLAY_GASSTATION_LABLE = "加油站图层";
	public static final String WEBOVERLAY_HOTEL_LABLE = "酒店图层";
	/**
	 * Six labels share one four-character Chinese prefix followed by a category word, so the group
	 * can be picked out with startsWith on that prefix.
	 */
	public static final String HOT_RESTAURANT_LABEL = "热门类型餐馆";
	public static final String HOT_BANK_LABEL = "热门类型银行";
	public static final String HOT_GASSTATION_LABEL = "热门类型加油站";
	public static final String HOT_HOTEL_LABEL = "热门类型宾馆";
	public static final String HOT_ATTRACTIONS_LABEL = "热门类型景点";
	public static final String HOT_SUPERMARKET_LABEL = "热门类型超市";
	public static final String NEARBY_SEARCHKEYWORD_LABEL = "周边关键字查询";
	public static final String CLICK_ROUTE = "点击路线";
	public static final String CHANGE_MAP_TO_POI_DETAIL_LABLE = "地图选点进入详情";
	/**
	 * Success and failure of one action as two separate constants rather than one label plus a
	 * flag.
	 */
	public static final String REGISTER_SUCC_LABLE = "激活成功";
	public static final String REGISTER_FAIL_LABLE = "激活失败";
	
	public static final String PRODUCT_STRATEGY = "product_strategy";
	/**
	 * A String, not a number: compare it with equals, and parse it with Integer.parseInt before
	 * any arithmetic; an Integer 0 never equals "0" under Object.equals.
	 */
	public static final String VT="0";
	
	/**
	 * Three search labels, one per travel mode (car, bus, walk), followed by three bus ranking
	 * labels for fastest arrival, least walking and fewest transfers.
	 */
	public static final String ROUTE_SEARCH_CAR_LABLE = "查询驾车方案";
	public static final String ROUTE_SEARCH_BUS_LABLE = "查询公交方案";
	public static final String ROUTE_SEARCH_WALK_LABLE = "查询步行方案";
	public static final String ROUTE_FASTEST_BUS_LABLE = "最快到达";
	public static final String ROUTE_LEAST_WALK_BUS_LABLE = "最少步行";
	public static final String ROUTE_LEAST_TRANSFER_BUS_LABLE = "最少换乘";
	public static final String NAVI_ROUTE_DETAIL_LABLE = "路线详情";
	/**
	 * These values use a single hyphen between screen and action; other groups below use "--",
	 * "---" or "_" as the separator, and the separator is part of the exact text.
	 */
	public static final String ROUTE_ACTIVITY_GO_HOME = "路线规划-回家";
	public static final String ROUTE_ACTIVITY_GO_COMPANY = "路线规划-去公司";
	
	/**
	 * Labels for opening the help, update, version, settings, frequent-address, favourites and
	 * history pages; in this block DELETE_ entries exist only for favourites and history.
	 */
	public static final String SHOW_HELP_INFO_LABEL = "查看帮助信息";
	public static final String SHOW_SOFTUPDATE_LABEL = "查看软件更新";
	public static final String SHOW_VERSION_INFO_LABEL = "查看版本信息";
	public static final String SHOW_SYSTENSETTING_LABEL = "查看系统设定";
	public static final String SHOW_OFTENADDRESS_LABEL = "查看常用地址";
	public static final String SHOW_FAVORITE_LABEL = "查看我的收藏";
	public static final String DELETE_FAVORITE_LABEL = "删除我的收藏";
	public static final String SHOW_HISTORY_LABEL = "查看历史目的地";
	public static final String DELETE_HISTORY_LABEL = "删除历史目的地";
	
	/**
	 * Four ways of choosing a city: search, history, by letter, and opening the full list.
	 */
	public static final String SEARCH_CITY_LABEL ="城市搜索";
	public static final String HISTORY_CITY_LABEL ="城市历史";
	public static final String LETTER_CITY_LABEL ="按字母搜索城市";
	public static final String CITY_LABEL ="进入城市列表";
	
	/**
	 * Hyphen-joined screen, item and action path; the same shape reappears in the route and
	 * car-service labels further down.
	 */
	public static final String SEARCH_RESULT_TO_MAP_LABLE ="搜索结果-条目-在地图打点";
	public static final String MAP_TO_POI_NAVI_LABLE ="地图上单击，长按，在poi气泡-开始导航";
	public static final String NAVI_MAP_POP_LABLE = "地图上单击，长按，在poi气泡-开始导航";
	public static final String NAVI_SEARCH_RESULT_LABLE = "搜索结果-开始导航";
	public static final String NAVI_SEARCH_HISTORY_LABLE = "搜索-历史标识点-开始导航";
	
	
	/**设置中心点*/
	public static final String SETCENTERPOI_MYPOSITION_LABEL = "中心点我的位置";
	/**
	 * With SETCENTERPOI_MYPOSITION_LABEL above, three sources for the centre point: own position,
	 * favourites and a pick on the map.
	 */
	public static final String SETCENTERPOI_USERFAVORITE_LABEL = "中心点我的收藏";
	public static final String SETCENTERPOI_MAP_LABEL = "中心点图上选择";
	
	
	/**
	 * Label for placing a point on the map, distinct from SEARCH_RESULT_TO_MAP_LABLE, which names
	 * the same action taken from a search result item.
	 */
	public static final String SETPOINT_ONMAP_LABEL = "地图打点";
	//搜索结果列表项进入详情
	public static final String CHANGETO_POI_DETAIL_LABLE ="搜索结果进入详情";
	//poi详情 进入导航
	public static final String POIDETAIL_NAVI_LABLE = "POI详情进入导航";
	/**
	 * Uses lowercase "poi" plus a hyphen, while POIDETAIL_NAVI_LABLE above uses uppercase POI
	 * without one; case matters for exact matching.
	 */
	public static final String POI_DETAIL_ADD_SHORTCUT = "poi详情-添加到桌面";
	//切换到在线搜索
	public static final String CHANGETO_ONLINE_LABLE = "切到在线搜索结果";
	//切换到离线搜索
	public static final String CHANGETO_OFFLINE_LABLE = "切到离线搜索结果";
	//进入选项卡
	public static final String CHANGETO_ITEMPOI_LABLE = "搜索结果列表项";
	/**
	 * Label for the link that explains offline data details.
	 */
	public static final String SEARCH_WATCH_MORE = "了解离线数据详情";
	
	/**切到在线进入下一页*/
	public static final String ONLINE_NEXTPAGE_LABLE = "在线搜索结果下一页";
	/**切到离线进入下一页*/
	public static final String OFFLINE_NEXTPAGE_LABLE = "离线搜索结果下一页";
	/**取消避让拥挤 */
	public static final String NAVI_CANCEL_AVOID_CROWD="导航-取消避让拥挤";
	/**避让拥挤 */
	public static final String NAVI_CHOOSE_AVOID_CROWD="导航-避让拥挤";
	/**语音搜索目的地关键字*/
	public static final String SPEAK_LABLE="点击语言搜索按钮";
	/**
	 * Single-word compass label; the four COMPASS_ entries further down name the individual mode
	 * changes.
	 */
	public static final String SET_COMPASS_LABLE = "指南针";
	
	/** 进入数据购买页面*/
	public static final String GOTO_BUYDATDA_LABLE = "进入数据购买页面";
	
	/**  设置常用地址*/
	public static final String OFTENADDRESS_HOME_LABEL ="设定常用地址家";
	/**
	 * With OFTENADDRESS_HOME_LABEL, five frequent-address slots: home, company and three numbered
	 * ones, whose digits 1 to 3 end the value and match ONE, TWO and THREE in the field names.
	 */
	public static final String OFTENADDRESS_COMPANY_LABEL ="设定常用地址公司";
	public static final String OFTENADDRESS_ONE_LABEL ="设定常用地址1";
	public static final String OFTENADDRESS_TWO_LABEL ="设定常用地址2";
	public static final String OFTENADDRESS_THREE_LABEL ="设定常用地址3";
	/**  删除常用地址*/
	public static final String OFTENADDRESS_UPDATE_LABEL ="常用地址删除地址";
	/**  重命名常用地址*/
	public static final String OFTENADDRESS_RENAME_LABEL ="常用地址重命名";
	/**进入导航页常用地址*/
	public static final String OFTENADDRESS_TO_NAVI_LABLE="常用地址进入导航";
	
	/**  重新规划*/
	public static final String NAVI_REPLANNING_LABLE = "重新规划";
	/**  上一个路段*/
	public static final String NAVI_SHOW_PRE_LABLE = "上一个路段";
	/**  下一个路段*/
	public static final String NAVI_SHOW_NEXT_LABLE = "下一个路段";
	/**  继续上次导航*/
	public static final String NAVI_CONTINUE_LABLE = "继续上次导航";
	/**  模拟导航*/
	public static final String ACCELARATE_SIMULAT_LABLE = "加速模拟导航";
	/**
	 * With ACCELARATE_SIMULAT_LABLE, four controls for simulated navigation: faster, more speed
	 * choices, pause and slower.
	 */
	public static final String MORE_SIMULAT_LABLE = "更多模拟导航速度";
	public static final String PAUSE_SIMULAT_LABLE = "暂停模拟导航";
	public static final String DECELERATE_SIMULAT_LABLE = "减速模拟导航";
	/**  删除路线*/
	public static final String NAVI_DELETEROUTE_LABLE = "删除路线";
	/**  导航状态下点击屏幕显示菜单*/
	public static final String NAVI_SHOW_BOTTOM_MENU_LABLE = "导航状态下显示菜单";
	/**
	 * Bottom-bar navigation button label, kept apart from MAP_NAVI_BTN, which names the navigation
	 * button on the map home page.
	 */
	public static final String BOTTOMBAR_CLICK_NAVI = "点击菜单导航按钮";
	/**  指南针*/
	public static final String COMPASS_NORTH_TO_CAR_LABEL = "正北变车头";
	/**
	 * Each compass label names one mode change in the form "from 变 to", across three modes:
	 * north-up, heading-up (车头) and 3D.
	 */
	public static final String COMPASS_NORTH_TO_3D_LABEL = "正北变3D";
	public static final String COMPASS_CAR_TO_3D_LABEL = "车头变3D";
	public static final String COMPASS_3D_TO_NORTH_LABEL = "3D变正北";
	/**  线路进入驾车导航*/
	public static final String ROUTE_CAR_NAVI_LABLE = "线路进入驾车导航";
	/** 更多输入*/
	public static final String ROUTE_MORE_HISTORY_LABLE  = "更多输入历史目的地";
	/**
	 * With ROUTE_MORE_HISTORY_LABLE, five extra input sources for a route point: history, frequent
	 * address, favourites, map pick and own position, overlapping the centre-point sources above.
	 */
	public static final String ROUTE_MORE_OFTENADDRESS_LABLE  = "更多输入常用地址";
	public static final String ROUTE_MORE_MYFAVORITE_LABLE  = "更多输入我的收藏";
	public static final String ROUTE_MORE_MAP_LABLE   = "更多输入图上选择";
	public static final String ROUTE_MORE_MYPOSITION_LABLE  = "更多输入我的位置";
	
	/**
	 * Route point edits: swapping start and end, adding or deleting a via point, and
	 * EXCHANGE_VIA_LABLE for swapping any of start, end or via point.
	 */
	public static final String ROUTE_EXCHANGE = "互换起终点";
	public static final String ADD_VIA_LABLE = "加途经点";
	public static final String DELETE_VIA_LABLE ="删除途经点";
	public static final String EXCHANGE_VIA_LABLE ="调换起点终点或者途经点";
	/**
	 * Bus route planning labels for enabling now and for installing.
	 */
	public static final String ROUTE_BUS_START = "路线规划-公交-立即启用";
	public static final String ROUTE_BUS_INSTALL = "路线规划-公交-安装";
	
	/**
	 * Despite BUS in the field names, these values begin with the driving-route prefix shared by
	 * ROUTE_SHORTER_WAY below; green, blue and red each have one PLAN and one DETAIL entry.
	 */
	public static final String ROUTE_BUS_PLAN_GREEN = "驾车路线-路线方案-绿色";
	public static final String ROUTE_BUS_PLAN_BLUE = "驾车路线-路线方案-蓝色";
	public static final String ROUTE_BUS_PLAN_RED = "驾车路线-路线方案-红色";
	
	public static final String ROUTE_BUS_DETAIL_GREEN = "驾车路线-路线详情-绿色";
	public static final String ROUTE_BUS_DETAIL_BLUE = "驾车路线-路线详情-蓝色";
	public static final String ROUTE_BUS_DETAIL_RED = "驾车路线-路线详情-红色";
	
	/**
	 * Six driving route preferences: shorter, faster, avoid tolls, avoid highways, avoid ferries
	 * and system recommended, all under one three-part hyphen path.
	 */
	public static final String ROUTE_SHORTER_WAY = "驾车路线-路线方案-更短路线";
	public static final String ROUTE_FASTEST_WAY = "驾车路线-路线方案-更快到达";
	public static final String ROUTE_NO_TOLLWAY = "驾车路线-路线方案-避让收费";
	public static final String ROUTE_NO_HIGHWAY = "驾车路线-路线方案-避让高速";
	public static final String ROUTE_NO_SAILINGWAY = "驾车路线-路线方案-避让轮渡";
	public static final String ROUTE_SUGGRESS_WAY = "驾车路线-路线方案-系统推荐";

	/**导航犬用户*/
	public static final String USER_MODIFY_PASSWORD = "导航犬用户修改密码";
	/**
	 * User account outcomes: password change, registration success, and cloud favourites sync
	 * success or failure.
	 */
	public static final String USER_REGISTER_SUCCEED = "导航犬用户注册成功";
	public static final String USER_SYNCHRO_SUCCEED = "导航犬用户云收藏同步成功";
	public static final String USER_SYNCHRO_FAILURE ="导航犬用户云收藏同步失败";
	
	/**POI详情*/
	public static final String FAVORITE_LABLE = "POI详情收藏数据";
	/**
	 * POI detail page actions, each value opening with the same "POI详情" prefix.
	 */
	public static final String TO_MAP = "POI详情查看地图";
	public static final String ADD_FAVOURITE = "POI详情收藏";
	public static final String CALL_LABLE = "POI详情电话呼叫";
	public static final String ADD_OFTEN = "POI详情设为常用地址";
	public static final String LARGE_IMG = "POI详情放大照片";
	/**帮助和意见反馈*/
	public static final String ADVICE_FEEDBACK = "意见反馈";
	/**
	 * Feedback categories for wrong location and wrong route, next to ADVICE_FEEDBACK for general
	 * advice.
	 */
	public static final String LOCATION_ERROR_FEEDBACK = "位置错误";
	public static final String ROUTE_ERROR_FEEDBACK = "路线错误";
	public static final String APP_SUGGEST = "车主服务-应用推荐";
	
	/**时时路况*/
	public static final String REAL_TRAFFIC_LABLE_OPEN_MAP = "实时路况图层开启_地图";
	/**
	 * Open/close crossed with map/navigation gives four labels; the part after the underscore
	 * names the screen, so the underscore must stay.
	 */
	public static final String REAL_TRAFFIC_LABLE_CLOSE_MAP = "实时路况图层关闭_地图";
	public static final String REAL_TRAFFIC_LABLE_OPEN_NAVI = "实时路况图层开启_导航";
	public static final String REAL_TRAFFIC_LABLE_CLOSE_NAVI = "实时路况图层关闭_导航";
	/**工具栏按钮*/
	public static final String TOOLBAR_LABLE = "工具栏按钮";
	/**
	 * Toolbar labels, each starting with the toolbar word; the suffix after "_" marks the map or
	 * navigation screen where both exist, as for GPS and real-scene navigation, while TMC has map
	 * open and close only.
	 */
	public static final String TOOLBAR_GPS_MAP = "工具栏星图开启_地图";
	public static final String TOOLBAR_GPS_NAVI = "工具栏星图开启_导航";
	public static final String TOOLBAR_TMC_MAP_OPEN = "工具栏TMC开启_地图";
	public static final String TOOLBAR_TMC_MAP_CLOSE = "工具栏TMC关闭_地图";
	public static final String TOOLBAR_3D = "工具栏3D切换";
	public static final String TOOLBAR_REALNAVI_MAP = "工具栏实景导航_地图";
	public static final String TOOLBAR_REALNAVI_NAVI = "工具栏实景导航_导航";
	/**
	 * Marker, mute and electronic-eye toggles come as open/close pairs whose values differ only in
	 * the open/close verb.
	 */
	public static final String TOOLBAR_MYPOI_OPEN = "工具栏开启标记点";
	public static final String TOOLBAR_MYPOI_CLOSE = "工具栏关闭标记点";
	public static final String TOOLBAR_MUTE_OPEN = "工具栏开启静音";
	public static final String TOOLBAR_MUTE_CLOSE = "工具栏关闭静音";
	public static final String TOOLBAR_EYE_MAP_OPEN = "工具栏电子眼开启";
	public static final String TOOLBAR_EYE_MAP_CLOSE = "工具栏电子眼关闭";
	/**地图工具栏按钮*/
	public static final String CHANGE_CITY = "工具-城市切换";
	/**
	 * Tool labels for setting home, company and address 1, then the nine-grid menu and its map,
	 * satellite and satellite-plus-road options.
	 */
	public static final String OPTION_SET_HOME = "工具-设置家";
	public static final String OPTION_SET_COMPANY = "工具-设置公司";
	public static final String OPTION_SET_ADDRESS1 = "工具-设置地址1";
	public static final String OPTION_NINEWINDOW = "打开工具的九宫格";
	public static final String OPTION_MAP = "点击工具九宫格里地图选项";
	public static final String OPTION_SATELLITE = "点击工具九宫格里卫星选项";
	public static final String OPTION_SATELLITE_ROAD = "点击工具九宫格里卫星+路网选项";
	/**
	 * Actions taken during navigation; NAVI_CLICK_SPEED and NAVI_CLICK_STARNUM use the hyphen path
	 * form while their neighbours are plain phrases.
	 */
	public static final String NAVI_CLICK_DATA = "导航时点击数据";
	public static final String NAVI_CLICK_ROUTE = "导航时点击路线";
	public static final String NAVI_CLICK_MORE = "导航时点击更多";
	public static final String NAVI_CLICK_SEARCH = "导航时点击搜索";
	public static final String NAVI_CLICK_SPEED = "导航-工具-速度";
	public static final String NAVI_CLICK_STARNUM = "导航-工具-卫星数量";
	public static final String NAVI_CLICK_NEARBY = "导航时点击周边";
	/**
	 * Non-navigation counterparts of the clicks above, plus route switching by tap and by swipe.
	 */
	public static final String CLICK_DATA = "点击数据";
	public static final String CLICK_ROUTE_CLICKITEM = "点击路线切换选中";
	public static final String CLICK_ROUTE_PAGESCROLL = "路线切换滑动事件";
	public static final String MAP_NAVI_BTN = "点击地图首页的导航按钮";
	/**游标*/
	public static final String CURSOR_NAVI_SHOW = "点击游标的导航按钮";
	/**
	 * Cursor actions: its navigation button above and its nearby-search button here.
	 */
	public static final String CURSOR_NEARBY = "点击游标的周边搜索按钮";
	/**更多页面点击按钮*/
	public static final String CLICK_SEARCH = "点击搜索";
	/**
	 * Clicks on the more page; OPTION_ values here put an underscore after the page word, unlike
	 * the hyphenated tool labels above.
	 */
	public static final String CLICK_SEARCH_CITY = "点击搜索切换城市";
	public static final String CLICK_SEARCH_OPTION = "点击搜索更多进入周边搜索界面";
	public static final String CLICK_NEARBY = "点击周边";
	public static final String CLICK_NEARBY_CENTERCHANGE = "点击周边地图中心点";
	public static final String CLICK_MORE = "点击更多";
	public static final String OPTION_ABOUT = "更多_关于软件";
	public static final String OPTION_DATA = "更多_常用数据";
	public static final String OPTION_SERVICE = "更多_车主服务";
	public static final String OPTION_SETTING = "更多_设置";
	public static final String ADDTO_DESKTOP = "常用数据-添加到桌面";
	/**设置*/
	public static final String OPTION_CARICON_TYPY1 = "设置-车标1";
	/**
	 * With OPTION_CARICON_TYPY1, four car icon choices; the digit ending each value matches the
	 * TYPY number in its field name.
	 */
	public static final String OPTION_CARICON_TYPY2 = "设置-车标2";
	public static final String OPTION_CARICON_TYPY3 = "设置-车标3";
	public static final String OPTION_CARICON_TYPY4 = "设置-车标4";
	public static final String OPTION_GPS_SWITCH = "设置-GPS定位开关";
	public static final String OPTION_CELL_SWITCH = "设置-基站定位开关";
	/**
	 * The EYEDOG, EYENAVI and SHOTNAVI pairs differ only in the full-width bracketed character at
	 * the end; both brackets are full-width, so ASCII parentheses would not match.
	 */
	public static final String OPTION_EYEDOG_OPEN = "设置-非导航时电子眼播报（开）";
	public static final String OPTION_EYEDOG_CLOSE = "设置-非导航时电子眼播报（关）";
	public static final String OPTION_EYENAVI_OPEN = "设置-导航电子眼播报开关（开）";
	public static final String OPTION_EYENAVI_CLOSE = "设置-导航电子眼播报开关（关）";
	public static final String OPTION_SHOTNAVI_OPEN = "设置-导航简介播报语音（开）";
	public static final String OPTION_SHOTNAVI_CLOSE = "设置-导航简介播报语音（关）";
	/**
	 * Three voice playback frequency levels, simple, standard and detailed, numbered 1 to 3 in the
	 * field names.
	 */
	public static final String OPTION_PLAY_TYPE1 = "设置-语音播报频度设置（简单播报）";
	public static final String OPTION_PLAY_TYPE2 = "设置-语音播报频度设置（标准播报）";
	public static final String OPTION_PLAY_TYPE3 = "设置-语音播报频度设置（详细播报）";
	/**分享*/
	
	public static final String SHARE_POI_LABLE = "分享POI";
	/**
	 * Sharing labels for a POI, the app and a screenshot, plus taking a screenshot on its own.
	 */
	public static final String SHARE_MAPBAR_LABLE = "分享导航犬";
	public static final String SHARE_CUTIMAGE_LABLE = "分享截图";
	public static final String CUTEIMAGE_LABLE = "截图";
	/**数据下载*/
	public static final String DOWNLOAD_MAP_LABLE = "地图下载";
	public static final String DOWNLOAD_FEATURE_LABLE = "特色数据";
	public static final String DOWNLOAD_CHINA_FREE_LABLE = "下载全国免费数据";
	public static final String FREE_INTEGRAL_LABLE = "免费积分";
	/**订单支付*/
	public static final String PAYBY_MOBILE_LABLE ="手机话费支付";
	public static final String PAYBY_TELCOM_LABLE ="电信话费支付";
	public static final String PAYBY_UNICOM_LABLE ="联通话费支付";
	public static final String PAYBY_NET_LABLE ="网站支付购买";
	public static final String PAYBY_UNION_LABLE ="银联支付购买";
	public static final String PAYBY_INTEGRAL_LABLE ="免费积分换购";
	/**
	 * The PAYBY_TEL_ entries add success, failure and license outcomes for one payment method,
	 * while the other PAYBY_ labels name only a method.
	 */
	public static final String PAYBY_TEL_LABLE ="手机支付购买";
	public static final String PAYBY_TEL_SUCC_LABLE ="手机支付购买成功";
	public static final String PAYBY_TEL_FAIL_LABLE ="手机支付购买失败";
	public static final String PAYBY_TEL_LICENSE_FAIL_LABLE ="手机支付授权失败";
	public static final String PAYBY_TEL_LICENSE_RETRY_LABLE ="手机支付自动重新获取授权";
	/**
	 * Automatic license retry and the user-pressed retry are separate labels that share all but
	 * their last characters.
	 */
	public static final String PAYBY_TEL_LICENSE_RETRY_BUTTON ="手机支付获取授权重试操作";
	public static final String DOWNLOAD_FREE_LABLE ="开始下载免费普通数据";
	public static final String PAYBY_YEEPAY_LABLE = "充值卡支付购买";
	public static final String PAYBY_WECHAT_LABLE = "微信支付购买";
	
	//爱心推手机推
	public static final String PUSH_IXINTUI_NOTIFICATION_CLICK = "爱心推推送-点击通知";
	//百度云推送
	public static final String PUSH_NOTIFICATION_CLICK = "百度云推送-点击通知";
	/** MENU按键首页显示*/

	public static final String MENU_MAP_MORE_LABLE = "MENU键更多";
	/**
	 * MENU key labels on the map home screen; all share the "MENU键" prefix.
	 */
	public static final String MENU_MAP_ROUTE_LABLE = "MENU键路线";
	public static final String MENU_MAP_LAYER_LABLE = "MENU键图层";
	public static final String MENU_MAP_SEARCH_LABLE = "MENU键搜索";
	public static final String MENU_MAP_CLEAR_LABLE = "MENU键清空";
	public static final String MENU_MAP_EXIT_LABLE = "MENU键退出";
	
	/** MENU按键导航中显示*/

	public static final String MENU_NAVI_MUTE_LABLE = "MENU键静音";
	/**
	 * MENU key labels during navigation use the same prefix as the map set, so the prefix alone
	 * does not tell the two screens apart.
	 */
	public static final String MENU_NAVI_REPLAN_LABLE = "MENU键重新规划";
	public static final String MENU_NAVI_DELETE_ROUTE_LABLE = "MENU键删除路线";
	public static final String MENU_NAVI_ROUTE_OVERVIEW_LABLE = "MENU键路线全览";
	
	/**
	 * ASCII keys for settings state; the three SCREEN_SWITCH_ values differ only after the common
	 * "screen_switch_" prefix, so startsWith finds the family and equals picks the choice.
	 */
	public static final String SETTING_CELLlOCATION_STATE = "setting_celllocation_state";
	public static final String SCREEN_SWITCH_NO = "screen_switch_no";
	public static final String SCREEN_SWITCH_NAVI = "screen_switch_navi";
	public static final String SCREEN_SWITCH_DEFUIT = "screen_switch_defuit";
	/**
	 * checkbox_ keys whose values do not repeat the field name; SHOW_NAVIROADVIEW_BUTTON_ON, for
	 * example, maps to "checkbox_naviroadview".
	 */
	public static final String SHOW_NAVIROADVIEW_BUTTON_ON = "checkbox_naviroadview";
	public static final String SHOW_REALROADPLAY_BUTTON_ON = "checkbox_realroadplay";
	public static final String SHOW_TMC_BUTTON_ON = "checkbox_tmc";
	public static final String SHOW_NAVIREALROAD_BUTTON_ON = "checkbox_navirealroad";
	/**
	 * camelCase keys; the value of SHOW_OBDTWO_NEW ends in 1, which is part of the key, so
	 * "showOBDTwoNew" without it is a different string.
	 */
	public static final String SHOW_SMALLMAP_ON_MAP = "showSmallmapOnmap";
	public static final String SHOW_VOICE_BUTTON_ON_MAP = "showVoiceButtonOnMap";
	public static final String SHOW_OBDTWO_NEW = "showOBDTwoNew1";
	/**
	 * A Chinese label placed among the ASCII keys; its car-service prefix matches the
	 * CHECKVIOLATIONS_ series further down.
	 */
	public static final String CHECKVIOLATIONS = "车主服务-违章查询";
	/**电话车险*/
	public static final String DRIVE_MY = "我的--电话车险";
	/**推广*/
	public static final String TUIGUANG_EVENT = "tuiguang_event";
	public static final String ECAR_EVENT = "ecar_event";
	public static final String EDRIVE_EVENT = "edrive_event";
	public static final String GOTO_REGISTER_LABLE = "点击激活按钮";
	
	
	/**
	 * The value shares no words with the field name, so anything matching this key must use
	 * "map_main_ui_shortcut_expand".
	 */
	public static final String FEATURELISTISOPEN ="map_main_ui_shortcut_expand";
	/**hud界面启动*/
	public static final String NAVI_HUD = "HUD界面启动";
	public static final String SOS = "车主服务-安吉救援";
	/**
	 * Monthly plan labels: purchase, paying from this number or another, a license check for each
	 * route, an unpaid order, and the automatic SMS.
	 */
	public static final String MONTHLY_PAY = "包月-全国数据-包月购买";
	public static final String MONTHLY_PAY_MAIN_PHONE = "包月-本机号码付费";
	public static final String MONTHLY_PAY_OTHER_PHONE = "包月-其他号码付费";
	public static final String MONTHLY_PAY_CHECK_LICENSE = "包月-全国数据-检查数据权限";
	public static final String MONTHLY_PAY_FAIL = "包月-订单未支付成功";
	public static final String MONTHLY_PAY_MAIN_PHONE_CHECK_LICENSE = "包月-本机号码付费-检查数据权限";
	public static final String MONTHLY_PAY_OTHER_PHONE_CHECK_LICENSE = "包月-其它号码付费-检查数据权限";
	public static final String MONTHLY_PAY_OUTO_SENDSMS = "包月-本机号码付费-自动发短信";
	public static final String INSURANCE_TRY = "车主服务-免费车险-试试手气";
	
	/**
	 * Two free insurance claims, self-drive and public transport, under the same car-service path
	 * as INSURANCE_TRY.
	 */
	public static final String INSURANCE_CAR_GETFREE = "车主服务-免费车险-自驾出行险领取";
	public static final String INSURANCE_PUBLIC_GETFREE = "车主服务-免费车险-公共交通险领取";
	/**
	 * The violation check group covers search, result, edit, multi-vehicle browsing, editing and
	 * adding, delete, refresh and city switch, three levels deep.
	 */
	public static final String CHECKVIOLATIONS_SEARCH = "车主服务-违章查询-立即查询";
	public static final String CHECKVIOLATIONS_RESULT = "车主服务-违章查询-查询结果";
	public static final String CHECKVIOLATIONS_EDIT = "车主服务-违章查询-编辑";
	public static final String CHECKVIOLATIONS_MORE = "车主服务-违章查询-多辆车-查询浏览量";
	public static final String CHECKVIOLATIONS_MORE_EDIT = "车主服务-违章查询-多辆车-编辑";
	public static final String CHECKVIOLATIONS_MORE_ADD = "车主服务-违章查询-多辆车-添加车辆";
	public static final String CHECKVIOLATIONS_DELETE = "车主服务-违章查询-删除";
	public static final String CHECKVIOLATIONS_FRESH = "车主服务-违章查询-刷新";
	public static final String CHECKVIOLATIONS_CHANGECITY = "车主服务-违章查询-切换城市";
	
	public static final String WEATHER_FORCAST = "车主服务-天气预报"; 
	/**
	 * Three labels: the service itself, calling the driver, and calling the service's main line.
	 */
	public static final String E_DRIVER="E代驾";
	public static final String E_DRIVER_PERSON="拨打师傅电话";
	public static final String E_DRIVER_DEFAULT="拨打E代驾官网电话";
	/**
	 * ECAR_ labels trace one flow: entry from the map or options, registration pages, receiving a
	 * destination and calling; ECAR_CLICK_PACKAGE holds only the word for click.
	 */
	public static final String ECAR_CLICK_ICON = "点击主页面人工导航";
	public static final String ECAR_CLICK_FROM_OPTION = "车主服务-人工导航";
	public static final String ECAR_ACCESS_REGISTER_SUCCESS = "访问注册成功页面";
	public static final String ECAR_ACCESS_RENEWALS_PAGE = "访问续费页面";
	public static final String ECAR_CLICK_REGISTER_BUTTON = "点击注册按钮";
	public static final String ECAR_TO_REGISTER = "进入注册页面";
	public static final String ECAR_RECEIVED_DEST_SUCCESS = "成功接收目的地";
	public static final String ECAR_MAKE_CALL = "拨打电话页面";
	public static final String ECAR_CLICK_CALL_ICON = "拨打电话按钮";
	public static final String ECAR_CLICK_PACKAGE = "点击";
	
	/**每次启动流量统计*/
	//所有用户
	public static final String ACT_SOFT_START = "软件启动";
	/**
	 * Startup counts split into offline and online starts, with city changes alongside.
	 */
	public static final String ACT_OFFLINE_START = "离线启动";
	public static final String ACT_ONLINE_START = "在线启动";
	public static final String CITY_CHANGE = "城市切换";
	//分为有离线数据和没离线数据进一步统计
	public static final String ACT_HAVE_STUFF = "有物料";
	/**
	 * Have and lack pairs for stuff and for JSON, then a combined label for offline with both.
	 */
	public static final String ACT_NOT_HAVE_STUFF = "缺少物料";
	public static final String ACT_HAVE_JSON = "有JSON";
	public static final String ACT_NOT_HAVE_JOSN = "缺少JSON";
	public static final String ACT_OFFLINE_STUFF_JOSN = "离线有物料和JOSN";
	//下载过得用户
	public static final String ACT_HAVE_DOWNLOAD_STUFF = "有下载过物料";
	public static final String ACT_HAVE_DOWNLOAD_JSON = "有下载过JSON";
	/** 第一次广告定位城市失败*/
	public static final String ACT_FIRST_LOC_FAILED_EVENT = "first_loc_failed_event";
	/**计费成功*/
	public static final String ACT_BILLING_SUCCESS = "计费成功";
	/**请求JSON成功*/
	public static final String ACT_REQUEST_JSON_SUCCESS = "请求JSON成功";
	/**符合展示条件*/
	public static final String ACT_MATCH_DISPLAY_CONDITION = "符合展示条件";
	/**离线启动*/
	public static final String ACT_OFFLINE_START_EVENT = "offlinestart";
	/**在线启动*/
	public static final String ACT_ONLINE_START_EVENT = "onlinestart";
	/**软件启动*/
	public static final String ACT_SOFTWARE_OPEN_EVENT = "softwareopen";
	/**活动*/
	public static final String AC_GET_CHANNEL = "点击特权活动-";
	/**
	 * Unlike AC_GET_CHANNEL just above, whose value ends in a trailing "-", these are complete
	 * labels; the two activity slots differ only in the digit.
	 */
	public static final String ACTION1_MY = "我的--活动1";
	public static final String ACTION2_MY = "我的--活动2";
	public static final String ELEEYE_MEAL_LABEL = "新交规我不怕";
	public static final String LABOUR_MEAL_LABEL = "带着粽子去郊游";
	/**计费code：支付宝支付成功*/
	public static final String ALIPAY_RESULT_SUCCESS = "支付宝:操作成功";
	/**计费code：支付宝订单支付失败*/
	public static final String ALIPAY_RESULT_FAIL = "支付宝:订单支付失败";
	/**计费code：支付宝格式不正确*/
	public static final String ALIPAY_RESULT_FORMAT_ERROR = "支付宝:数据格式不正确";
	/**计费code：支付宝重新绑定账号*/
	public static final String ALIPAY_RESULT_REBIND = "支付宝:重新绑定账号";
	/**计费code：支付宝服务器繁忙*/
	public static final String ALIPAY_RESULT_SERVER_BUSY = "支付宝:服务器繁忙";
	/**计费code：支付宝系统异常*/
	public static final String ALIPAY_RESULT_SYSTEM_EXCEPTION = "支付宝:系统异常";
	/**计费code：支付宝联网失败或没有网络数据*/
	public static final String ALIPAY_RESULT_NET_FAILURE = "支付宝:联网失败或没有网络";
	/**计费code：用户中途取消支付操作*/
	public static final String ALIPAY_RESULT_CANCEL = "支付宝:用户中途取消支付操作";
	/**计费code：支付宝检查该用户是否是被绑定账户*/
	public static final String ALIPAY_RESULT_RELEASE_BIND = "支付宝:该用户已接触绑定";
	/**计费code：支付宝被冻结或不允许支付，无法支付*/
	public static final String ALIPAY_RESULT_REJECT_PAY = "支付宝:该用户绑定的支付宝账户被冻结或不允许支付";
	/**计费code：支付宝支付服务正在进行系统升级操作*/
	public static final String ALIPAY_RESULT_UPGRADE = "支付宝:支付服务正在进行升级操作";
	/**计费code：支付宝价格提示框上选择取消*/
	public static final String ALIPAY_RESULT_DIALOG_CANCEL = "支付宝:价格提示框选择取消";
	/**计费code：支付结果，成功*/
	public static final String MOBILE_RESULT_SUCCESS = "手机话费:支付成功";
	/**计费code：支付结果，取消安装插件*/
	public static final String MOBILE_RESULT_PLUGIN_CANCEL = "手机话费:取消安装插件";
	/**计费code：支付结果，取消升级插件*/
	public static final String MOBILE_RESULT_PLUGIN_UPDATE_CANCEL = "手机话费:取消升级插件";
	/**计费code：支付结果，价钱弹出框上选择取消*/
	public static final String MOBILE_RESULT_DIALOG_CANCEL = "手机话费:价钱提示框选择取消";
	/**计费code：支付结果，支付失败或取消*/
	public static final String MOBILE_RESULT_FAIL = "手机话费:支付失败或取消";
	/**计费code：支付结果，没有Sim卡*/
	public static final String MOBILE_RESULT_CARD_NOEXIST = "手机话费:无SIM卡";
	/**计费code：支付结果，不是移动卡*/
	public static final String MOBILE_RESULT_CARD_INVALID = "手机话费:非移动卡";
	/**计费code：支付结果，联网失败或没有网络数据*/
	public static final String MOBILE_RESULT_NET_FAILURE = "手机话费:联网失败或没有网络";
	/**计费code：支付结果，服务器繁忙*/
	public static final String MOBILE_RESULT_SERVER_BUSY = "手机话费:服务器繁忙";
	/**计费code：电信计费支付，联网失败或没有网络*/
	public static final String TELCOM_RESULT_NET_FAILURE = "电信话费:联网失败或没有网络";
	/**计费code：电信计费支付，服务器繁忙*/
	public static final String TELCOM_RESULT_SERVER_BUSY = "电信话费:服务器繁忙";
	/**计费code：点击弹框取消支付*/
	public static final String TELCOM_RESULT_DIALOG_CANCEL = "电信话费:提示框选择取消";
	/**计费code：点击弹框确认支付*/
	public static final String TELCOM_RESULT_DIALOG_OK = "电信话费:提示框选择确认";
	/**计费code：没有Sim卡*/
	public static final String TELCOM_RESULT_CARD_NOEXIST = "电信话费:无SIM卡";
	/**计费code：不是电信卡*/
	public static final String TELCOM_RESULT_CARD_INVALID = "电信话费:非电信卡";
	
	/**
	 * Location-sharing labels, all opening with the same prefix: entry points, invitations by SMS,
	 * WeChat and contacts, profile edit, bubble actions and leaving.
	 */
	public static final String LOCATION_SHARE_ENTRY_SMS = "朋友圈入口短信";
	public static final String LOCATION_SHARE_SEND_SMS = "朋友圈发送短信邀请";
	public static final String LOCATION_SHARE_SEND_WX = "朋友圈微信邀请";
	public static final String LOCATION_SHARE_ENTRY_TOOLS = "朋友圈入口工具栏";
	public static final String LOCATION_SHARE_INVITE = "朋友圈邀请好友通讯录";
	public static final String LOCATION_SHARE_EDIT_SELF = "朋友圈编辑我的信息";
	public static final String LOCATION_SHARE_SEND_SMS_POP = "朋友圈点击气泡发送短信";
	public static final String LOCATION_SHARE_SEND_PHONE_POP = "朋友圈点击气泡打电话";
	public static final String LOCATION_SHARE_EXIT = "朋友圈点击退圈";
	
	public static final String OTHER_ENTRY_OVICE = "地图界面-语音入口";
	
	//推送流量统计
	public static final String AD_SUIXING_CLICK = "广告随行点击";
	/**
	 * With AD_SUIXING_CLICK, these four cross ad and nearby clicks with two sources.
	 */
	public static final String NEARBY_SUIXING_CLICK = "周边随行点击";
	public static final String NEARBY_BUS_CLICK = "周边公交点击";
	public static final String AD_BUS_CLICK = "公交广告点击";
	
	//摄像头播报设置
	public static final String SYSTENSETTING_CAMERABROADCAST_LABEL = "摄像头播报设置";
	/**
	 * Settings labels; CAMERABROADCAST_CHOICE below is an ASCII snake_case key, not display text
	 * like its neighbours.
	 */
	public static final String SYSTENSETTING_INTERENLARGE_LABEL = "路口放大图";
	public static final String SYSTENSETTING_REALTRAFFIC_LABEL = "实时路况";
	public static final String SYSTENSETTING_TMC_LINE = "路口概览条设置";
	public static final String SYSTENSETTING_ADD_SHORT = "返回直接添加一键导航";
	public static final String CAMERABROADCAST_CHOICE = "camerabroadcast_setting";
	
	/**
	 * Dual-screen labels use a double hyphen between screen and action.
	 */
	public static final String EXIT_ARNAVI = "双屏导航--退出双屏导航";
	public static final String ARNAVI_START_RECORD = "双屏导航--行车记录仪";
	public static final String ARNAVI_CHANGE_SCREEN = "双屏导航--全屏/半屏";
	
	/**
	 * Entry points grouped by screen prefix, navigation, my page and map home, each followed by
	 * "--" and the feature.
	 */
	public static final String GOTO_ARNAVI = "导航界面--进入双屏导航";
	public static final String RECORDER_MY = "我的--行车记录仪";
	public static final String ROADCAMERA_MY = "我的--电子狗";
	
	public static final String ROADCAMERA_MAP = "地图主界面--电子狗";
	public static final String RECORDER_MAP = "地图主界面--行车记录仪";
	public static final String CHECKVIOLATIONS_MAP = "地图主界面--违章查询";
	public static final String MAP_OBDTWO = "地图主页面--图吧汽车卫士";
	
	//行车记录仪
	public static final String DRIVINGRECORDER_MAP_ENTER_LABLE = "行车记录仪地图入口";
	/**
	 * Recorder entries from map and navigation, and its photo and video actions.
	 */
	public static final String DRIVINGRECORDER_NAVI_ENTER_LABLE = "行车记录仪导航入口";
	public static final String DRIVINGRECORDER_PHOTOGRAPH_FUNCTION_LABLE = "行车记录仪点击拍照";
	public static final String DRIVINGRECORDER_VIDEO_FUNCTION_LABLE = "行车记录仪点击录像";
	
	public static final String USER_OBDTWO = "我的--图吧汽车卫士";
	public static final String USER_CASH = "我的--提现";
	/**新用户首次提现*/
	public static final String USER_FIRST_CASH = "user_first_cash";
	
	//群组入口流量
	public static final String CLICK_ACTIVITY_BUTTON_ON_MAP = "在地图点击活动按钮";
	/**
	 * Ad view clicks on route planning: the view itself and its delete button.
	 */
	public static final String CLICK_ADVIEW_ON_ROUTE = "在路线规划点击广告视图";
	public static final String CLICK_ADVIEW_DELETE_BUTTON_ON_ROUTE = "在路线规划点击广告视图中的删除按钮";
	// 导航界面流量
	public static final String NAVI_SHOW_2DNORMAL = "导航-工具-2D车头向上";
	/**
	 * With NAVI_SHOW_2DNORMAL, the three navigation view modes, the same ones the COMPASS_ labels
	 * switch between.
	 */
	public static final String NAVI_SHOW_2DNOTH = "导航-工具-2D正北";
	public static final String NAVI_SHOW_3D = "导航-工具-3D车头向上";
	// 电子狗时间
	public static final String ROADCAMERA_TIME = "电子狗过程耗时大约：";
	// 导航时间
	public static final String NAVI_TIME = "导航过程耗时大约：";
	// 语音识别成功与否统计
	public static final String GETVOICE_RESULT_SUCC_LABEL = "语音识别成功";
	/**
	 * Success and failure pair for voice recognition; the two duration labels just above end in a
	 * full-width colon, like FIRST_CITY_ANALYSIS_LABLE.
	 */
	public static final String GETVOICE_RESULT_FAIL_LABEL = "语音识别失败";
	/**
	 * From here to noRoutePlayStateKey the field names are camelCase but most values are the name
	 * upper-cased with no separators, as settingGpsTrace gives "SETTINGGPSTRACE"; routePlanTypeKey
	 * is lower case, settingWeatherPlayKey drops PlayKey and noRoutePlayStateKey gains ENABLE, so
	 * always copy the value.
	 */
	public static final String isCloseEnterArTipPop = "ISCLOSEENTERARTIPPOP";
	public static final String settingEmergencyRecording = "SETTINGEMERGENCYRECORDING";
	public static final String settingGpsTrace = "SETTINGGPSTRACE";
	public static final String settingAutoRecording = "SETTINGAUTORECORDING";
	public static final String settingLoopRecording = "SETTINGLOOPRECORDING";
	public static final String settingStopRecording = "SETTINGSTOPRECORDING";
	public static final String settingSoundRecording = "SETTINGSOUNDRECORDING";
	public static final String settingWeatherPlayKey = "SETTINGWEATHER";
	public static final String isFirstEnterRecorder = "ISFIRSTENTERRECORDER";
	public static final String isFirstEnterAR = "ISFIRSTENTERAR";
	public static final String routePlanTypeKey = "routeplantype";
	public static final String naviPlayTypeKey = "NAVIPLAYTYPEKEY";
	public static final String voicePlayTypeKey = "VOICEPLAYTYPEKEY";
	public static final String noRoutePlayStateKey = "ENABLENOROUTEPLAYSTATE";
	//路况流量
	public static final String REALTRAFFIC_BLOCK = "realtraffic_block";
	
	//广告栏下载更新
	public static final String UPDATE_BASE_CMR = "更新普版电子眼";
	/**
	 * Update and download of the basic electronic eye data.
	 */
	public static final String DOWNLOAD_BASE_CMR = "下载普版电子眼";

	public static final String BUY_VIPDATA_LABLE = "购买专业版本数据";
	public static final String BUY_OTHER_EYEDATE_LABLE = "购买特色数据电子眼";
	//增强版电子眼
	public static final String ELEEYE_DATAVIEW_BUTTON = "数据页面---增强版电子眼按钮";
	/**
	 * Enhanced electronic eye flow: the data page button, the download button, then one label per
	 * payment channel, using "---" as separator.
	 */
	public static final String ELEEYE_DOWNLOAD_BUTTON = "数据详情页面---立即下载按钮（增强版电子眼）";
	public static final String ELEEYE_PAY_YEEPAY = "增强版电子眼页面---手机充值卡支付";
	public static final String ELEEYE_PAY_TELCOM = "增强版电子眼页面---电信手机话费支付";
	public static final String ELEEYE_PAY_MOBILE = "增强版电子眼页面---移动手机话费支付";
	public static final String ELEEYE_PAY_UNIONPAY = "增强版电子眼页面---银联在线支付";
	public static final String ELEEYE_PAY_ALIPAY = "增强版电子眼页面---手机支付宝购买";

	//特色数据入口
	public static final String DATA_STORE_MAP = "主页面点击提示进入特色数据 ";
	/**
	 * Entry into the featured data store from the main page and from the road camera screen.
	 */
	public static final String DATA_STORE_ROADCAMERA = "电子狗点击提示进入特色数据";
	
	//我的页面入口
	public static final String OPTION_MY_CAR = "点击进入我的爱车";
	/**
	 * My page entries for my car, VIP promotion and frequent data.
	 */
	public static final String OPTION_MY_VIP = "点击进入vip用户推广";
	public static final String OPTION_MY_DATA = "点击进入常用数据";
	
	//组件化
	public static final String OPTION_MESSAGE_BOX = "消息盒子入口";
	/**
	 * Message box entry and its share button, then two free insurance entries.
	 */
	public static final String OPTION_MESSAGE_BOX_SHARE = "消息盒子分享按钮";
	public static final String OPTION_MAIN_INSURE = "车主服务-免费车险-主页面";
	public static final String OPTION_MORE_INSURE = "车主服务-免费车险";
	
	/**
	 * Points centre, points store, a post-navigation points prompt and the cash-out click; the
	 * last three constants are search tab labels.
	 */
	public static final String SCORE_GO_MILEAGE_CENTER = "进入积分中心页面";
	public static final String SCORE_GO_EXCHANGE_STORE = "进入积分商城页面";
	public static final String SCORE_ALERT_HAVE_CREDITS = "导航结束,弹框提示领取积分";
	public static final String SCORE_GO_TAKE_CASH = "用户中心,点击提现";
	public static final String SEARCH_EVENT_MARK_TAB = "历史标记";
	public static final String SEARCH_EVENT_HISTORY_TAB = "历史搜索";
	public static final String SEARCH_EVENT_HOTTYPE_TAB = "热门类型";
	
	/**
	 * Mutable global flag, false until assigned; as a plain static field it is shared by all
	 * classes and threads, and nothing here resets it after use.
	 */
	public static boolean isOneKeyNavi = false;
	/**
	 * Starts null, so readers must check for null before use; it holds a reference, so whoever
	 * sets it and whoever reads it share the same POIObject instance.
	 */
	public static POIObject poiObject = null;
	/**
	 * Two independent fields; nothing in this class keeps iswechatpoi and wechatpoistr consistent,
	 * so a writer must set both.
	 */
	public static boolean iswechatpoi = false;
	public static String wechatpoistr = "";
	/**
	 * Four non-final strings, so readers see the current value at run time rather than an inlined
	 * copy; three start with the same text while ENGINE_TRINITY differs, and any assignment
	 * changes the value for the whole process.
	 */
	public static String MAPBAR_TRINITY = "mapbar_yellownavidog";
	public static String ANDROID_TRINITY = "mapbar_yellownavidog";
	public static String ENGINE_TRINITY = "mapbar_trinity";
	public static String GAIN_TRINITY = "mapbar_yellownavidog";
	
}
