/*
 * Sends the phone's car list and device identifiers to the bind URL on its own thread and records
 * whether the server accepted them. run() prepares a looper, builds and sends the request in
 * startBindTask, then stays in Looper.loop(). carToJson collects the push token, device key,
 * version code, mBaiduId, device model and system, the push switch and one entry per car. When a
 * 200 reply has status "1000", the key it returns is stored, bindSucc is set true, and the default
 * car is updated and saved. cancelLastRequest stops the request once it has started.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.module;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarInfoBean;
import cn.com.mirarex.android.navidog4x.map.view.act.Utils;
import cn.com.mirarex.android.navidog4x.push.DeviceKeyManager;
import cn.com.mirarex.android.navidog4x.util.AndroidUtil;
import cn.com.mirarex.android.navidog4x.util.Config;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;
import cn.com.mirarex.android.navidog4x.util.MapHttpHandler;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;

import com.ellaza.android.framework.util.StringUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.net.HttpHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CVBindThread extends Thread {
	private String mBaiduId;
	private Context mContext;
	private HttpHandler mapHttpHandler;

	public CVBindThread(Context context , String mBaiduId) {
		mContext = context;
		this.mBaiduId = mBaiduId;
	}
	/**取消上一次请求.
	 */
	public void cancelLastRequest() {
		// mapHttpHandler is set only after execute(), so before the request starts, or when no
		// JSON was built, this call does nothing.
		if (mapHttpHandler != null) {
			mapHttpHandler.cancel(true);
		}
	}
	public void run(){
		// Looper.loop() blocks until this thread's looper is quit, so the thread stays alive after
		// the request has been sent.
		Looper.prepare();
		startBindTask();
		Looper.loop();
	}
	
	/**
	 * 启动bind线程任务.
	 */
	private void startBindTask() {
		// While the app is exiting, no request is sent, but run() still enters Looper.loop()
		// afterwards.
		if (FrameHelper.getExit()) {
			return;
		}
		String json = carToJson();
		if (Log.isLoggable(LogTag.PUSH, 2)) {
			// 请求内容含推送token和设备key，只记录长度
			Log.d(LogTag.PUSH, " -->> json length=" + (json == null ? 0 : json.length()));
		}
		// carToJson returns null after a JSONException, and a request is built only when
		// StringUtil.isNull(json) is false.
		if (!StringUtil.isNull(json)) {
			HttpHandler http = new MapHttpHandler(mContext);
			http.setRequest(URLConfigs.CV_BIND_HPHM_URL, HttpHandler.HttpRequestType.POST);// 绑定车辆
			// bindSucc is reset before sending, so it ends true only if a reply reaches the status
			// "1000" branch; a non-200, unparsable or cancelled request leaves it false.
			InitPreferenceUtil.saveSharedBoolean(mContext, "bindSucc", false);
			if (Log.isLoggable(LogTag.PUSH, 2)) {
				Log.d(LogTag.PUSH, " -->> URLConfigs.CV_BIND_HPHM_URL="
						+ URLConfigs.CV_BIND_HPHM_URL);
			}
			http.addPostParamete("product", Config.MAPBAR_TRINITY);
			http.addPostParamete("json", json);
			http.setCache(HttpHandler.CacheType.NOCACHE);
			http.setGzip(false);
			http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {

				@Override
				public void onResponse(int statusCode, String reasonPhrase,
						byte[] bs) {
					if (Log.isLoggable(LogTag.PUSH, 2)&&200!=statusCode) {
						Log
								.d(LogTag.PUSH,
										" -->> 同步接口返回数据为arg0="
												+ statusCode + ",arg1="
												+ reasonPhrase);
					}
					// Only a 200 reply is parsed; any other status is at most logged and otherwise
					// ignored.
					if (200 == statusCode) {
						try {
							String jsonStr=new String(bs, "UTF-8");
							// getString("status") throws JSONException when the field is missing;
							// the catch below prints it and leaves bindSucc false.
							JSONObject jObj = new JSONObject(jsonStr);
							if (Log.isLoggable(LogTag.PUSH, 2)) {
								// 返回数据含设备key，只记录状态
								Log.d(LogTag.PUSH, " -->> 同步接口返回数据为status="
										+ jObj.optString("status"));
							}
							// 1000表示成功
							if ("1000".equals(jObj.getString("status"))) {
								// 添加百度id关联成功，将服务端返回的key值保存到手机
								if (jObj.has("key")) {
									// The key is stored only when the reply carries one; a success
									// reply without a key still sets bindSucc and updates the
									// cars.
									DeviceKeyManager.getInstance().initKey(
											mContext, jObj.getString("key"));
								}
								/**违章查询绑定车辆（已注册百度push服务）成功*/
								InitPreferenceUtil.saveSharedBoolean(mContext, "bindSucc", true);
								
								// 更新默认车辆的状态（车辆注册百度服务端绑定bduId成功，-修改里车辆信息，为默认灰色状态）
								CVTools.getInstance().updateDefaultCar(false);
								// 手动保存一次车辆去修改里车辆信息，为默认灰色状态
								CVTools.getInstance().saveCarInfoBeanChanged();
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
					
			});
			http.execute();
			mapHttpHandler=http;
		}
	}
	
	
	/**
	 * 转换为json字符串
	 */
	private String carToJson() {
		JSONObject json = new JSONObject();
		try {
			String token = InitPreferenceUtil.readSharedData(mContext, "tokenKey");
			String deviceKey = DeviceKeyManager.getInstance().getDeviceKey(mContext);
			int vision = AndroidUtil.getAppVersionCode(mContext);
			// org.json removes a key whose value is null, so a null token, device key or mBaiduId
			// drops that field from the payload instead of sending null.
			json.put("push_token", token);
			json.put("key", deviceKey);			
			// The version code is sent as a string; for example, 25 becomes "25".
			json.put("vision", String.valueOf(vision));
			// 添加百度id关联（车辆注册百度服务端绑定bduId）
			json.put("baiduId", mBaiduId);
			// 添加imei和mac等设备信息（车辆注册百度服务端绑定bduId）
			json.put("imei", "imei:" + Utils.getIMEI(mContext) + ";mac:"
					+ AndroidUtil.getMACSource());
			// 添加model等设备信息（车辆注册百度服务端绑定bduId）
			json.put("model", Build.MANUFACTURER + Build.MODEL);
			// 添加system等设备信息（车辆注册百度服务端绑定bduId）
			json.put("system", Build.VERSION.RELEASE);
			// The switch defaults to true when it was never saved; true sends carPushSwitch "0"
			// and false sends "1".
			boolean bdPushSwitch = InitPreferenceUtil.readSharedBoolean(FrameHelper.getAppContext(), "bd_push_switch", true);
			if(bdPushSwitch){
				json.put("carPushSwitch", "0");
			}else{
				json.put("carPushSwitch", "1");
			}
			// 将手机里本地车辆bean转换为json数组
			JSONArray carListArr = new JSONArray();
			// The loop runs over a copy made here, so changes to the CVTools car list during the
			// loop do not affect it.
			List<CarInfoBean> allCar = new ArrayList<CarInfoBean>(CVTools.getInstance().getAllCar());
			for (CarInfoBean obj : allCar) {
				JSONObject jsonobj= new JSONObject();
				// hphm joins the city bean's addr prefix and the car number; for example, addr "A"
				// and number "B123" give "AB123".
				String carnum =obj.getCityAuthorityBean().getAddr()+obj.getCarNum();
				String cityCode =obj.getCityAuthorityBean().getCityCode();
				jsonobj.put("hphm", carnum);
				// classno, and engineno below, carry the car's own value only when the city bean's
				// isClass_ or isEngine flag is true; otherwise a fixed placeholder string is sent
				// in its place.
				if (obj.getCityAuthorityBean().isClass_()) {
					jsonobj.put("classno", obj.getClassno());
				}else{
					jsonobj.put("classno", "\u9009\u586b");
				}
				if (obj.getCityAuthorityBean().isEngine()) {
					jsonobj.put("engineno", obj.getEngineno());
				}else{
					jsonobj.put("engineno", "\u9009\u586b");
				}
				jsonobj.put("city",cityCode);
				jsonobj.put("change",obj.getChange());
				carListArr.put(jsonobj);
			}
			json.put("carList", carListArr);
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON error discards the whole payload, so a partial car list is never sent.
			return null;
		}
		return json.toString();
	}

}
