/*
 * Keeps the user's mileage credit total and opens the credit centre page. requestTotalCredits asks
 * the server using the logged-in user's id and token, saves the total in shared preferences and
 * reports an ObtainResult. IntegralListener calls it on login and saves 0 on other events. All
 * preference and HTTP work uses the singleton's context, so setContext must be called on
 * getInstance() before anything else.
 */
package cn.com.mirarex.android.navidog4x.integral;

import android.content.Context;

import cn.com.mirarex.android.navidog4x.ad.action.AdAction;
import cn.com.mirarex.android.navidog4x.ad.view.ActivityConfigurationContent;
import cn.com.mirarex.android.navidog4x.user.bean.UserInfoBean;
import cn.com.mirarex.android.navidog4x.user.core.UserCenter;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;
import cn.com.mirarex.android.navidog4x.util.MapHttpHandler;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.net.HttpHandler;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Mileage credits of the user: the total from the mileage server, kept locally, and the
 * mileage centre (the credit exchange page).
 */
public class MileageManager {
	/** Result code of a total obtained from the server. */
	public static final int RESULT_SUCCESS = 287453970;
	/**
	 * Preference key under which the total is stored.
	 */
	private static final String LOCAL_CREDITS = "mileageTotalCredits";

	private static MileageManager instance;
	private Context context;

	public interface ObtainListener {
		void onComplete(ObtainResult result);
	}

	public static class ObtainResult {
		private final int resultCode;
		private final int totalCredits;

		ObtainResult(int resultCode, int totalCredits) {
			this.resultCode = resultCode;
			this.totalCredits = totalCredits;
		}

		public int getResultCode() {
			return resultCode;
		}

		public int getTotalCredits() {
			return totalCredits;
		}
	}

	/**
	 * Lazy singleton. The method is synchronized so that concurrent first calls share one
	 * instance.
	 */
	public static synchronized MileageManager getInstance() {
		if (instance == null) {
			instance = new MileageManager();
		}
		return instance;
	}

	public void setContext(Context context) {
		// Stores the application context rather than the one passed in, so the singleton keeps no
		// reference to an activity.
		this.context = context.getApplicationContext();
	}

	/** The total kept from the last request (0 when logged out). */
	public static int getTotalCreditsFromLocal(Context context) {
		// Returns 0 when nothing has been saved yet.
		return InitPreferenceUtil.readSharedInt32(context, LOCAL_CREDITS, 0);
	}

	static void saveTotalCreditsToLocal(int credits) {
		InitPreferenceUtil.saveSharedInt32(getInstance().context, LOCAL_CREDITS, credits);
	}

	/** Asks the mileage server for the logged-in user's total and keeps it; the listener gets the HTTP code on failure. */
	public static void requestTotalCredits(final ObtainListener listener) {
		UserInfoBean user = UserCenter.getUserInfo();
		// Without a logged-in user, the method returns and the listener is never called.
		if (user == null) {
			return;
		}
		HttpHandler http = new MapHttpHandler(getInstance().context);
		// The one-argument URLEncoder.encode uses the platform's default charset.
		http.setRequest(URLConfigs.MILEAGE_INTEGRAL_GET_TOTAL_URL + "userid=" + user.getId() + "&token="
				+ URLEncoder.encode(user.getToken()), HttpHandler.HttpRequestType.GET);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int httpCode, String str, byte[] data) {
				// The result starts as the HTTP code with a total of 0. A 200 response whose body
				// lacks an int "integral" field keeps code 200, so success is RESULT_SUCCESS, not
				// 200.
				ObtainResult result = new ObtainResult(httpCode, 0);
				if (httpCode == 200) {
					try {
						int total = new JSONObject(new String(data, "UTF-8")).getInt("integral");
						// The total is saved only after parsing succeeds, so a failure keeps the
						// previously stored total.
						saveTotalCreditsToLocal(total);
						result = new ObtainResult(RESULT_SUCCESS, total);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				listener.onComplete(result);
			}
		});
		http.execute();
	}

	/** Opens the mileage centre page over the current screen; its new-data mark is cleared. */
	public void goMileageCenter() {
		// Clears the new-data flag before the page opens.
		InitPreferenceUtil.saveSharedBoolean(context, "mileageHaveNewData", false);
		StringBuilder url = new StringBuilder(URLConfigs.MILEAGE_INTEGRAL_EXCHANGE_STORE);
		UserInfoBean user = UserCenter.getUserInfo();
		if (user != null) {
			// The parameters are appended directly to the configured URL. Without a user, the bare
			// URL is opened.
			url.append("userid=").append(user.getId()).append("&token=").append(URLEncoder.encode(user.getToken()));
		}
		ActivityConfigurationContent config = new ActivityConfigurationContent();
		config.setActivityTitle("积分中心");
		config.setPageUrl(url.toString());
		config.setMapAdCheckBoxShow(false);
		ViewPara vp = new ViewPara();
		vp.actionType = 7;
		vp.setObj(config);
		// The cast requires the top view event to be a ViewEventAbs. The page opens through
		// AdAction with action type 7 and is recorded in the history.
		ViewEventAbs top = (ViewEventAbs) ActionControlDispatcher.getInstance().getProxy().getCurrViewEvent()
				.getTopViewEvent();
		top.sendActionAndPushHistory(vp, AdAction.class);
	}
}
