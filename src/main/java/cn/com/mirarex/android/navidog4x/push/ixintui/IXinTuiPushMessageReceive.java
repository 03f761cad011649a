/*
 * Handles broadcasts from the iXinTui push SDK, choosing one of three branches by the intent's
 * action string. Incoming messages and notification clicks go to MapbarPushManager. A RESULT for
 * the "register" command passes its token on for binding, and every other command result is only
 * logged. The extras com.ixintui.MESSAGE and com.ixintui.ADDITION carry the payload, and what
 * ADDITION holds depends on the action and the command.
 */
package cn.com.mirarex.android.navidog4x.push.ixintui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.mirarex.android.navidog4x.push.MapbarPushManager;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

public class IXinTuiPushMessageReceive extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			Log.d(LogTag.PUSH, " -->> intent=爱心推广播");
		}
        String action = intent.getAction();
        // Any action other than the three tested here does nothing beyond the log line above.
        if (action.equals("com.ixintui.action.MESSAGE")) {
            String msg = intent.getStringExtra("com.ixintui.MESSAGE");
            String extra = intent.getStringExtra("com.ixintui.ADDITION");
            if (Log.isLoggable(LogTag.PUSH, 2)) {
				Log.d(LogTag.PUSH, "message received, msg is: " + msg + "extra: " + extra);
			}
            MapbarPushManager.getInstance().onMessage(context, msg, extra);
        } else if (action.equals("com.ixintui.action.RESULT")) {
            // For RESULT broadcasts, COMMAND names the SDK call that finished and ADDITION carries
            // its payload, such as the tag for add_tag or the token for register.
            String string = intent.getStringExtra("com.ixintui.COMMAND");
            if (Log.isLoggable(LogTag.PUSH, 2)) {
            	if("add_tag".equals(string)) {
            		String  tag = intent.getStringExtra("com.ixintui.ADDITION");
            		Log.e(LogTag.PUSH, "设置tag回调信息为" + tag);
            	}
			}
            if ("register".equals(string)) {
            	String token = intent.getStringExtra("com.ixintui.ADDITION");
            	// A null or empty token is dropped instead of being forwarded to the manager.
            	if(!TextUtils.isEmpty(token)){
            		if (Log.isLoggable(LogTag.PUSH, 2)) {
        				Log.d(LogTag.PUSH, "token=" + token);
        			}
            		MapbarPushManager.getInstance().onBindToken(context, token);
            	}
            }
                      
            // A CODE of 0, which is also the default when the extra is absent, is logged as
            // success; any other code reads ERROR for the log. The register token above is
            // forwarded whatever this code is.
            int code = intent.getIntExtra("com.ixintui.CODE", 0);
            if (code != 0) {
                String error = intent.getStringExtra("com.ixintui.ERROR");
                if (Log.isLoggable(LogTag.PUSH, 2)) {
    				Log.d(LogTag.PUSH, "command is: " + string + " result error: " + error );
    			}
            } else {
            	if (Log.isLoggable(LogTag.PUSH, 2)) {
    				Log.d(LogTag.PUSH, "command is: " + string + "result OK");
    			}
            }
            
            String extra = intent.getStringExtra("com.ixintui.ADDITION");
            if (Log.isLoggable(LogTag.PUSH, 2)) {
				Log.d(LogTag.PUSH, "result extra: "+extra);
			}
            
        } else if (action.equals("com.ixintui.action.notification.CLICK")) {
        	// The click is counted in analytics first. Only the message text reaches the manager,
        	// and extra is read just for logging.
        	MapNaviAnalysis.onEvent(context, "option_event", "爱心推推送-点击通知");
        	 String msg = intent.getStringExtra("com.ixintui.MESSAGE");
        	 String extra = intent.getStringExtra("com.ixintui.ADDITION");
        	 if (Log.isLoggable(LogTag.PUSH, 2)) {
 				Log.d(LogTag.PUSH, " -->> ,msg="+msg+",extra="+extra);
 			}
        	 MapbarPushManager.getInstance().onIXinTuiNotifactionClick(context,msg);
        }
    }
    
}
