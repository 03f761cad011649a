/*
 * Holds the state of one route query: the travel mode, the bus preference and up to five points
 * (start, three via points and end), each with its own list of candidates. The chosen points use
 * the navidog4x POIObject. The candidate lists hold the search library's POIObject, which has the
 * same simple name, so that type is written fully qualified. getPoiArray gathers the chosen points
 * that are not null into an array.
 */
package cn.com.mirarex.android.navidog4x.route.bean;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;

import java.util.ArrayList;
import java.util.List;

public class RouteBean { 
	//公交
	public static enum BusType{FAST,LAST_CHANGE,LAST_WALK};
	//默认快速
	private BusType busType = BusType.FAST;
	//交通工具
	public static enum WayType{BUS,WALK,CAR};
	/**
	 * A new bean describes a car route, with busType preset to FAST.
	 */
	private WayType wayType = WayType.CAR;
	
	/**
	 * Chosen points start as null and stay null until they are set; getPoiArray leaves out null
	 * slots.
	 */
	POIObject mStartPoi = null;
	/**
	 * Candidate lists start empty rather than null, but each setter stores whatever list it gets,
	 * null included. Each getter returns the stored list itself, so a caller's changes to it show
	 * up in this bean.
	 */
	List<com.ellaza.android.search.poi.POIObject> mStartPoiList = new ArrayList<com.ellaza.android.search.poi.POIObject>(); 
	POIObject mMidPoi1 = null;
	List<com.ellaza.android.search.poi.POIObject> mMid1PoiList = new ArrayList<com.ellaza.android.search.poi.POIObject>();
	POIObject mMidPoi2 = null;
	List<com.ellaza.android.search.poi.POIObject> mMid2PoiList = new ArrayList<com.ellaza.android.search.poi.POIObject>();
	POIObject mMidPoi3 = null;
	List<com.ellaza.android.search.poi.POIObject> mMid3PoiList = new ArrayList<com.ellaza.android.search.poi.POIObject>();
	POIObject mEndPoi = null;
	List<com.ellaza.android.search.poi.POIObject> mEndPoiList = new ArrayList<com.ellaza.android.search.poi.POIObject>();
	public BusType getBusType() {
		return busType;
	}
	public void setBusType(BusType busType) {
		this.busType = busType;
	}
	public WayType getWayType() {
		return wayType;
	}
	public void setWayType(WayType wayType) {
		this.wayType = wayType;
	}
	
	public POIObject getStartPoi() {
		return mStartPoi;
	}
	public List<com.ellaza.android.search.poi.POIObject> getStartPoiList() {
		return mStartPoiList;
	}
	public void setStartPoiList(
			List<com.ellaza.android.search.poi.POIObject> startPoiList) {
		mStartPoiList = startPoiList;
	}
	public List<com.ellaza.android.search.poi.POIObject> getMid1PoiList() {
		return mMid1PoiList;
	}
	public void setMid1PoiList(
			List<com.ellaza.android.search.poi.POIObject> mid1PoiList) {
		mMid1PoiList = mid1PoiList;
	}
	public List<com.ellaza.android.search.poi.POIObject> getMid2PoiList() {
		return mMid2PoiList;
	}
	public void setMid2PoiList(
			List<com.ellaza.android.search.poi.POIObject> mid2PoiList) {
		mMid2PoiList = mid2PoiList;
	}
	public List<com.ellaza.android.search.poi.POIObject> getMid3PoiList() {
		return mMid3PoiList;
	}
	public void setMid3PoiList(
			List<com.ellaza.android.search.poi.POIObject> mid3PoiList) {
		mMid3PoiList = mid3PoiList;
	}
	public List<com.ellaza.android.search.poi.POIObject> getEndPoiList() {
		return mEndPoiList;
	}
	public void setEndPoiList(
			List<com.ellaza.android.search.poi.POIObject> endPoiList) {
		mEndPoiList = endPoiList;
	}
	public POIObject getMidPoi2() {
		return mMidPoi2;
	}
	public void setMidPoi2(POIObject midPoi) {
		mMidPoi2 = midPoi;
	}
	public POIObject getMidPoi3() {
		return mMidPoi3;
	}
	public void setMidPoi3(POIObject midPoi) {
		mMidPoi3 = midPoi;
	}
	public void setStartPoi(POIObject startPoi) {
		mStartPoi = startPoi;
	}
	public POIObject getMidPoi1() {
		return mMidPoi1;
	}
	public void setMidPoi1(POIObject midPoi) {
		mMidPoi1 = midPoi;
	}
	public POIObject getEndPoi() {
		return mEndPoi;
	}
	public void setEndPoi(POIObject endPoi) {
		mEndPoi = endPoi;
	}
	
	/**
	 * The order is start, end, then via 1 to 3, which is not the travel order. For example, with
	 * start, end and via 2 set, the result is [start, end, via2], length 3. With nothing set, the
	 * result is an empty array.
	 */
	public POIObject[] getPoiArray(){
		List<POIObject> endPoi = new ArrayList<POIObject>();
		if (mStartPoi != null) {
			endPoi.add(mStartPoi);
		}if (mEndPoi != null) {
			endPoi.add(mEndPoi);
		}if (mMidPoi1 != null) {
			endPoi.add(mMidPoi1);
		}if (mMidPoi2 != null) {
			endPoi.add(mMidPoi2);
		}if (mMidPoi3 != null) {
			endPoi.add(mMidPoi3);
		}
		// The array is sized from the list, so its length always equals the number of points that
		// are not null.
		POIObject[] endarray = new POIObject[endPoi.size()];
		for (int i = 0; i < endPoi.size(); i++) {
			endarray[i] = endPoi.get(i);
		}
		return endarray;
	}
}
