/*
 * Controls one ad slot: it picks a config, either cached or freshly requested, and hands the
 * config's materials to MaterialManager to show or to prepare. start() checks the network and
 * storage, then applies a cached config or falls back to a download. The download's JSON result
 * comes back through onJsonResult into applyConfig. The action field is both input and state:
 * fallBackToPrepare rewrites it to PREPARE, and together with jsonReceived this limits each
 * fallback chain to one download.
 */
package com.ellaza.android.weiqian;

import android.content.Context;

import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.core.util.SdcardUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.preference.UserPreference;
import com.ellaza.android.util.AppUtil;
import com.ellaza.android.util.storage.StorageUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位控制器，请求并展示广告物料。
 */
public class WQADController {
	/**
	 * Taken from GlobalUtil when the controller is built. It is used for metadata, preferences and
	 * file removal.
	 */
	private Context context = GlobalUtil.getContext();
	/** 请求json的广告物料结果。 此字段用于判断jsonString到configStr的过程中，是从接口返回的 or SP缓存。 */ 
	private boolean jsonReceived = false;
	/** 广告是否已显示。 */
	private boolean shown = false;
	
	/* ---------------------- 请求参数 start --------------------- */
	
	/** 广告位类型 */	
	protected WQADType type;
	
	/**  广告位动作 */
	private WQADAction action;
	
	/** 横向屏幕最大像素 */
	private int maxWidth;
	
	/** 纵向屏幕最大像素 */
	private int maxHeight;
	
	/** 微图上报参数  */
	private LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
	
	/* ---------------------- 请求参数 end --------------------- */
	
	/**
	 * @param type 广告位类型
	 */
	public WQADController(WQADType type, WQADAction action, int maxWidth, int maxHeight) {
		this.type = type;
		this.action = action;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		
		if (Log.isLoggable(LogTag.WEIQIAN, 3)) {
			Log.i(LogTag.WEIQIAN, " -->> this="+this);
		}
	}

	/**
	 * 离线启动：读取缓存的配置，若有效则展示启动页物料。
	 */
	public void startOffline() {
		// 离线启动的参数上报
		putParam("offlinestart", "离线启动");
			// readCachedConfig always returns null, so nothing past this check runs and no cached
			// material is shown.
			String tmp = readCachedConfig();
			if (!StringUtil.isNull(tmp)) {
				// The cached text is expected as "prefix|config". For example, "x|{...}" splits
				// into two parts, and the second part is parsed. Text with no pipe is skipped.
				String[] parts = tmp.split("\\|");
				if (parts.length > 1) {
					String config = parts[1];
					AdConfig appMat = AdConfig.parse(config); 
					if(AdConfig.isValid(appMat)) {
						// This always uses the splash-screen path, whatever the slot type is.
						MaterialManager.getInstance().showCachedMaterials(this, appMat.getMaterials(), WQADType.SPLASH_SCREENS.materialsSavePath());
					}
				}
			}
	}
	
	/** 启动控制器，正式开始请求微图并获取广告物料，根据不同的动作及类型展示广告物料。 */
	public void start() {
		
		// 启动页的参数上报
		if (type == WQADType.SPLASH_SCREENS) {	
			putParam("softwareopen", "软件启动");
		}
		
		// Report parameters pile up in order, for example softwareopen then offlinestart. With no
		// network, only the splash slot does anything, and with no storage device nothing runs at
		// all.
		if (!NetStatusManager.getInstance().isNetworkAvailable()) {
			if (type == WQADType.SPLASH_SCREENS) {
				//如果广告位为启动页，当网络不可用则，尽量展示上一次启动的物料
				startOffline();
			}
			if (Log.isLoggable(LogTag.WEIQIAN, 3)) {
				Log.i(LogTag.WEIQIAN, " -->> tRoff line");
			}
			
		} else if (!SdcardUtil.isExistsStorageDevice()) {
			
			if (Log.isLoggable(LogTag.WEIQIAN, 3)) {
				Log.i(LogTag.WEIQIAN, " -->> no sd card");
			}
			
		} else {
			
			// Only SPLASH_SCREENS is handled. Any other type does nothing once it gets past the
			// network and storage checks.
			switch(type) {
			case SPLASH_SCREENS:
				
				// 启动页的参数上报
				putParam("onlinestart", "在线启动");
				
				// Since readCachedConfig returns null, the online splash start always goes to
				// fallBackToPrepare.
				String json = readCachedConfig();
				if (json != null) {
					// 如果有缓存,表示已下载过,无需再次下载
					applyConfig(json);
				} else {
					fallBackToPrepare();
				}
				break;
			default:
				break;
			}
		}
	}
	
	private void requestMaterials(List<AdMaterial> appMats) {
		if (Log.isLoggable(LogTag.WEIQIAN, 2)) {
			Log.d(LogTag.WEIQIAN, " -->> ");
		}
		
		// PREPARE only gets materials ready, while SHOW and SHOW_OR_PREPARE both try to display
		// them. Both store into the slot type's save path.
		switch (action) {
		case PREPARE:
			MaterialManager.getInstance().prepareMaterials(this, appMats, type.materialsSavePath());
			break;
		case SHOW_OR_PREPARE:
		case SHOW:
			MaterialManager.getInstance().showMaterials(this, appMats, type.materialsSavePath());
			break;
		}
	}
	
	/** 收到广告位物料json串，从json串中解析出具体物料，并保存为文件。 */
	protected void onJsonResult(String jsonString) {
		if (Log.isLoggable(LogTag.WEIQIAN, 2)) {
			Log.d(LogTag.WEIQIAN, " -->>返回json信息为: "+jsonString);
		}
		// The flag is set before applyConfig, so the config is saved and a second download is
		// blocked in fallBackToPrepare.
		jsonReceived = true;
		applyConfig(jsonString);
	}

	/** 应用微图数据构建的config对象。 */
	private void applyConfig(String causesString) {		
		if (Log.isLoggable(LogTag.WEIQIAN, 2)) {
			Log.d(LogTag.WEIQIAN, " -->> configStr="+causesString);
		}
		
		AdConfig adMat = AdConfig.parse(causesString);
		if(AdConfig.isValid(adMat)) {
			// Only a config that came from the network and belongs to the splash slot is passed to
			// saveConfig. A cached one is not written back.
			if (jsonReceived && WQADType.SPLASH_SCREENS == type) {
				saveConfig(causesString);
			}
			
			requestMaterials(adMat.getMaterials());
		} else {
			// An invalid config falls back. After a network result this starts nothing new unless
			// the action is still SHOW_OR_PREPARE.
			fallBackToPrepare();
		}
	}

	private void startDownload() {
		AdConfigRequest rg = new AdConfigRequest(this, maxWidth, maxHeight);
		rg.send();
	}
	
	/** 启动页在sd中缓存的文件名称。 */
	static final String SD_CACHE_FILE_NAME = "splashScreens.json";
	
	/**
	 * 读取上一次缓存的json串。当前不读取缓存，始终返回null。
	 */
	private String readCachedConfig() {
		return null;
	}

	/**
	 * 保存json串；当前为空实现。
	 */
	private void saveConfig(String jsonString) {
	}

	/**
	 * 判断缓存的版本串是否等于 versioncode+gitversion，且用户类型与老用户标记一致。
	 */
	private boolean isConfigUnchanged(String versionSP) {
		String currentGitVersion = AppUtil.getMetaData(context, "GIT_VERSION");
		String versionCode = AppUtil.getVersionCode(context);
		boolean userType = UserPreference.USER_TYPE.get();
		boolean oldUser = UserPreference.OLD_USER.get();

		boolean isSame;
		// Both strings are joined with no separator. For example, versionCode "120" plus git "ab1"
		// must equal "120ab1", and userType must also equal oldUser.
		if ((versionCode + currentGitVersion).equals(versionSP) && userType == oldUser) {
			isSame = true;
		} else {
			isSame = false;
		}
		
		if (Log.isLoggable(LogTag.WEIQIAN, 2)) {
			Log.d(LogTag.WEIQIAN, " -->> gitVersion=" + currentGitVersion 
					+ ",versionCode=" + versionCode + ",versionSP=" + versionSP 
					+ ",userType=" + userType + ",oldUser=" + oldUser + ",result=" + isSame);
		}
		return isSame;
	}
	
	/**  展示action是PREPARE时。 或当action是SHOW_OR_PREPARE但无法展示时，默认动作是PREPARE。 */
	protected void fallBackToPrepare() {
		if (Log.isLoggable(LogTag.WEIQIAN, 2)) {
			Log.d(LogTag.WEIQIAN, " -->> ");
		}
				
		// Example: with SHOW_OR_PREPARE and no cache, the action becomes PREPARE and a download
		// starts. If that JSON turns out invalid, jsonReceived is true and the action is PREPARE,
		// so no second download starts.
		if (WQADAction.SHOW_OR_PREPARE == action || (WQADAction.PREPARE == action && !jsonReceived)) {
			// 如果当前SHOW_OR_PREPARE，则切换到PREPARE，下载供下次使用
			action = WQADAction.PREPARE;
			
			// The old cached file is removed before the new download.
			AppUtil.removeFile(context, "weiqian", SD_CACHE_FILE_NAME);
			
			startDownload();
		}
	}

	/**
	 * 物料显示大小，标记广告已显示。
	 */
	public void onMaterialSize(String file, int bitmapWidth, int bitmapHeight){
		// The shown flag is set before the subclass hook runs, so isShown() is already true inside
		// onMaterialSizeChanged.
		shown = true;
		onMaterialSizeChanged(file, bitmapWidth, bitmapHeight);
	}
	
	/**
	 * Empty hook for subclasses to react to a material's size.
	 */
	protected void onMaterialSizeChanged(String file, int bitmapWidth, int bitmapHeight){}

	/** 获取广告位的类型。 */
	public WQADType getType() {
		return type;
	}

	/** 设置广告位的类型。 */
	public void setType(WQADType type) {
		this.type = type;
	}

	/** 获取广告位的动作。 */
	public WQADAction getAction() {
		return action;
	}

	/** 设置广告位的动作。 */
	public void setAction(WQADAction action) {
		this.action = action;
	}

	/** 广告是否已显示。 */
	public boolean isShown() {
		return shown;
	}

	/** 广告位的预期响应动作。 */
	public enum WQADAction {
		/** 只预备广告位的物料，不展示。 */
		PREPARE,
		/** 尝试展示广告位的物料。 */
		SHOW,
		/** 如果能展示，立即展示；否则按照PREPARE的行为处理。 */
		SHOW_OR_PREPARE;
	}

	/** 广告位的类型。 */
	public enum WQADType {
		/** 启动页。 */
		SPLASH_SCREENS {
			@Override
			public String materialsSavePath() {
				return StorageUtil.getRootPath()+"/act/splash_screens/";
			}

			@Override
			public int materialMaxSize() {
				return 5;
			}
		};

		/** 广告的物料存放路径。包含父目录，末尾带斜杠。 */
		public abstract String materialsSavePath();

		/** 获取广告位的最大物料数量。 */
		public int materialMaxSize() {
			// The default means no limit. The splash slot overrides it with 5.
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public String toString() {
		return "WQADController [maxWidth=" + maxWidth + ", maxHeight="
				+ maxHeight + ", type=" + type + ", action=" + action
				+ "]";
	}
	
	/** 保存上报参数。 */
	public void putParam(String key, String value) {
		paramMap.put(key, value);
	}

	/** 遍历上报参数，当前不做处理。 */
	public void dumpParams() {
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
			
		}
	}	

}
