/*
 * Runs the violation module's two network requests on an AsynchTask and replies to the view with
 * ViewPara results. The authority list is fetched once and then served from memory. A successful
 * violation query may also save or replace the car and its default status before storing the
 * violations. Requests always run through the single task field, which cancel stops before a new
 * one starts.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.module;

import android.content.Context;

import cn.com.mirarex.android.navidog4x.checkviolation.action.CVAction;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarInfoBean;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarViolationsBean;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CityAuthorityBean;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.ProvinceAuthorityBean;
import cn.com.mirarex.android.navidog4x.util.MapHttpHandler;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;

import com.ellaza.android.framework.core.module.AsynchTask;
import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.net.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违章查询模块 (8192 城市授权, 16384 违章查询, 28672 取消). One request at a time; a new one or
 * 28672 drops the last.
 */
public class CVModule extends ModuleAbs {
	/** 城市授权列表, fetched once */
	private ProvinceAuthorityBean[] provinces = null;
	/**
	 * The running task, or null; it is replaced on every request.
	 */
	private CVTask task = null;

	@Override
	public void doAsynchFunc(FuncPara funcPara) {
		switch (funcPara.getActionType()) {
		case CVAction.CV_AUTHORITY_GET:
		case CVAction.CV_VIOLATION_GET:
			// The old task is stopped and its HTTP request cancelled before the new one starts.
			cancel();
			task = new CVTask(this, context, funcPara);
			task.start();
			break;
		case CVAction.CV_MODULE_CANCEL:
			cancel();
			break;
		default:
			break;
		}
	}

	private void cancel() {
		if (task != null) {
			task.stop();
			task = null;
		}
	}

	private class CVTask extends AsynchTask implements HttpHandler.HttpHandlerListener {
		private HttpHandler http = null;

		CVTask(ModuleAbs func, Context context, FuncPara funcPara) {
			super(func, context, funcPara);
		}

		@Override
		protected void doTask() {
			// With the list already cached, the reply is sent at once without any network call.
			if (funcPara.getActionType() == CVAction.CV_AUTHORITY_GET && provinces != null) {
				reply(CVAction.CV_AUTHORITY_RETURN, 0, provinces);
				return;
			}
			http = new MapHttpHandler(context);
			if (funcPara.getActionType() == CVAction.CV_AUTHORITY_GET) {
				http.setRequest(URLConfigs.CV_CITYLIST_URL, HttpHandler.HttpRequestType.GET);
			} else {
				// hphm is the city prefix and the plate, e.g. "京A" + "12345"
				CarInfoBean car = (CarInfoBean) funcPara.getObj();
				http.setRequest(URLConfigs.CV_QUERY_VIOLATION_URL, HttpHandler.HttpRequestType.POST);
				http.addPostParamete("hphm", car.getCityAuthorityBean().getAddr() + car.getCarNum());
				http.addPostParamete("city", car.getCityAuthorityBean().getCityCode());
				http.addPostParamete("classno", car.getClassno());
				http.addPostParamete("engineno", car.getEngineno());
				http.addPostParamete("registno", car.getRegistno());
			}
			// No HTTP cache is used, so each request goes to the server.
			http.setCache(HttpHandler.CacheType.NOCACHE);
			http.setHttpHandlerListener(this);
			http.execute();
		}

		@Override
		public void stop() {
			// http is still null when the task stopped before doTask ran or when it answered from
			// the cache.
			if (http != null) {
				http.cancel(true);
			}
			super.stop();
		}

		@Override
		public void onResponse(int statusCode, String statusLine, byte[] body) {
			boolean authority = funcPara.getActionType() == CVAction.CV_AUTHORITY_GET;
			int fail = authority ? CVAction.CV_AUTHORITY_GET_FAIL : CVAction.CV_VIOLATION_GET_FAIL;
			try {
				// A bad status or a missing body is turned into an exception, so it takes the same
				// catch path and gets the same message as a parse failure.
				if (statusCode != 200 || body == null) {
					throw new JSONException(statusLine);
				}
				JSONObject json = new JSONObject(new String(body, "UTF-8"));
				// Any status other than "1000" counts as a server-side failure.
				if (!"1000".equals(json.optString("status"))) {
					// 服务端的错误说明用对话框
					reply(fail, 1, json.optString("msg"));
				} else if (authority) {
					provinces = jsonToProvinces(json.getJSONArray("provinces"));
					reply(CVAction.CV_AUTHORITY_RETURN, 0, provinces);
				} else {
					CarViolationsBean violations = CVTools.getInstance().jsonToViolations(json);
					save((CarInfoBean) funcPara.getObj(), violations);
					reply(CVAction.CV_VIOLATION_RETURN, 0, violations);
				}
			} catch (Exception e) {
				// Every exception here, including a missing JSON key or a failure inside save,
				// ends as this generic failure with arg1 0, which the view shows as a toast.
				reply(fail, 0, "网络连接失败，请稍后重试");
			}
		}

		/**
		 * Stores the violations; a car from the form (arg1 == 1) is saved first, becomes the default
		 * when there is none, and replaces the edited car (arg3) when its key changed.
		 */
		private void save(CarInfoBean car, CarViolationsBean violations) {
			CVTools cv = CVTools.getInstance();
			String key = car.getCityAuthorityBean().getAddr() + car.getCarNum();
			if (funcPara.arg1 == 1) {
				String oldKey = funcPara.arg3;
				CarInfoBean def = cv.getDefaultCar();
				// This is decided before saveCar changes anything. Example: editing 京A12345, which
				// is the default, into 京A54321 gives toDefault true, so the new key becomes the
				// default and the old car is deleted. A new car (oldKey null) becomes the default
				// only when there is no default yet.
				boolean toDefault = def == null || (def.getCityAuthorityBean().getAddr() + def.getCarNum()).equals(oldKey);
				// a local change, so the binding started by saveCar is sent
				cv.updateDefaultCar(true);
				cv.saveCar(car);
				if (toDefault) {
					cv.updateDefaultCar(key, true);
				}
				// Skipped when the plate is unchanged, since the key then names the car just
				// saved.
				if (oldKey != null && !oldKey.equals(key) && cv.getCar(oldKey) != null) {
					cv.deleteCar(cv.getCar(oldKey), false);
				}
			}
			// Stored under the new key, after the car it belongs to has been saved.
			cv.saveViolations(key, violations);
		}

		private void reply(int actionType, int arg1, Object obj) {
			ViewPara vp = new ViewPara();
			vp.setActionType(actionType);
			vp.arg1 = arg1;
			vp.setObj(obj);
			sendAction(vp);
		}
	}

	/**
	 * 城市授权: [{"province","shortProvince","citys":[{"addr","cityCode","cityName","class_","classno",
	 * "engine","engineno","regist","registno","status"}]}]
	 */
	private static ProvinceAuthorityBean[] jsonToProvinces(JSONArray arr) throws JSONException {
		// Any missing key or wrong type throws JSONException. That drops the whole list and leaves
		// the cache null, so the next 城市授权 request fetches it again.
		ProvinceAuthorityBean[] result = new ProvinceAuthorityBean[arr.length()];
		for (int i = 0; i < arr.length(); i++) {
			JSONObject p = arr.getJSONObject(i);
			JSONArray citys = p.getJSONArray("citys");
			CityAuthorityBean[] cabs = new CityAuthorityBean[citys.length()];
			for (int j = 0; j < citys.length(); j++) {
				JSONObject c = citys.getJSONObject(j);
				cabs[j] = new CityAuthorityBean();
				cabs[j].setAddr(c.getString("addr"));
				cabs[j].setCityCode(c.getString("cityCode"));
				cabs[j].setCityName(c.getString("cityName"));
				cabs[j].setClass_(c.getBoolean("class_"));
				cabs[j].setClassno(c.getInt("classno"));
				cabs[j].setEngine(c.getBoolean("engine"));
				cabs[j].setEngineno(c.getInt("engineno"));
				cabs[j].setRegist(c.getBoolean("regist"));
				cabs[j].setRegistno(c.getInt("registno"));
				cabs[j].setStatus(c.getInt("status"));
			}
			result[i] = new ProvinceAuthorityBean();
			result[i].setProvince(p.getString("province"));
			result[i].setShortProvince(p.getString("shortProvince"));
			result[i].setCityAuthoritys(cabs);
		}
		return result;
	}
}
