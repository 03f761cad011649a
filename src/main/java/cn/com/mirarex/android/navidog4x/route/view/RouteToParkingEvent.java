/*
 * Searches for parking near the end of the current route and shows up to five results as map
 * markers. updateMyPois registers a result listener on the shared SearchPOI instance, stores the
 * route's end POI in poiObj, then sends an offline keyword search centred on it. The listener
 * copies at most five results into parkingList, removes earlier markers and draws the new ones.
 * The alreadyShowMyPOIs flag makes showMyParkingPoiList add markers only once until clearMyPois
 * resets it.
 */
package cn.com.mirarex.android.navidog4x.route.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.map.OverLayPoints;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.search.module.SearchPOI;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.overlay.GLAnnotIconInfo;
import cn.com.mirarex.android.overlay.MMarker;

import com.ellaza.android.search.SearchManager;
import com.ellaza.android.search.poi.POISearchResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RouteToParkingEvent {
	/**
	 * Static and shared by every caller; it is passed to SearchPOI.getInstance, so setAppContext
	 * should run before updateMyPois.
	 */
	private static Context mAppContext = null;

	/* 我的停车POI图层 */
	private OverLayPoints myParkingPoiList = new OverLayPoints();
	/* 己经显示过自己的停车POI */
	private boolean alreadyShowMyPOIs = false;

	private static RouteToParkingEvent instance = null;

	/**
	 * 停车场list
	 */
	private List<POIObject> parkingList = new ArrayList<POIObject>();

	/**
	 * 设置本类的Context
	 * 
	 * @param aContext
	 *            应用上下文
	 */
	public static void setAppContext(final Context aContext) {
		mAppContext = aContext;
	}

	public static Context getAppContext() {
		return mAppContext;
	}
	
	/**
	 * Lazily creates the single shared instance on the first call and returns that same instance
	 * afterwards.
	 */
	public static RouteToParkingEvent getInstance() {
		if (instance == null) {
			instance = new RouteToParkingEvent();
		}

		return instance;
	}

	/*
	 * 查询路线终点附近的停车场
	 */
	public void updateMyPois() {
		myParkingPoiList.setMyPoints(true);

		// The listener is set before the request is sent so that the result of sendSearchRequest
		// is delivered to it.
		SearchPOI.getInstance(mAppContext).setOnActionListener(
				new SearchPOI.onActionListener() {

					/**
					 * 停车场poi
					 */

					@Override
					public void onResult(Object obj, int tag) {

						POISearchResult poiSearchResult = ((POISearchResult) obj);

						// A null, missing or empty result leaves parkingList and the markers on
						// the map unchanged.
						if (poiSearchResult == null || poiSearchResult.getList() == null||poiSearchResult.getList().size()<=0) {

						} else {
							List<POIObject> tempList = SearchPOI.getInstance(
									mAppContext).transPoiList(
									poiSearchResult.getList(),
									poiSearchResult.isOffline());

							if(!tempList.isEmpty())
							{
								// Keeps at most five results: 8 results keep the first 5, and 3
								// results keep all 3.
								int availCount = 5;
								if(tempList.size()>5)
								{
									availCount = 5;
								}
								else
								{
									availCount = tempList.size();
								}
								
										
								// Drops the previous search's parking lots, so the list holds only
								// this search's results.
								if (parkingList.size()>0)
								{
									parkingList.clear();
								}
							
								for (int i=0;i<availCount;i++)
								{
									parkingList.add(tempList.get(i));
								}
							
								// Clearing first resets the shown flag; without it
								// showMyParkingPoiList would skip drawing because the flag is
								// still true.
								clearMyPois();
								showMyParkingPoiList();
			
							}
			
						}
					}
		});

		// 路线终点的POI信息
		
		poiObj = POIObject.valueOf(FrameHelper.getNaviController().getRouteInfo().getRoutePoisInfo().getEndPoi());

		// poiObj must be assigned before this call, because sendSearchRequest reads its city and
		// coordinates.
		sendSearchRequest("停车场");
	}
	/**
	 * 停车场poi
	 */
	public void showMyParkingPoiList() {
		// The flag stops duplicate markers, and the application switch keeps markers off screens
		// that don't show the user's own POIs.
		if (!isAlreadyShowMyPOIs()) {// 防止多次显示
			if (NaviApplication.getInstance().isShowMyPoi()) {// 其它界面不显示
				ArrayList<MMarker> markers = new ArrayList<MMarker>();
				if (parkingList != null) {
					for (Iterator<POIObject> iterator = parkingList.iterator(); iterator
							.hasNext();) {
						POIObject itemPoi = iterator.next();
						markers.add(poiObject2MMarker(itemPoi));

					}
				}				
				// Receives an empty marker list when parkingList is empty.
				myParkingPoiList.addOverlays(markers);
				setAlreadyShowMyPOIs(true);
			}
		}
	}

	public void clearMyPois() {
		if (isAlreadyShowMyPOIs()) {
			myParkingPoiList.clean();
			setAlreadyShowMyPOIs(false);
		}
	}


	/**
	 * The icon is anchored at its bottom centre (pivot 0.5, 1.0), the tip at its top centre, and a
	 * white "P" sits at the icon's centre; the marker is then moved 7 units on Y.
	 */
	private MMarker poiObject2MMarker(POIObject itemPOI) {
		GLAnnotIconInfo mIconInfo = new GLAnnotIconInfo();
		mIconInfo.iconId = 2001;
		mIconInfo.iconPvoit = new PointF(0.5f, 1.0f);
		mIconInfo.tipPvoit = new PointF(0.5f, 0.0f);
		mIconInfo.iconText = "P";
		mIconInfo.iconTextColor = Color.WHITE;
		mIconInfo.iconTextPvoit = new PointF(0.5f, 0.5f);
		MMarker mMarker = new MMarker(itemPOI, mIconInfo);
		mMarker.offsetY -= 7;
		mMarker.mIsDetailTip = false;
		mMarker.setMMarkerIDLeft(101);
		mMarker.setMMarkerIDRight(102);
		return mMarker;
	}

	/**
	 * 判断是否己经显示过自己的停车场POI
	 * @return
	 */
	public boolean isAlreadyShowMyPOIs() {
		return alreadyShowMyPOIs;
	}

	/**
	 * 设置是否己经显示过自己的停车场POI标志
	 * @param alreadyShowMyPOIs
	 */
	public void setAlreadyShowMyPOIs(boolean alreadyShowMyPOIs) {
		this.alreadyShowMyPOIs = alreadyShowMyPOIs;
	}
	private POIObject poiObj;//POI对象

	private Toast toast;

	/**
	 * 离线搜索终点附近的停车场
	 * @param mesage
	 */
	private void sendSearchRequest(String mesage) {
		Boolean autoFilterSave = true;
		String keyword = mesage;// 搜索查询关键字
		
		// The search is limited to the end POI's city, with surrounding spaces trimmed, and
		// centred on its longitude and latitude.
		String searchWordCityName = poiObj.getCity().trim();
		
		Boolean isOfflineSearch = true;
		// Sets a static offline flag in the search library, which stays set for any later search.
		SearchManager.OFFLINE = true;

		SearchPOI.getInstance(mAppContext).sendRequestSearch(
				4, keyword,
				searchWordCityName, poiObj.getLon(), poiObj.getLat(),
				isOfflineSearch);
	}
	

	/**
	 * 显示Toast提示，Toast提示会立即显示，不像alert需要点击后才显示
	 * @param context 上下文
	 * @param message 提示消息文字
	 * @return
	 */
	private Toast showToast(Context context,String message){
		// Cancels the toast already on screen, so a new message replaces it instead of queuing
		// behind it.
		if(toast!=null){
			toast.cancel();
			toast = null;
		}
		toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
		
		return toast;
	}

}
