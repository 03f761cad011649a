/*
 * Forwards analytics events, error reports and pause/resume calls to MobclickAgent, dropping
 * events whose id or name is on a static block list. The list is filled once in the static
 * initializer; every onEvent overload checks it before sending, and only then is a debug line
 * logged under LogTag.ANALYSIS. MobConfig reads online configuration values by key and falls back
 * to a caller default. init runs its body once per process: it turns off automatic location and
 * derives the app channel from CollHardInfo, storing it in NaviApplication.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.content.Context;
import android.text.TextUtils;

import cn.com.mirarex.android.navidog4x.NaviApplication;

import com.ellaza.android.framework.util.StringUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.statistics.data.CollHardInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;

public class MapNaviAnalysis {

	/**
	 * Keys of online configuration parameters, read through getConfigParams.
	 */
	public static class MobConfig {
		/** 产品策略配置 */
		public static final String PRODUCT_STRATEGY = "product_strategy";
		
		/** 驾驶行程活动配置 */
		public static final String DRIVEACTIVITY = "driveActivity";
		
		/** 车牌限行自定义字符串 */
		public static final String LICENSEPLATENUMBERLIMIT = "licensePlateNumberLimit";
		
		/** 首页OBD入口地址 */
		public static final String INDEXPAGEOBDURL = "indexPageOBDUrl";
		
		/** 微信红包活动配置  */
		public static final String WECHATREDENVELOPEACTIVITY = "weChatRedEnvelopeActivity";
		
		/** 里程活动配置 */
		public static final String MALEAGE_ACTIVITY_CONFIG = "mileageActivityConfig";
		
		/** 详情页预定酒店 */
		public static final String BOOKINGHOTELURLFORPOIDETAIL = "bookingHotelUrlForPOIDetail";
		
		/** 首页入口 预定酒店 */
		public static final String BOOKINGHOTE_URL = "bookingHotelUrl";
				
		/** 交通违法查询，首页入口开关 */
		public static final String INDEXPAGEVIOLATIONOFTHEQUERY = "indexPageViolationOfTheQuery";
		
		/**
		 * 获取指定配置项目的value值
		 * 
		 * @param context
		 *            上下文
		 * @param key
		 *            指定的配置项目
		 * @param defVal
		 *            默认值
		 * @return 配置项目的value值
		 */
		public static String getConfigParams(Context context, String key,
				String defVal) {
			// The fetched value is replaced by defVal whenever StringUtil.isNull accepts it, so
			// callers get their default when the key has no usable online value.
			String tmpStr = MobclickAgent.getConfigParams(context, key);
			if (StringUtil.isNull(tmpStr)) {
				tmpStr = defVal;
			}
			return tmpStr;
		}

	}
	
	/**
	 * Event ids and names that are never sent: matched exactly against both the id and the name,
	 * and by substring in names of "datamanage_event" events.
	 */
	private static HashSet<String> listHideEventName = new HashSet<String>();
	/**
	 * Consulted only by isHideEventId, which matches by exact id.
	 */
	private static HashSet<String> listHideMapbarEventId = new HashSet<String>();
	static{
		listHideEventName.add("地图下载");
		listHideEventName.add("特色数据");
		listHideEventName.add("点击激活按钮");
		listHideEventName.add("激活成功");
		listHideEventName.add("激活失败");
		listHideEventName.add("免费积分");
		listHideEventName.add("下载全国免费数据");
		listHideEventName.add("购买专业版本数据");
		listHideEventName.add("购买特色数据电子眼");
		listHideEventName.add("手机支付购买");
		listHideEventName.add("网站支付购买");
		listHideEventName.add("充值卡支付购买");
		listHideEventName.add("银联支付购买");
		listHideEventName.add("手机话费支付");
		listHideEventName.add("免费积分换购");
		listHideEventName.add("电信话费支付");
		listHideEventName.add("手机支付购买成功");
		listHideEventName.add("手机支付购买失败");
		listHideEventName.add("手机支付授权失败");
		listHideEventName.add("手机支付自动重新获取授权");
		listHideEventName.add("手机支付获取授权重试操作");
		listHideEventName.add("支付宝:操作成功"); 
		listHideEventName.add("支付宝:系统异常");
		listHideEventName.add("支付宝:数据格式不正确"); 
		listHideEventName.add("支付宝:该用户绑定的支付宝账户被冻结或不允许支付"); 
		listHideEventName.add("支付宝:该用户已接触绑定");
		listHideEventName.add("支付宝:订单支付失败"); 
		listHideEventName.add("支付宝:重新绑定账号");
		listHideEventName.add("支付宝:支付服务正在进行升级操作"); 
		listHideEventName.add("支付宝:用户中途取消支付操作");
		listHideEventName.add("支付宝:联网失败或没有网络"); 
		listHideEventName.add("支付宝:服务器繁忙");
		listHideEventName.add("支付宝:价格提示框选择取消");
		listHideEventName.add("手机话费:支付成功"); 
		listHideEventName.add("手机话费:支付失败或取消");
		listHideEventName.add("手机话费:无SIM卡");
		listHideEventName.add("手机话费:非移动卡");
		listHideEventName.add("手机话费:联网失败或没有网络");
		listHideEventName.add("手机话费:取消安装插件");
		listHideEventName.add("手机话费:取消升级插件");
		listHideEventName.add("手机话费:价钱提示框选择取消");
		listHideEventName.add("手机话费:服务器繁忙");
		listHideEventName.add("电信话费:无SIM卡");
		listHideEventName.add("电信话费:非电信卡");
		listHideEventName.add("电信话费:联网失败或没有网络");
		listHideEventName.add("电信话费:提示框选择确认"); 
		listHideEventName.add("电信话费:提示框选择取消");
		listHideEventName.add("电信话费:服务器繁忙");
		listHideEventName.add("数据页面---增强版电子眼按钮");
		listHideEventName.add("数据详情页面---立即下载按钮（增强版电子眼）");
		listHideEventName.add("增强版电子眼页面---手机支付宝购买");
		listHideEventName.add("增强版电子眼页面---移动手机话费支付"); 
		listHideEventName.add("增强版电子眼页面---电信手机话费支付");
		listHideEventName.add("增强版电子眼页面---银联在线支付");
		listHideEventName.add("增强版电子眼页面---手机充值卡支付");
		listHideEventName.add("edrive_event");
		listHideEventName.add("ecar_event");
		listHideEventName.add("开始下载免费普通数据");
		listHideEventName.add("新交规我不怕");
		listHideEventName.add("带着粽子去郊游");
		listHideEventName.add("免费数据");
		listHideEventName.add("增强版电子眼");
		listHideEventName.add("包月-全国数据-包月购买");
		listHideEventName.add("包月-全国数据-检查数据权限");
		listHideEventName.add("包月-本机号码付费");
		listHideEventName.add("包月-其他号码付费");
		listHideEventName.add("包月-本机号码付费-自动发短信");
		listHideEventName.add("包月-本机号码付费-检查数据权限");
		listHideEventName.add("包月-其它号码付费-检查数据权限");
		listHideEventName.add("包月-订单未支付成功");
		
		listHideMapbarEventId.add("search_event");
		listHideMapbarEventId.add("nearby_event");
		listHideMapbarEventId.add("route_event");
		listHideMapbarEventId.add("option_event");
		listHideMapbarEventId.add("share_event");
		listHideMapbarEventId.add("navi_event");
		listHideMapbarEventId.add("other_event");
		listHideMapbarEventId.add("location_share_event");
		listHideMapbarEventId.add("act_event");
		listHideMapbarEventId.add("softwareopen");
		listHideMapbarEventId.add("onlinestart");
		listHideMapbarEventId.add("offlinestart");
	}

	/**
	 * Set only at the very end of init's body; it is not reset anywhere in this class.
	 */
	private static boolean inited = false;

	public static boolean isInited() {
		return inited;
	}

	public static boolean isHideEventId(String eventId) {
		if (listHideMapbarEventId.contains(eventId)) {
			return true;
		} else {
			return false;
		}
	}

	public static void onError(Context context) {
	}

	public static void reportError(Context context, String error) {
		MobclickAgent.reportError(context, error);
	}

	public static void reportError(Context context, Throwable e) {
		MobclickAgent.reportError(context, e);
	}

	/**
	 * Only eventId is checked against the name block list here; the substring rule in
	 * isHidedEventName does not apply to this overload.
	 */
	public static void onEvent(Context context, String eventId) {
		if (!listHideEventName.contains(eventId)) {
			if (Log.isLoggable(LogTag.ANALYSIS, 2)) {
				Log.ds(LogTag.ANALYSIS, " -->> eventId=" + eventId);
			}
			MobclickAgent.onEvent(context, eventId);
		}
		if (!isHideEventId(eventId)) {
		}

	}

	/**
	 * Both eventId and name are checked through isHidedEventName before the event is sent with its
	 * name.
	 */
	public static void onEvent(Context context, String eventId, String name) {
		if (!isHidedEventName(eventId, name)) {
			if (Log.isLoggable(LogTag.ANALYSIS, 2)) {
				Log.ds(LogTag.ANALYSIS, " -->> eventId=" + eventId
						+ ",eventName" + name);
			}
			MobclickAgent.onEvent(context, eventId, name);
		}
		if (!isHideEventId(eventId)) {
		}

	}

	/**
	 * acc is forwarded unchanged with the event once the same blocking check passes.
	 */
	public static void onEvent(Context context, String eventId, String name,
			int acc) {
		if (!isHidedEventName(eventId, name)) {
			if (Log.isLoggable(LogTag.ANALYSIS, 2)) {
				Log.ds(LogTag.ANALYSIS, " -->> eventId=" + eventId
						+ ",eventName" + name + ",amount=" + acc);
			}
			MobclickAgent.onEvent(context, eventId, name, acc);
		}
		if (!isHideEventId(eventId)) {
		}

	}

	/**
	 * Returns true if either argument is in listHideEventName. For "datamanage_event" only, it
	 * also returns true when the name contains any blocked entry, e.g. name "免费数据-北京" contains
	 * "免费数据". Any exception is swallowed and the current result, false unless already set, is
	 * returned, so the event is then sent.
	 */
	private static boolean isHidedEventName(String eventId, String eventName) {
		boolean result = false;
		try {
			if (listHideEventName.contains(eventId)
					|| listHideEventName.contains(eventName)) {
				result = true;
			} else {
				// 数据管理事件：名称中包含任一屏蔽项即屏蔽
				if ("datamanage_event".equals(eventId)) {
					// Scans the whole set for each "datamanage_event" call, stopping at the first
					// match.
					for (String item : listHideEventName) {
						// A null name never matches the substring rule.
						if (eventName != null && eventName.contains(item)) {
							result = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		}

		return result;
	}

	public static void onPause(Context context) {
		// Builds the log line only when ANALYSIS logging is enabled at level 2, to avoid string
		// concatenation otherwise.
		if (Log.isLoggable(LogTag.ANALYSIS, 2)) {
			Log.d(LogTag.ANALYSIS, " -->> context=" + context);
		}
		MobclickAgent.onPause(context);
	}

	public static void onResume(Context context) {
		if (Log.isLoggable(LogTag.ANALYSIS, 2)) {
			Log.d(LogTag.ANALYSIS, " -->> context=" + context);
		}
		MobclickAgent.onResume(context);
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onPause(Context context, String name) {
	}

	public static void onResume(Context context, String name) {
	}

	public static void setAutoLocation(boolean b) {
		MobclickAgent.setAutoLocation(b);
	}

	/**
	 * do/while(false) lets the inited check break out and skip the rest of the body on repeat
	 * calls.
	 */
	public static void init(Context context) {
		do {
			if (inited) {
				break;
			}
			updateOnlineConfig(context);
			setAutoLocation(false);
			String channel = CollHardInfo.getChannel(context);
			// Logged at error level under tag "main" every time, independent of the ANALYSIS log
			// switch.
			android.util.Log.e("main", "channel:"+channel);
			// The second space-separated token is the channel: "abc 12345" splits into ["abc",
			// "12345"] and stores "12345". A null, empty or single-token value such as "abc"
			// stores "unknown".
			if (!TextUtils.isEmpty(channel) && channel.split(" ").length >= 2) {
				NaviApplication.getInstance().setChannel(channel.split(" ")[1]);
			} else {
				NaviApplication.getInstance().setChannel("unknown");
			}
			// Set last, so if an earlier step throws, inited stays false and the next call runs
			// the whole body again.
			inited = true;
		} while (false);
	}
}
