/*
 * Holds the endpoint strings the app requests, split into final constants fixed at compile time
 * and mutable static fields that a static block overwrites once, during class initialization. Java
 * runs the field initializers in textual order first and then the static block. That block asks
 * TestHelper whether the LAN data store is selected and calls initLanUrls or initWanUrls.
 * Whichever method runs decides the values callers see, so an inline value matters only for a
 * field that neither method assigns. Many strings end in "=" or "?", and callers append the
 * parameter value or the whole query themselves.
 */
package cn.com.mirarex.android.navidog4x.util;

import com.ellaza.android.base.TestHelper;

public class URLConfigs {
	
    /**
     * Being final and built only from literals, this and the other final strings above
     * SUGGEST_HOST's block are compile-time constants, so their values are copied into calling
     * classes, and changing one means recompiling those callers too.
     */
    public static final String URL = "http://datamobile.vendor.example/map/navigation/android/3in1/nbc06/servers.plist";
    /**
     * Shared prefix for the three configuration URLs below. Each ends in "versionCode=" so a
     * caller appends the version, for example ...ACTION&versionCode= followed by 25.
     */
    public static final String ACTIVITY_HEADER = "http://wireless.vendor.example/market/";
    //首页获得OBD活动的配置内容
    public static final String INDEX_ACTIVITY_CONFIGURATION_CONTENT = ACTIVITY_HEADER
            + "config/searchConfigureDatePro?column=dynamic_ANDROIDyellownavidog"
            + "ACTION&versionCode=";
    //首页获得OBD用户使用过的标识
    public static final String INDEX_USER_OBDTWO_CONTENT = "http://detail.m.tmall.com/item.htm?id=41419380896";
    //我的活动1的配置内容
    public static final String MY_ACTIVITY_1_CONFIGURATION_CONTENT = ACTIVITY_HEADER
            + "config/searchConfigureDatePro?column=dynamic_ANDROIDyellownavidog"
            + "ACTION1&versionCode=";
    //我的活动2的配置内容
    public static final String MY_ACTIVITY_2_CONFIGURATION_CONTENT = ACTIVITY_HEADER
            + "config/searchConfigureDatePro?column=dynamic_ANDROIDyellownavidog"
            + "ACTION2&versionCode=";

    public static final String SUGGEST_HOST = "http://suggest.vendor.example/json/";

	/**
	 * Each mutable field from here down gets its working value from initLanUrls or initWanUrls in
	 * the static block below, which runs after these inline assignments.
	 */
	public static String CHECK_AD_URL = "http://wireless.vendor.example/update/ad_3in1.jsp?ch=gbk";
	// 数据存储普通服务器地址
	public static String SERVER_STORE_URL = "http://wireless.vendor.example/datastore/rest/services/getDataList?_use_product="
			+ Config.MAPBAR_TRINITY + "&_update_time=";
	// 数据存储数据服务器地址
	public static String SERVER_DATA_URL = "http://wireless.vendor.example/datastore/rest/services/getJsonData?_use_product="
			+ Config.MAPBAR_TRINITY + "&_other_ut=";

	// 根据用户信息获取必要的授权信息(支付渠道，授权状态信息)
	public static String NSERVER_LICENSE_URL = "https://ds.vendor.example/datastore/rest/services/authority/getAuthority";
	// 创建订单
	public static String NPAY_CREATE_ORDER_URL = "https://ds.vendor.example/datastore/rest/services/authority/newCreateOrder?_use_product="
			+ Config.MAPBAR_TRINITY;
	// 获取订单状态
	public static String NPAY_GET_ORDER_STATE_URL = "https://ds.vendor.example/datastore/rest/services/getOrderById?_orderId=";
	// 验证被授权码接口
	public static String NSERVER_REGISTER_URL = "https://ds.vendor.example/datastore/rest/services/authority/activeCodeService?_use_product="
			+ Config.MAPBAR_TRINITY + "&_phone=0&_active_code=";
	// 获取支付方式
	public static String NSERVER_PAY_URL = "http://wireless.vendor.example/datastore/rest/services/getPaymentType?_use_product="
			+ Config.MAPBAR_TRINITY;

	// 推广渠道激活
	// 获取渠道状态接口
	public static String AC_AVAILABLE_URL = "http://wireless.vendor.example/promote/channel/available";
	/**
	 * Ends in "?" with no parameters, so callers supply the entire query string.
	 */
	public static String AC_GET_WEBVIEW_URL = "http://life.vendor.example/w/specific/specificCode.jsp?";

	// 交规地带
	// 城市列表接口
	public static String CV_CITYLIST_URL = "http://wireless.vendor.example/sijibang/services/CityList";
	// 违章信息查询
	public static String CV_QUERY_VIOLATION_URL = "http://wireless.vendor.example/sijibang/services/query?";
	// 绑定车辆信息
	public static String CV_BIND_HPHM_URL = "http://wireless.vendor.example/sijibang/services/Synchronous?";

	/**
	 * The TAKE_* fields, USER_TOKEN_CHECK_URL and MILEAGE_INTEGRAL_DESC_URL are assigned in
	 * neither init method, so they keep these inline values whichever network is chosen.
	 */
	public static String TAKE_CASH_FIRST_URL = "http://ms.adpartner.example/adwap/rest/services/getAwardPrice";
	public static String TAKE_AWARDPRICE_URL = "http://ms.adpartner.example/adwap/rest/services/getUserBalance";
	public static String TAKE_CASHVIEW_URL = "http://m.adpartner.example/index.html";
	public static String POI_WEBKIT_URL = "http://life.vendor.example/poi/nid.do?ver=3.0&nid=";
	/**
	 * Config.ANDROID_TRINITY is appended as the last path segment, and its value is read when this
	 * class initializes.
	 */
	public static String USER_TOKEN_CHECK_URL = "http://uc.vendor.example/user/auth_lock/"+ Config.ANDROID_TRINITY;
	
	//获取消息中心接口
	public static String MESSAGE_GETNEW_URL = "http://wireless.vendor.example/mbox/rest/services/getNewMessage?";
	
	/**
	 * The ${channelName}, ${versionCode} and ${cityName} tokens stay as literal text, because
	 * nothing in this class fills them in.
	 */
	public static String MESSAGE_URL = "http://life.vendor.example/w/3in1/list.html?channel=${channelName}&version=${versionCode}&city=${cityName}&useProduct="+Config.MAPBAR_TRINITY;
	
	public static String MESSAGE_OVERLAY_URL = "http://wireless.vendor.example/superlevel/resultdata?";
	/**
	 * 获取里程积分-我的总积分
	 * */
	public static String MILEAGE_INTEGRAL_GET_TOTAL_URL = "http://192.168.85.38:7082/integralWeb/rest/services/getIntegral?";
	
	/**
	 * 每日新增积分接口
	 * */
	
	public static String MILEAGE_INTEGRAL_ADD_SCORE_URL = "http://192.168.85.38:7082/integralWeb/rest/services/addIntegral?";
	
	/**
	 * autologin 自动登录接口 
	 */
	public static String MILEAGE_INTEGRAL_EXCHANGE_STORE = "http://192.168.85.38:7082/integralWeb/rest/services/autologin?";

	/**
	 * 积分使用说明URL
	 */
	public static String MILEAGE_INTEGRAL_DESC_URL = "http://r.vendor.example/webSystemConfigure/2015/1/12/100/20150112061753.html";
	
	
	static {
		// Runs once, when the class is first initialized, so the branch is fixed for the life of
		// the class. A later change to the TestHelper flag does not move these fields, though they
		// remain public and non-final, so other code can still reassign them.
		if (TestHelper.getInstance().isDataStoreLan()) {
			initLanUrls();
		} else {
			initWanUrls();
		}
	}

	/**
	 * Assigns the WAN hosts to every mutable field except the ones named above. Its values replace
	 * the inline initializers wherever the two differ: NSERVER_PAY_URL, for instance, ends up on
	 * the ds host here rather than the wireless host written at its declaration.
	 */
	private static void initWanUrls() {
		CHECK_AD_URL = "http://wireless.vendor.example/update/ad_3in1.jsp?ch=gbk";
		// 数据存储普通服务器地址
		SERVER_STORE_URL = "http://wireless.vendor.example/datastore/rest/services/getDataList?_use_product="
				+ Config.MAPBAR_TRINITY + "&_update_time=";
		// 数据存储数据服务器地址
		SERVER_DATA_URL = "http://wireless.vendor.example/datastore/rest/services/getJsonData?_use_product="
				+ Config.MAPBAR_TRINITY + "&_other_ut=";

		// 根据用户信息获取必要的授权信息(支付渠道，授权状态信息)
		NSERVER_LICENSE_URL = "https://ds.vendor.example/datastore/rest/services/authority/getAuthority";
		// 创建订单
		NPAY_CREATE_ORDER_URL = "https://ds.vendor.example/datastore/rest/services/authority/newCreateOrder?_use_product="
				+ Config.MAPBAR_TRINITY;
		// 获取订单状态
		NPAY_GET_ORDER_STATE_URL = "https://ds.vendor.example/datastore/rest/services/getOrderById?_orderId=";
		// 验证被授权码接口
		NSERVER_REGISTER_URL = "https://ds.vendor.example/datastore/rest/services/authority/activeCodeService?_use_product="
				+ Config.MAPBAR_TRINITY + "&_phone=0&_active_code=";
		// 获取支付方式
		NSERVER_PAY_URL = "http://ds.vendor.example/datastore/rest/services/getPaymentType?_use_product="
				+ Config.MAPBAR_TRINITY;

		// 推广渠道激活
		// 获取渠道状态接口
		AC_AVAILABLE_URL = "http://wireless.vendor.example/promote/channel/available";
		AC_GET_WEBVIEW_URL = "http://life.vendor.example/w/specific/specificCode.jsp?";

		// 交规地带
		// 城市列表接口
		CV_CITYLIST_URL = "http://wireless.vendor.example/sijibang/services/CityList";
		// 违章信息查询
		CV_QUERY_VIOLATION_URL = "http://wireless.vendor.example/sijibang/services/query?";
		// 绑定车辆信息
		CV_BIND_HPHM_URL = "http://wireless.vendor.example/sijibang/services/Synchronous?";

		POI_WEBKIT_URL = "http://life.vendor.example/poi/nid.do?ver=3.0&nid=";

		// 消息中心接口
		MESSAGE_GETNEW_URL = "http://wireless.vendor.example/mbox/rest/services/getNewMessage?";
		
		MESSAGE_URL = "http://life.vendor.example/w/3in1/list.html?channel=${channelName}&version=${versionCode}&city=${cityName}&useProduct="+Config.MAPBAR_TRINITY;
		
		MESSAGE_OVERLAY_URL = "http://wireless.vendor.example/superlevel/resultdata?";
		// The three integral fields are declared with a numeric host and port; this branch moves
		// them to the wireless host, so in WAN mode their inline values are never used.
		MILEAGE_INTEGRAL_GET_TOTAL_URL = "http://wireless.vendor.example/integralWeb/rest/services/getIntegral?";
		
		MILEAGE_INTEGRAL_ADD_SCORE_URL = "http://wireless.vendor.example/integralWeb/rest/services/addIntegral?";
		
		MILEAGE_INTEGRAL_EXCHANGE_STORE = "http://wireless.vendor.example/integralWeb/rest/services/autologin?";
	}

	/**
	 * Points the data-store, channel, violation, POI and message fields at numeric hosts with
	 * explicit ports. The trailing "?" or "=" endings match the WAN values, so callers build
	 * requests the same way in either mode; only the host, port and path prefix change.
	 */
	private static void initLanUrls() {
		// Identical to the WAN value, so CHECK_AD_URL does not depend on the branch taken.
		CHECK_AD_URL = "http://wireless.vendor.example/update/ad_3in1.jsp?ch=gbk";
		// 数据存储普通服务器地址
		SERVER_STORE_URL = "http://192.168.85.38:8099/datastore/rest/services/getDataList?_use_product="
				+ Config.MAPBAR_TRINITY + "&_update_time=";
		// 数据存储数据服务器地址
		SERVER_DATA_URL = "http://192.168.85.38:8099/datastore/rest/services/getJsonData?_use_product="
				+ Config.MAPBAR_TRINITY + "&_other_ut=";

		// 根据用户信息获取必要的授权信息(支付渠道，授权状态信息)
		NSERVER_LICENSE_URL = "http://192.168.85.38:8099/datastore/rest/services/authority/getAuthority";
		// 创建订单
		NPAY_CREATE_ORDER_URL = "http://192.168.85.38:8099/datastore/rest/services/authority/newCreateOrder?_use_product="
				+ Config.MAPBAR_TRINITY;
		// 获取订单状态
		NPAY_GET_ORDER_STATE_URL = "http://192.168.85.38:8099/datastore/rest/services/getOrderById?_orderId=";
		// 验证被授权码接口
		NSERVER_REGISTER_URL = "https://192.168.85.38:8443/datastore/rest/services/authority/activeCodeService?_use_product="
				+ Config.MAPBAR_TRINITY + "&_phone=0&_active_code=";
		// 获取支付方式
		NSERVER_PAY_URL = "http://192.168.85.38:8099/datastore/rest/services/getPaymentType?_use_product="
				+ Config.MAPBAR_TRINITY;

		// 推广渠道激活
		// 获取渠道状态接口
		AC_AVAILABLE_URL = "http://192.168.0.176:8009/channel/available";
		AC_GET_WEBVIEW_URL = "http://192.168.0.111:8024/w/specific/specificCode.jsp?";

		// 交规地带
		// 城市列表接口
		CV_CITYLIST_URL = "http://192.168.0.176:8025/services/CityList";
		// 违章信息查询
		CV_QUERY_VIOLATION_URL = "http://192.168.0.176:8025/services/query?";
		// 绑定车辆信息
		CV_BIND_HPHM_URL = "http://192.168.0.176:8025/services/Synchronous?";

		POI_WEBKIT_URL = "http://192.168.0.111:8024/poi/nid.do?ver=3.0&nid=";

		// 消息中心接口
		MESSAGE_GETNEW_URL = "http://192.168.85.38:8020/mbox/rest/services/getNewMessage?";
		// Keeps the same placeholders and useProduct suffix as the WAN value, so only the page
		// location changes.
		MESSAGE_URL = "http://666.wiki.vendor.example/message_list/list.html?channel=${channelName}&version=${versionCode}&city=${cityName}&useProduct="+Config.MAPBAR_TRINITY;
		
		MESSAGE_OVERLAY_URL = "http://203.0.113.10:28001/resultdata?";
		
		// These three integral values equal their inline initializers, so in LAN mode this branch
		// leaves them as they were.
		MILEAGE_INTEGRAL_GET_TOTAL_URL = "http://192.168.85.38:7082/integralWeb/rest/services/getIntegral?";
		
		MILEAGE_INTEGRAL_ADD_SCORE_URL = "http://192.168.85.38:7082/integralWeb/rest/services/addIntegral?";
		
		MILEAGE_INTEGRAL_EXCHANGE_STORE = "http://192.168.85.38:7082/integralWeb/rest/services/autologin?";
	}
}
