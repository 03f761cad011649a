/*
 * Keeps a server-supplied on/off flag for map ads in shared preferences and refreshes it only when
 * the last saved fetch is more than 24 hours old. init() compares the saved fetch time with the
 * clock and, when it is stale, checkGone() posts to the configured ad-check URL. The asynchronous
 * response handler parses the flag, and saveSwitch() stores it together with the fetch time.
 * getSwitch() reads the cached flag and returns true when nothing has been saved yet.
 */
package cn.com.mirarex.android.navidog4x.ad.view;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;
import cn.com.mirarex.android.navidog4x.util.MapHttpHandler;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;

import com.ellaza.android.net.HttpHandler;

/**
 * 
 * 地图广告开关 - 开关控制器 [以下简称广告开关]<br>
 */
public class MapOldADSwitchSetter {
	
	private static final String
		SP_KEY_SWITCH = "SP_KEY_SWITCH";
	
	private static final String
		SP_KEY_TIME = "MAP_AD_SAVE_TIME";
	
	/**
	 * 构造方法私有化
	 */
	private MapOldADSwitchSetter() {
	}
	
	public static MapOldADSwitchSetter getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	/**
	 * 初始化广告开关类<br>
	 * 地图应用建议在启动就调用此方法
	 */
	public void init() {
		// 86400000 ms is 24 hours, so a fetch saved at time T is not repeated until the clock
		// passes T + 86,400,000.
		if(System.currentTimeMillis() > 86400000L+getSwitchTime()) {
			checkGone();
		}
	}
	
	/** 检查广告开关的当前状态 */
	private void checkGone() {
		HttpHandler http = new MapHttpHandler(NaviApplication.getInstance());
		http.setRequest(URLConfigs.CHECK_AD_URL, HttpHandler.HttpRequestType.POST);
		http.setCache(HttpHandler.CacheType.NOCACHE);
		http.setGzip(false);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {

			@Override
			public void onResponse(int resCode, String responseStatusLine,
					byte[] buffer) {
				try {
					// A non-200 code, an empty body or any exception while parsing saves nothing,
					// so the stored time stays old and the next init() asks again.
					if(resCode == 200 ){
						String text = new String(buffer, "gbk");
						if (text == null || text.equalsIgnoreCase("")) {
							return;
						}
						// The second-to-last '|' field carries the flag: the body "a|1|b" splits
						// into [a, 1, b], and strs[1] = "1" turns the switch on.
						String[] strs = text.split("\\|");
						if (strs[strs.length - 2].equalsIgnoreCase("1")) {
							saveSwitch(true,System.currentTimeMillis());
						} else {
							saveSwitch(false,System.currentTimeMillis());
						}
					}
				} catch (Exception e) {
				}
			}
		});
		http.execute();
	}
	
	/** 保存广告开关值 */
	private void saveSwitch(boolean status,long currentTimeMillis) {
		InitPreferenceUtil.saveSharedBoolean(NaviApplication.getInstance(), SP_KEY_SWITCH,status);
		InitPreferenceUtil.saveSharedLong(NaviApplication.getInstance(), SP_KEY_TIME, currentTimeMillis);
	}
	
	/** 获取上次保存广告开关的时间 */
	private long getSwitchTime() {
		return InitPreferenceUtil.readSharedLong(NaviApplication.getInstance(), SP_KEY_TIME);
	}
	
	/** 获取广告开关当前保存的转态值 
	 * @return true:打开[默认]:false:关闭*/
	public boolean getSwitch() {
		return InitPreferenceUtil.readSharedBoolean(NaviApplication
				.getInstance(), SP_KEY_SWITCH, true);
	}
	
	/** 内部单例持有者 */
	private static final class InstanceHolder {
		/**
		 * Created once, when the holder class is first loaded by the first getInstance() call.
		 */
		private static final MapOldADSwitchSetter INSTANCE = new MapOldADSwitchSetter();
	}
}
