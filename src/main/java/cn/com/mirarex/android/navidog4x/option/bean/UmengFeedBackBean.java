/*
 * Mutable holder for the fields of a POI error report, filled through setters and read back
 * through getters. No setter checks or converts its value. Every field stays null until it is set,
 * and the coordinate and feedback-type strings keep whatever format the caller builds.
 */
package cn.com.mirarex.android.navidog4x.option.bean;

/**
 * POI详情页“报错”反馈的内容
 */
public class UmengFeedBackBean {
	/**
	 * Stored exactly as passed in; this class never derives it from the other fields.
	 */
	private String locKey;
	private String poiNid;
	private String poiCity;
	private String poiAddr;
	/** "lon,lat" */
	private String poiCoordinate;
	private String poiName;
	private String poiPhone;
	/** "我的位置" 或 "poi" */
	private String fbType;

	public String getLocKey() {
		return locKey;
	}

	public void setLocKey(String locKey) {
		this.locKey = locKey;
	}

	public String getPoiNid() {
		return poiNid;
	}

	public void setPoiNid(String poiNid) {
		this.poiNid = poiNid;
	}

	public String getPoiCity() {
		return poiCity;
	}

	public void setPoiCity(String poiCity) {
		this.poiCity = poiCity;
	}

	public String getPoiAddr() {
		return poiAddr;
	}

	public void setPoiAddr(String poiAddr) {
		this.poiAddr = poiAddr;
	}

	public String getPoiCoordinate() {
		return poiCoordinate;
	}

	public void setPoiCoordinate(String poiCoordinate) {
		this.poiCoordinate = poiCoordinate;
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public String getPoiPhone() {
		return poiPhone;
	}

	public void setPoiPhone(String poiPhone) {
		this.poiPhone = poiPhone;
	}

	public String getFbType() {
		return fbType;
	}

	public void setFbType(String fbType) {
		this.fbType = fbType;
	}
}
