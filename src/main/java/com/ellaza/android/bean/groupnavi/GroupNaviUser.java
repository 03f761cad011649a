/*
 * A mutable bean with one field for each item of a member's report, all at Java defaults (null, 0
 * or false) until a setter fills them. Only the user id, group id, name, image and over flag have
 * getters; the position, speed, distance, time and status fields are reached through setters
 * alone. Nothing checks or converts the values, so each setter stores what it receives as is.
 */
package com.ellaza.android.bean.groupnavi;

/**
 * A member of a navigation group as the server reports it.
 */
public class GroupNaviUser {
	private String userid;
	private String groupId;
	private String userName;
	private String userimg;
	/**
	 * Position is held as ints, while speed and remaining distance are floats.
	 */
	private int lon;
	private int lat;
	private float speed;
	private float distanceSurplus;
	/**
	 * endTime and updateTime are kept as strings, not parsed into times.
	 */
	private String endTime;
	private boolean owner;
	private boolean over;
	private int terminalType;
	private int rank;
	private boolean offLine;
	private int tmcState;
	private float speedAverage;
	private float speedMax;
	private boolean favor;
	private int surplusTime;
	private String updateTime;
	/**
	 * totalMileage is a string, while totalTime and surplusTime are ints.
	 */
	private String totalMileage;
	private int totalTime;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserimg() {
		return userimg;
	}

	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}

	public boolean isOver() {
		return over;
	}

	public void setOver(boolean over) {
		this.over = over;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setDistanceSurplus(float distanceSurplus) {
		this.distanceSurplus = distanceSurplus;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public void setTerminalType(int terminalType) {
		this.terminalType = terminalType;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setOffLine(boolean offLine) {
		this.offLine = offLine;
	}

	public void setTmcState(int tmcState) {
		this.tmcState = tmcState;
	}

	public void setSpeedAverage(float speedAverage) {
		this.speedAverage = speedAverage;
	}

	public void setSpeedMax(float speedMax) {
		this.speedMax = speedMax;
	}

	public void setFavor(boolean favor) {
		this.favor = favor;
	}

	public void setSurplusTime(int surplusTime) {
		this.surplusTime = surplusTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
}
