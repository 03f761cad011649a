/*
 * A mutable bean with plain getters and setters. lat and lon start at -1, the no-destination
 * value, until a setter changes them. owerId has a setter and appears in toString, but has no
 * getter.
 */
package com.ellaza.android.bean.groupnavi;

/**
 * A navigation group: its code to join by, owner and destination (1e-5 degrees; -1 when the group
 * has no destination).
 */
public class GroupBean {
	private String groupId;
	private String groupName;
	private String owerId;
	private long groupCode;
	private String destName;
	/**
	 * Integer coordinates in 1e-5 degrees: for example, 3990000 stands for 39.9 degrees.
	 */
	private int lat = -1;
	private int lon = -1;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setOwerId(String owerId) {
		this.owerId = owerId;
	}

	public long getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(long groupCode) {
		this.groupCode = groupCode;
	}

	public String getDestName() {
		return destName;
	}

	public void setDestName(String destName) {
		this.destName = destName;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	@Override
	public String toString() {
		// Prints lon before lat.
		return "GroupBean(" + groupId + ", " + groupCode + ", " + groupName + ", owner " + owerId + ", " + destName + " " + lon + "," + lat + ")";
	}
}
