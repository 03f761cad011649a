/*
 * Mutable model holding a lane count, a current value and a list of Point lists.
 */
package com.ellaza.enavi.ar.entity;

import android.graphics.Point;

import java.util.List;

/**
 * 车道数据的Model
 **/
public class ArNLane {
	
	private int laneCount;
	
	private int current;
	
	private List<List<Point>> list;

	public int getLaneCount() {
		return laneCount;
	}

	public void setLaneCount(int laneCount) {
		this.laneCount = laneCount;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	/**
	 * Getter and setter use different names but share the same list, which is held by reference.
	 */
	public List<List<Point>> getLanesList() {
		return list;
	}

	public void setList(List<List<Point>> list) {
		this.list = list;
	}
}
