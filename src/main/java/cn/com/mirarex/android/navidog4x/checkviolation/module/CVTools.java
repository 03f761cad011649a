/*
 * Keeps the violation checker's car list and each car's violation record in memory maps, mirrored
 * as JSON files under the app's files directory in traffic_violation/car and
 * traffic_violation/violation. A single lazily built instance loads on the first read through
 * initCheck. That load either moves a legacy default car and its violations from SharedPreferences
 * into files and clears those preferences, or reads the defaultCar file and every car file, newest
 * first. Saves and deletes write files, refresh the maps, call onChange for registered listeners
 * and may start a CVBindThread. The updateTime and SynchronousTime stamps kept in the defaultCar
 * file decide whether that thread starts.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.com.mirarex.android.base.util.FileUtils;
import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarInfoBean;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarViolationsBean;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CarViolationsInfo;
import cn.com.mirarex.android.navidog4x.checkviolation.bean.CityAuthorityBean;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CVTools {
	public static final String SHARED_PREFERENCES_FILE = "checkviolation";
	/**
	 * Key of the legacy semicolon-separated car string that getOldDefaultCar parses.
	 */
	public static final String SHARED_PREFERENCES_KEY_CAR = "CARTAB1";

	/**
	 * Values of a car's "change" field; jsonToCar falls back to CHANGE_TYPE_NEW when the field is
	 * absent, and saveCarInfoBeanChanged sets every car to CHANGE_TYPE_NOCHANGE.
	 */
	public static final String CHANGE_TYPE_NEW = "0";
	public static final String CHANGE_TYPE_EDIT = "1";
	public static final String CHANGE_TYPE_NOCHANGE = "2";

	/**
	 * Only the most recent bind thread is tracked, so startThread can cancel its request before
	 * replacing it.
	 */
	private CVBindThread lastBindThread;

	private SharedPreferences sharedPreferences;

	/**
	 * Key of the default car, built as the district addr followed by the car number; deleteCar
	 * sets it to "" when the last car goes.
	 */
	private String defaultCarKey = "";
	/**
	 * Keys are addr + carNum, e.g. addr "X" and number "123" give "X123", matching the file name
	 * "X123.json"; insertion order follows the newest-first file sort, so getAllCar lists the most
	 * recently written car first.
	 */
	private Map<String, CarInfoBean> carMap = new LinkedHashMap<String, CarInfoBean>();
	private Map<String, CarViolationsBean> violationsMap = new HashMap<String, CarViolationsBean>();
	/**
	 * Zero means unset, and defaultCarToJson replaces zero with the current time;
	 * updateDefaultCar(true) stamps updateTime and updateDefaultCar(false) stamps SynchronousTime,
	 * and a bind thread starts only when updateTime >= SynchronousTime.
	 */
	private long updateTime = 0;
	private long SynchronousTime = 0;

	/**
	 * Static, so every listener added through addListener hears each onChange.
	 */
	private static WeakSuccinctListeners listeners = new WeakSuccinctListeners();

	/**
	 * The holder class is loaded on the first call, so the instance is built once, with class
	 * initialization guarding concurrent first calls.
	 */
	public static CVTools getInstance() {
		return Holder.INSTANCE;
	}

	private CVTools() {

	}

	private static class Holder {
		private static final CVTools INSTANCE = new CVTools();
	}

	private boolean initialized = false;

	/**
	 * initialized is set before init runs, so nested calls during loading (init -> saveCar ->
	 * CVBindThreadStart -> initCheck, re-entering this monitor on the same thread) return at once
	 * instead of loading again.
	 */
	private synchronized void initCheck() {
		if (true != initialized) {
			initialized = true;
			init();
		}
	}

	private void init() {
		// 获取旧的默认车辆信息
		if ( Log.isLoggable(LogTag.TEMP, 2) ) {
			Log.ds(LogTag.TEMP,  " -->> ");
		}
		CarInfoBean oldDefaultCar = getOldDefaultCar();
		if ( Log.isLoggable(LogTag.TEMP, 2) ) {
			Log.d(LogTag.TEMP,  " -->> " + ",oldDefaultCar=" + oldDefaultCar);
		}
		if (oldDefaultCar != null) {
			// The legacy car gets the same addr + carNum key that files use; false skips the
			// listener call here.
			updateDefaultCar(oldDefaultCar.getCityAuthorityBean().getAddr() + oldDefaultCar.getCarNum(), false);
			// saveCar writes the car file and rebuilds carMap from disk, so the migrated car
			// enters the map this way; it also posts a toast and may start a bind thread.
			saveCar(oldDefaultCar);

			// 获取旧的默认车辆违章信息
			CarViolationsBean oldDefaultViolations = getOldDefaultViolations();
			if (oldDefaultViolations != null) {
				saveViolations(defaultCarKey, oldDefaultViolations);
			}

			// After clearing, a later getOldDefaultCar reads a null string, fails and returns
			// null, so the next load takes the file branch.
			getSharedPreferences().edit().clear().commit();
		} else {
			jsonToDefaultCar(FileUtils.toString(new File(getCarDir(), "defaultCar")));
			// Either stamp still zero means the file lacked them; rewriting through
			// defaultCarToJson fills the missing ones with the current time.
			if (updateTime == 0 || SynchronousTime == 0) {
				updateDefaultCar(defaultCarKey, false);
			}
			// The listing includes the defaultCar file, which the loop skips; every other file is
			// read as a car.
			File[] carFiles = getCarDir().listFiles();
			Arrays.sort(carFiles, new FileComparator());
			for (File f : carFiles) {
				if (!"defaultCar".equals(f.getName())) {
					// A JSONException here skips the rest of this car: if the violations file
					// fails to parse, the car is already in carMap but has no entry in
					// violationsMap.
					try {
						// 车辆信息
						String string = FileUtils.toString(f);
						if ( Log.isLoggable(LogTag.TEMP, 2) ) {
							Log.d(LogTag.TEMP,  " -->> " + ",string=" + string);
						}
						JSONObject json = new JSONObject(string);
						CarInfoBean car = jsonToCar(json);
						carMap.put(car.getCityAuthorityBean().getAddr() + car.getCarNum(), car);
						// 违章信息
						String violationsString = FileUtils.toString(new File(getViolationDir(), car
								.getCityAuthorityBean().getAddr()
								+ car.getCarNum() + ".json"));
						if ( Log.isLoggable(LogTag.TEMP, 2) ) {
							Log.d(LogTag.TEMP,  " -->> " + ",violationsString=" + violationsString);
						}
						JSONObject violationsJson = new JSONObject(violationsString);
						CarViolationsBean violations = jsonToViolations(violationsJson);
						violationsMap.put(car.getCityAuthorityBean().getAddr() + car.getCarNum(), violations);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * The map and listeners are updated only after the file write; if conversion throws
	 * JSONException, nothing is stored and no one is notified.
	 */
	public void saveViolations(String licensePlate, CarViolationsBean violations) {
		File file = new File(getViolationDir(), licensePlate + ".json");
		try {
			FileUtils.toFile(violationsToJson(violations).toString(), file);
			violationsMap.put(licensePlate, violations);
			CVTools.onChange();
		} catch (JSONException e) {
		}
	}

	/**
	 * Sets the default key and rewrites the defaultCar file with the current stamps, any zero one
	 * becoming the current time; bisshow controls whether listeners hear of it.
	 */
	public void updateDefaultCar(String defaultCar, boolean bisshow) {
		File file = new File(getCarDir(), "defaultCar");
		defaultCarKey = defaultCar;
		FileUtils.toFile(defaultCarToJson(defaultCar, updateTime, SynchronousTime), file);
		if (bisshow) {
			CVTools.onChange();
		}
	}

	/**
	 * Example: after a sync stamped SynchronousTime = 1000, a delete at time 2000 calls this with
	 * true, giving updateTime = 2000 >= 1000, so the next CVBindThreadStart(context) starts a
	 * thread.
	 */
	public void updateDefaultCar(boolean bisupDateTime) {
		File file = new File(getCarDir(), "defaultCar");
		if (bisupDateTime) {
			updateTime = System.currentTimeMillis();
		} else {
			SynchronousTime = System.currentTimeMillis();
		}
		FileUtils.toFile(defaultCarToJson(defaultCarKey, updateTime, SynchronousTime), file);
	}

	public void saveCar(CarInfoBean car) {
		// Saving a car whose addr + number already exists overwrites that file, so a key holds at
		// most one car.
		File file = new File(getCarDir(), car.getCityAuthorityBean().getAddr() + car.getCarNum() + ".json");
		try {
			FileUtils.toFile(carToJson(car).toString(), file);
			// carMap is rebuilt from every car file rather than updated in place; the file just
			// written has the newest modification time and so comes first.
			carMap.clear();
			File[] carFiles = getCarDir().listFiles();
			Arrays.sort(carFiles, new FileComparator());
			for (File f : carFiles) {
				if (!"defaultCar".equals(f.getName())) {
					try {
						String string = FileUtils.toString(f);
						JSONObject json = new JSONObject(string);
						CarInfoBean mcar = jsonToCar(json);
						carMap.put(mcar.getCityAuthorityBean().getAddr() + mcar.getCarNum(), mcar);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			CVTools.onChange();
			// The toast is posted through the application handler, so it is shown on that
			// handler's thread whichever thread called saveCar.
			Runnable runnable = new Runnable() {
				public void run() {
					Toast.makeText(FrameHelper.getAppContext(), R.string.toast_when_car_change, Toast.LENGTH_LONG)
							.show();
				}
			};
			NaviApplication.getHandler().post(runnable);
			// Starts a thread only if updateTime >= SynchronousTime; saveCar itself does not
			// change either stamp.
			CVBindThreadStart(FrameHelper.getAppContext());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public boolean deleteCar(CarInfoBean car) {
		return deleteCar(car, true);
	}

	/** told is false where an edit replaces the car: no delete message then. */
	public boolean deleteCar(CarInfoBean car, boolean told) {
		boolean result;
		// The default car cannot be deleted while other cars exist: with three cars, deleting the
		// default returns false and changes nothing; with one car, the key is cleared to "" and
		// the delete goes ahead.
		String carNum = car.getCityAuthorityBean().getAddr() + car.getCarNum();
		if (carNum.equals(defaultCarKey) && carMap.size() > 1) {
			result = false;
		} else {
			if (carMap.size() < 2) {
				defaultCarKey = "";
			}
			// Stamps updateTime and writes the (possibly cleared) default key before any file is
			// removed, so the following bind check sees a local change.
			updateDefaultCar(true);

			File carFile = new File(getCarDir(), carNum + ".json");
			carFile.delete();
			File violationFile = new File(getViolationDir(), carNum + ".json");
			violationFile.delete();

			carMap.remove(car.getCityAuthorityBean().getAddr() + car.getCarNum());
			violationsMap.remove(car.getCityAuthorityBean().getAddr() + car.getCarNum());
			CVTools.onChange();
			Runnable runnable = new Runnable() {
				public void run() {
					Toast.makeText(FrameHelper.getAppContext(), R.string.toast_when_car_del, Toast.LENGTH_SHORT).show();
				}
			};
			// told only controls the toast; listeners are still notified and the bind thread check
			// still runs.
			if (told) {
				NaviApplication.getHandler().post(runnable);
			}
			result = true;
			CVBindThreadStart(FrameHelper.getAppContext());
		}
		return result;
	}

	/**
	 * Each directory getter creates its folder on demand, so callers may write into it at once.
	 */
	private File getTrafficViolationDir() {
		File file = new File(NaviApplication.getInstance().getFilesDir(), "traffic_violation");
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		return file;
	}

	private File getCarDir() {
		File file = new File(getTrafficViolationDir(), "car");
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		return file;
	}

	private File getViolationDir() {
		File file = new File(getTrafficViolationDir(), "violation");
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * Sorts newest modification time first; it never returns 0, and equal times give 1 whichever
	 * order they are passed in.
	 */
	public class FileComparator implements Comparator<File> {

		@Override
		public int compare(File file1, File file2) {
			return file1.lastModified() > file2.lastModified() ? -1 : 1;
		}

	}

	/**
	 * Every field but "change" is read with getters that throw JSONException when the key is
	 * missing, which makes the caller skip the car.
	 */
	private CarInfoBean jsonToCar(JSONObject json) throws JSONException {
		CarInfoBean car = new CarInfoBean();
		car.setCarNum(json.getString("licensePlate"));
		car.setCarType(json.getInt("carSize"));
		car.setClassno(json.getString("classNo"));
		car.setEngineno(json.getString("engineNo"));
		car.setRegistno(json.getString("registNo"));
		if (json.has("change"))
			car.setChange(json.getString("change"));
		else
			car.setChange(CHANGE_TYPE_NEW);

		JSONObject districtJson = json.getJSONObject("carDistrict");
		CityAuthorityBean cab = new CityAuthorityBean();
		cab.setAddr(districtJson.getString("addr"));
		cab.setCityCode(districtJson.getString("cityCode"));
		cab.setCityName(districtJson.getString("cityName"));
		cab.setClass_(districtJson.getBoolean("class_"));
		cab.setClassno(districtJson.getInt("classno"));
		cab.setEngine(districtJson.getBoolean("engine"));
		cab.setEngineno(districtJson.getInt("engineno"));
		cab.setRegist(districtJson.getBoolean("regist"));
		cab.setRegistno(districtJson.getInt("registno"));
		cab.setStatus(districtJson.getInt("status"));
		car.setCityAuthorityBean(cab);

		return car;
	}

	/**
	 * Key names must stay identical to those read in jsonToCar, or saved cars will fail to load.
	 */
	private JSONObject carToJson(CarInfoBean car) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("licensePlate", car.getCarNum());
		json.put("carSize", car.getCarType());
		json.put("classNo", car.getClassno());
		json.put("engineNo", car.getEngineno());
		json.put("registNo", car.getRegistno());
		json.put("change", car.getChange());

		JSONObject districtJson = new JSONObject();
		CityAuthorityBean cab = car.getCityAuthorityBean();
		districtJson.put("addr", cab.getAddr());
		districtJson.put("cityCode", cab.getCityCode());
		districtJson.put("cityName", cab.getCityName());
		districtJson.put("class_", cab.isClass_());
		districtJson.put("classno", cab.getClassno());
		districtJson.put("engine", cab.isEngine());
		districtJson.put("engineno", cab.getEngineno());
		districtJson.put("regist", cab.isRegist());
		districtJson.put("registno", cab.getRegistno());
		districtJson.put("status", cab.getStatus());
		json.put("carDistrict", districtJson);

		return json;
	}

	/**
	 * Package-private; "hphm" holds the car number, and every violation field is required, so one
	 * missing key rejects the whole record.
	 */
	CarViolationsBean jsonToViolations(JSONObject json) throws JSONException {
		CarViolationsBean carViolations = new CarViolationsBean();
		carViolations.setDatetime(json.getString("dateTime"));
		carViolations.setCarNum(json.getString("hphm"));
		JSONArray violationJsonArray = json.getJSONArray("violations");
		List<CarViolationsInfo> violationList = new ArrayList<CarViolationsInfo>();
		for (int i = 0; i < violationJsonArray.length(); i++) {
			JSONObject violationJson = violationJsonArray.getJSONObject(i);
			CarViolationsInfo violation = new CarViolationsInfo();
			violation.setDatetime(violationJson.getString("dateTime"));
			violation.setAction(violationJson.getString("action"));
			violation.setArea(violationJson.getString("area"));
			violation.setMoney(violationJson.getString("money"));
			violation.setScore(violationJson.getString("score"));
			violationList.add(violation);
		}
		carViolations.setCarviolations(violationList);
		return carViolations;
	}

	/**
	 * A null violation list is written as an empty array, so reading it back yields an empty list
	 * rather than null.
	 */
	private JSONObject violationsToJson(CarViolationsBean carViolations) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("dateTime", carViolations.getDatetime());
		json.put("hphm", carViolations.getCarNum());
		JSONArray violationJsonArray = new JSONArray();
		List<CarViolationsInfo> violationList = carViolations.getCarviolations();
		if (violationList != null) {
			for (CarViolationsInfo violation : violationList) {
				JSONObject violationJson = new JSONObject();
				violationJson.put("dateTime", violation.getDatetime());
				violationJson.put("action", violation.getAction());
				violationJson.put("area", violation.getArea());
				violationJson.put("money", violation.getMoney());
				violationJson.put("score", violation.getScore());
				violationJsonArray.put(violationJson);
			}
		}
		json.put("violations", violationJsonArray);
		return json;
	}

	/**
	 * Used only for the legacy data: the old default car, its violations and the clear after
	 * migration.
	 */
	private SharedPreferences getSharedPreferences() {
		if (sharedPreferences == null) {
			sharedPreferences = NaviApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_FILE,
					Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}

	/**
	 * Returns null when there is no default car or its key has no entry, e.g. the key "" after the
	 * last car is deleted.
	 */
	public CarInfoBean getDefaultCar() {
		CarInfoBean result = null;
		initCheck();
		if (defaultCarKey != null) {
			result = carMap.get(defaultCarKey);
		}
		return result;
	}

	public CarInfoBean getCar(String key) {
		initCheck();
		CarInfoBean result = carMap.get(key);
		return result;
	}

	/**
	 * Returns the live values view of carMap, so later saves, which clear and refill the map, show
	 * through it.
	 */
	public Collection<CarInfoBean> getAllCar() {
		initCheck();
		return carMap.values();
	}

	public CarViolationsBean getDefaultViolations() {
		CarViolationsBean result = null;
		initCheck();
		if (defaultCarKey != null) {
			result = violationsMap.get(defaultCarKey);
		}
		return result;
	}

	public CarViolationsBean getViolations(String key) {
		initCheck();
		CarViolationsBean result = violationsMap.get(key);
		return result;
	}

	/**
	 * Parses 15 semicolon-separated fields; fields 8, 10 and 12 are true only when they equal "1".
	 * Any failure (no stored string, fewer than 15 fields, a non-numeric count) is caught and
	 * gives null, which init treats as no legacy data.
	 */
	private CarInfoBean getOldDefaultCar() {
		String string = getSharedPreferences().getString(SHARED_PREFERENCES_KEY_CAR, null);
		CarInfoBean bean;
		try {
			String[] strs = string.split(";");
			bean = new CarInfoBean();
			// carNum is field 0, the plate without the city prefix (field 5).
			bean.setCarNum(strs[0]);
			bean.setCarType(Integer.parseInt(strs[1]));
			bean.setClassno(strs[2]);
			bean.setEngineno(strs[3]);
			bean.setRegistno(strs[4]);
			bean.setChange(CHANGE_TYPE_NEW);
			CityAuthorityBean cab = new CityAuthorityBean();
			cab.setAddr(strs[5]);
			cab.setCityCode(strs[6]);
			cab.setCityName(strs[7]);
			cab.setClass_(strs[8].equals("1") ? true : false);
			cab.setClassno(Integer.parseInt(strs[9]));
			cab.setEngine(strs[10].equals("1") ? true : false);
			cab.setEngineno(Integer.parseInt(strs[11]));
			cab.setRegist(strs[12].equals("1") ? true : false);
			cab.setRegistno(Integer.parseInt(strs[13]));
			cab.setStatus(Integer.parseInt(strs[14]));
			bean.setCityAuthorityBean(cab);
		} catch (Exception e) {
			bean = null;
		}
		return bean;
	}

	/**
	 * The legacy violations are stored as JSON in the same format jsonToViolations reads; a
	 * missing value or parse error gives null.
	 */
	private CarViolationsBean getOldDefaultViolations() {
		CarViolationsBean result = null;
		String str = getSharedPreferences().getString("CV_RESULT_DATA", null);
		if (str != null) {
			try {
				result = jsonToViolations(new JSONObject(str));
			} catch (JSONException e) {
			}
		}
		return result;
	}

	public static void addListener(Listener.SuccinctListener l) {
		listeners.add(l);
	}

	public static void onChange() {
		listeners.conveyEvent();
	}

	// 默认车辆信息文件格式: {"defaultCar":...,"updateTime":...,"SynchronousTime":...}

	public String defaultCarToJson(String defaultCar, long _updateTime, long _SynchronousTime) {
		JSONObject json = new JSONObject();
		long time = System.currentTimeMillis();
		try {
			json.put("defaultCar", defaultCar);
			if (_updateTime == 0) {
				json.put("updateTime", time);
				updateTime = time;
			} else
				json.put("updateTime", _updateTime);
			if (_SynchronousTime == 0) {
				json.put("SynchronousTime", time);
				SynchronousTime = time;
			} else
				json.put("SynchronousTime", _SynchronousTime);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public void jsonToDefaultCar(String json) {
		if (json != null) {
			// A string shorter than 8 characters is taken as a bare key, e.g. "X123"; any JSON
			// this class writes is longer because it contains the "defaultCar" name. A longer
			// string that fails to parse leaves the key and stamps unchanged.
			if (json.length() < 8) {
				defaultCarKey = json;
			} else {
				try {
					JSONObject obj = new JSONObject(json);
					defaultCarKey = obj.getString("defaultCar");
					updateTime = obj.getLong("updateTime");
					SynchronousTime = obj.getLong("SynchronousTime");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * check false forces a new thread; check true starts one only when updateTime >=
	 * SynchronousTime. The thread gets the "channelId" value from the init preferences.
	 */
	public void CVBindThreadStart(Context context, boolean check) {

		initCheck();

		if ( Log.isLoggable(LogTag.PUSH, 2) ) {
			Log.d(LogTag.PUSH,  " -->> " + "check=" + check + ",updateTime=" + updateTime
					+ ",SynchronousTime=" + SynchronousTime);
		}
		if (!check || updateTime >= SynchronousTime) {
			String baiduId = InitPreferenceUtil.readSharedData(context, "channelId");
			startThread(context, baiduId);
		}
	}

	/**
	 * Cancelling the previous request before replacing the field keeps at most one request pending
	 * from this class.
	 */
	private void startThread(final Context context, final String baiduId) {
		if (lastBindThread != null) {
			lastBindThread.cancelLastRequest();
		}
		lastBindThread = new CVBindThread(context, baiduId);
		lastBindThread.start();
	}

	/**
	 * Same as CVBindThreadStart(context, true).
	 */
	public void CVBindThreadStart(Context context) {
		initCheck();
		if (updateTime >= SynchronousTime) {
			String baiduId = InitPreferenceUtil.readSharedData(context, "channelId");
			startThread(context, baiduId);
		}

	}

	/**
	 * Marks every car CHANGE_TYPE_NOCHANGE, rewrites each car file, then rebuilds carMap from disk
	 * in newest-first order; unlike saveCar it neither notifies listeners nor starts a bind
	 * thread.
	 */
	public void saveCarInfoBeanChanged() {
		try {
			// The loop walks carMap's live values while writing files; the map is cleared only
			// after the loop ends.
			Collection<CarInfoBean> carlist = getInstance().getAllCar();
			for (CarInfoBean obj : carlist) {
				obj.setChange(CVTools.CHANGE_TYPE_NOCHANGE);
				File file = new File(getCarDir(), obj.getCityAuthorityBean().getAddr() + obj.getCarNum() + ".json");
				FileUtils.toFile(carToJson(obj).toString(), file);
			}
			carMap.clear();
			File[] carFiles = getCarDir().listFiles();
			Arrays.sort(carFiles, new FileComparator());
			for (File f : carFiles) {
				if (!"defaultCar".equals(f.getName())) {
					try {
						String string = FileUtils.toString(f);
						JSONObject json = new JSONObject(string);
						CarInfoBean mcar = jsonToCar(json);
						carMap.put(mcar.getCityAuthorityBean().getAddr() + mcar.getCarNum(), mcar);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
