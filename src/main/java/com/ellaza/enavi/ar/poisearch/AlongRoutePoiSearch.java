/*
 * Runs a keyword search along a route on the POI engine, with at most one fallback between online
 * and offline data when the preference is a "prefer" mode. search() starts a five-second timer for
 * prefer modes and then launches the first mode. Engine events reach handleCallbackOfEngine
 * through PoiSearchListener; it stops the timer and either restarts in the other mode or reports.
 * A report maps up to 20 engine items to Poi objects tagged ALONG_SEARCH_POINT, passes them to the
 * listener and keeps them for getRespKeywordPoiSearch.
 */
package com.ellaza.enavi.ar.poisearch;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.ellaza.poiquery.PoiItem;

import java.util.ArrayList;

public class AlongRoutePoiSearch extends AbsPoiSearch {
	
	interface AlongRoutePoiSearchListener {
		void onSearchResult(RespAlongRoutePoiSearch resp);
	}
	/**
	 * 表明显示给用户的POI数目上限是20
	 */
	private static final int MAX_POI_SHOWN=20;
	/**
	 * Mode sent to the engine for the running attempt; getSwitchMode compares it with the
	 * requested preference.
	 */
	private EnumDataPreference actualPreference;
	private CountDownTimer countDownTimer;
	private RespAlongRoutePoiSearch resp;
	
	private ParamAlongRoutePoiSearch alongRouteSearchParameter;

	private AlongRoutePoiSearchListener queryListener;
	
	public AlongRoutePoiSearch(ParamAlongRoutePoiSearch alongRouteSearchParameter,
			AlongRoutePoiSearchListener queryListener) {
		poiSearch = PoiSearchCreator.getInstance();
		this.alongRouteSearchParameter = alongRouteSearchParameter;
		this.queryListener = queryListener;
	}


	@Override
	protected void handleCallbackOfEngine(EnumRespStatus status) {
		// Stops the timer so that a later onFinish cannot handle a second, timeout result for an
		// attempt that has already answered.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		// 得到切换的数据偏好,作为决策依据
		EnumDataPreference switchMode = getSwitchMode(status);
		// 决策:需不需要切换请求模式, 切换模式:从当前模式切换到另外一种模式。
		boolean needSwitchMode = switchMode != null && status != EnumRespStatus.RESP_QUERY_CANCELED;
		// A cancel flag blocks the fallback, even for a timeout raised by the timer, so the status
		// is reported unchanged.
		if (!needSwitchMode || isSearchCanceled) {
			invokeCallbackReally(status);
			return;
		}
		switchMode(switchMode);
	}
	
	/**
	 * Returns the other mode only while the first attempt of a prefer mode runs. Example:
	 * preference PREFER_ONLINE, actual ONLINE_ONLY and RESP_HTTP_ERROR give OFFLINE_ONLY. After
	 * the switch, actual is OFFLINE_ONLY, so the next error returns null and is reported.
	 * RESP_NONE never switches.
	 */
	private EnumDataPreference getSwitchMode(EnumRespStatus status) {
		EnumDataPreference switchMode = null;
		if (status != EnumRespStatus.RESP_NONE) {
			EnumDataPreference preference = alongRouteSearchParameter
					.getEnumDataPreference();
			EnumDataPreference actualPreference = this.actualPreference;
			if (preference == EnumDataPreference.PREFERENCE_PREFER_ONLINE
					&& actualPreference == EnumDataPreference.PREFERENCE_ONLINE_ONLY) {
				switchMode = EnumDataPreference.PREFERENCE_OFFLINE_ONLY;
			} else if (preference == EnumDataPreference.PREFERENCE_PREFER_OFFLINE
					&& actualPreference == EnumDataPreference.PREFERENCE_OFFLINE_ONLY) {
				switchMode = EnumDataPreference.PREFERENCE_ONLINE_ONLY;
			}
		}
		return switchMode;
	}

	/**
	 * 切换方式
	 * @param swithcMode
	 */
	private void switchMode(EnumDataPreference swithcMode) {
		// clearup drops the results and nulls poiSearch, so a fresh engine is created before the
		// retry. search(mode) is called directly, so no new timer starts.
		if (poiSearch != null) {
			poiSearch.cancelSearch();
		}
		clearup();
		poiSearch = PoiSearchCreator.getInstance();
		search(swithcMode);
	}

	
	/**
	 * 搜索
	 * @param actualPreference 执行搜索的一些必要前迭 , 数据偏好
	 */
	private void search(EnumDataPreference actualPreference) {
		// Resets the flag so that a cancel from an earlier run does not turn this run's events
		// into RESP_QUERY_CANCELED.
		isSearchCanceled = false;
		// With invalid parameters nothing is sent to the engine and no listener is attached.
		if (alongRouteSearchParameter != null && alongRouteSearchParameter.isParamValid()) {
			this.actualPreference = actualPreference;
			poiSearch.setDataPreference(actualPreference.getPreference());
			initPoiSearch();
			poiSearch.setListener(new PoiSearchListener());
			poiSearch.searchAlongRoute(alongRouteSearchParameter.getKeyword(),
					alongRouteSearchParameter.getRouteBase());
		}
	}

	private void invokeCallbackReally(EnumRespStatus status) {
		if (queryListener != null) {
			// While pages remain, the next page is requested instead of a report; the listener is
			// called once hasNextPage is false.
			if (poiSearch.hasNextPage()) {
				// load the next page before reporting results
				poiSearch.loadNextPage();
			} else {
				ArrayList<Poi> loadAllPoiItem = loadAllPoiItemShouldShown();
				resp = new RespAlongRoutePoiSearch(poiSearch, loadAllPoiItem,status);
				resp.setEvent(status);
				queryListener.onSearchResult(resp);
			}
		}
	}

	@Override
	public void search() {
		handleTimeoutSearch();
		search(getRealPreferenceForEngine());
	}

	private void handleTimeoutSearch() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		EnumDataPreference dataPreference = alongRouteSearchParameter.getEnumDataPreference();
		if (dataPreference == EnumDataPreference.PREFERENCE_PREFER_OFFLINE
				|| dataPreference == EnumDataPreference.PREFERENCE_PREFER_ONLINE) {
			// A single five-second countdown; onFinish cancels the engine and feeds RESP_TIMEOUT
			// through handleCallbackOfEngine, so a stalled first attempt falls back to the other
			// mode.
			countDownTimer = new CountDownTimer(5000, 5000) {

				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish() {
					// After clearup, poiSearch is null and the timeout is ignored.
					if (poiSearch == null) {
						return;
					}
					poiSearch.cancelSearch();
					handleCallbackOfEngine(EnumRespStatus.RESP_TIMEOUT);
				}
			};
			countDownTimer.start();
		}
	}

	/**
	 * Picks the first mode to try; for example, PREFER_OFFLINE gives OFFLINE_ONLY. A null
	 * preference is written back as OFFLINE_ONLY, so getSwitchMode then finds no prefer mode and
	 * no fallback happens.
	 */
	private EnumDataPreference getRealPreferenceForEngine() {
		EnumDataPreference realPreference = null;
		if (alongRouteSearchParameter.getEnumDataPreference() != null) {
			switch (alongRouteSearchParameter.getEnumDataPreference()) {
			case PREFERENCE_OFFLINE_ONLY:
			case PREFERENCE_PREFER_OFFLINE:
				realPreference =  EnumDataPreference.PREFERENCE_OFFLINE_ONLY;
				break;
			case PREFERENCE_ONLINE_ONLY:
			case PREFERENCE_PREFER_ONLINE:
				realPreference =  EnumDataPreference.PREFERENCE_ONLINE_ONLY;
				break;
			default:
				alongRouteSearchParameter.setEnumDataPreference(EnumDataPreference.PREFERENCE_OFFLINE_ONLY);
				realPreference =  EnumDataPreference.PREFERENCE_OFFLINE_ONLY;
				break;
			}
		} else {
			alongRouteSearchParameter.setEnumDataPreference(EnumDataPreference.PREFERENCE_OFFLINE_ONLY);
			realPreference =  EnumDataPreference.PREFERENCE_OFFLINE_ONLY;
		}
		return realPreference;
	}

	/**
	 * Center, nearby and compensation are always passed on; the other settings only when positive
	 * or non-empty.
	 */
	private void initPoiSearch() {
		poiSearch.setCenter(alongRouteSearchParameter.getCenter());
		if (alongRouteSearchParameter.getRange() > 0) {
			poiSearch.setRange(alongRouteSearchParameter.getRange());
		}
		poiSearch.forceNearBy(alongRouteSearchParameter.isNearby());
		if (!TextUtils.isEmpty(alongRouteSearchParameter.getUrlHost())) {
			poiSearch.setUrlHost(alongRouteSearchParameter.getUrlHost());
		}
		if (!TextUtils.isEmpty(alongRouteSearchParameter.getCity())) {
			poiSearch.setCity(alongRouteSearchParameter.getCity());
		}
		if (alongRouteSearchParameter.getMaxResultNum() > 0) {
			poiSearch.setMaxResultNum(alongRouteSearchParameter
					.getMaxResultNum());
		}
		if (alongRouteSearchParameter.getMaxDistance() > 0) {
			poiSearch.setMaxDistance(alongRouteSearchParameter.getMaxDistance());
		}
		if (alongRouteSearchParameter.getMaxRadius() > 0) {
			poiSearch.setMaxRadius(alongRouteSearchParameter.getMaxRadius());
		}
		poiSearch.enableCompensation(alongRouteSearchParameter
				.getCompensation());
	}

	private ArrayList<Poi> loadAllPoiItemShouldShown() {
		ArrayList<PoiItem> allPoiItemShouldShown = loadAllPoiItemShouldShownFromEngine();
		ArrayList<Poi> res = new ArrayList<Poi>();
		if (allPoiItemShouldShown != null && allPoiItemShouldShown.size() > 0) {
			for (PoiItem poiItem : allPoiItemShouldShown) {
				Poi poi = OfflineRespMapper.mapPoiItem(poiItem);
				poi.addPOITag(POIType.ALONG_SEARCH_POINT);
				res.add(poi);
			}
		}
		return res;
	}
	
	/**
	 * 返回实际能用于显示给用户的POI列表
	 */
	private ArrayList<PoiItem> loadAllPoiItemShouldShownFromEngine(){
		ArrayList<PoiItem> allPoiItemShouldShown = new ArrayList<PoiItem>();
		int poiItemNum = poiSearch.getCurrentPoiNum();
		// With 35 engine items, only indexes 0 to 19 are read.
		if (poiItemNum > MAX_POI_SHOWN) {
			poiItemNum = MAX_POI_SHOWN;
		}
		for (int index = 0; index < poiItemNum; index++) {
			PoiItem poiItem = poiSearch.getPoiItemByIndex(index);
			allPoiItemShouldShown.add(poiItem);
		}
		return allPoiItemShouldShown;
	}

	@Override
	public RespAlongRoutePoiSearch getRespKeywordPoiSearch() {
		return resp;
	}

	@Override
	public ParamAlongRoutePoiSearch getParamKeywordPoiSearch() {
		return alongRouteSearchParameter;
	}
	
	

}
