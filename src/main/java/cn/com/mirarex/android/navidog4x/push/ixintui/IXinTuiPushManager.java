/*
 * Wraps the iXinTui PushSdkApi in a lazily created singleton that holds an app key and an
 * initialised flag. The key is read once, at construction, from TestHelper's IXINTUI_APP_KEY
 * value, with "0" as the default. While the flag is false, resumePush registers again and
 * suspendPush does nothing. The flag changes only through setInited.
 */
package cn.com.mirarex.android.navidog4x.push.ixintui;

import android.content.Context;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.util.AndroidUtil;

import com.ixintui.pushsdk.PushSdkApi;
import com.ellaza.android.base.TestHelper;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

public class IXinTuiPushManager {

    private static IXinTuiPushManager instance = null;
    private final int appkey;
    
    public IXinTuiPushManager(){
    	 // Integer.valueOf throws NumberFormatException if the stored value is not a decimal
    	 // integer; with no value set the key is 0.
    	 appkey = Integer.valueOf(TestHelper.getInstance().getTestValue(TestHelper.URL_TYPE.IXINTUI_APP_KEY, "0"));
    }

    private boolean bInited = false;

    public boolean isInited() {
        return bInited;
    }

    public void setInited(boolean bInited) {
        this.bInited = bInited;
    }

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static IXinTuiPushManager getInstance() {
        if (null == instance) {
            instance = new IXinTuiPushManager();
        }
        return instance;
    }

    public void register(Context context) {
        String pkgChannelId = NaviApplication.getInstance().getChannel();
        String currentVer = AndroidUtil.getAppVersionName(context);
        if (Log.isLoggable(LogTag.PUSH, 2)) {
			Log.d(LogTag.PUSH, " -->> 爱心推appkey=" + appkey);
		}
        // Registration sends the app key together with the app's package channel and its version
        // name.
        PushSdkApi.register(context, appkey, pkgChannelId, currentVer);
    }
    
    public void resumePush(Context act) {
        if (bInited) {
            PushSdkApi.resumePush(act);
        } else {
            register(act);
        }
    }
    
    public void suspendPush(Context act) {
        if (bInited) {
            PushSdkApi.suspendPush(act);
        }
    }
    
}
