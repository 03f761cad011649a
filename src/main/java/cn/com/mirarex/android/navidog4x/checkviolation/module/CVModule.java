package cn.com.mirarex.android.navidog4x.checkviolation.module;

import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarViolationsBean;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarViolationsInfo;

import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违章查询模块 (8192 城市授权, 16384 违章查询, 28672 取消).
 */
public class CVModule extends ModuleAbs {

	@Override
	public void doAsynchFunc(FuncPara funcPara) {
	}

	@Override
	public Object doSyncTask(FuncPara funcPara) {
		return null;
	}

	@Override
	public void init() {
	}

	@Override
	public void reset() {
	}

	/**
	 * 违章结果: {"dateTime":..,"hphm":..,"violations":[{"dateTime","action","area","money","score"}]}
	 */
	public static CarViolationsBean violationsJsonToBean(String str) throws JSONException {
		JSONObject json = new JSONObject(str);
		CarViolationsBean bean = new CarViolationsBean();
		bean.setDatetime(json.getString("dateTime"));
		bean.setCarNum(json.getString("hphm"));
		JSONArray arr = json.getJSONArray("violations");
		List<CarViolationsInfo> list = new ArrayList<CarViolationsInfo>();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject v = arr.getJSONObject(i);
			CarViolationsInfo info = new CarViolationsInfo();
			info.setDatetime(v.getString("dateTime"));
			info.setAction(v.getString("action"));
			info.setArea(v.getString("area"));
			info.setMoney(v.getString("money"));
			info.setScore(v.getString("score"));
			list.add(info);
		}
		bean.setCarviolations(list);
		return bean;
	}
}
