/*
 * A mutable holder for one point of interest, filled through setters; fields not yet set stay null
 * or 0.
 */
package com.ellaza.enavi.ar.poisearch;

import android.graphics.Point;

import com.ellaza.mapdal.NdsPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A point of interest found along the route.
 */
public class Poi {
	private String name;
	private String address;
	private String phone;
	private String distance;
	private String typeCode;
	private String aloneType;
	private Point point;
	private Point naviLocation;
	private NdsPoint ndsPoint;
	private int aloneImgId;
	/**
	 * setWorldPoint stores the caller's array itself, so later changes to that array show through
	 * getWorldPoint; setPoint keeps the given Point in the same way.
	 */
	private float[] worldPoint;
	/**
	 * A final list that addPOITag appends to in call order, keeping duplicates.
	 */
	private final List<POITypeInterface> tags = new ArrayList<POITypeInterface>();

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setAddress(String address) { this.address = address; }
	public void setPhone(String phone) { this.phone = phone; }
	public void setDistance(String distance) { this.distance = distance; }
	public void setTypeCode(String typeCode) { this.typeCode = typeCode; }
	public void setAloneType(String aloneType) { this.aloneType = aloneType; }
	public Point getPoint() { return point; }
	public void setPoint(Point point) { this.point = point; }
	public void setNaviLocation(Point naviLocation) { this.naviLocation = naviLocation; }
	public NdsPoint getNdsPoint() { return ndsPoint; }
	public void setNdsPoint(NdsPoint ndsPoint) { this.ndsPoint = ndsPoint; }
	public int getAloneImgId() { return aloneImgId; }
	public void setAloneImgId(int aloneImgId) { this.aloneImgId = aloneImgId; }
	public float[] getWorldPoint() { return worldPoint; }
	public void setWorldPoint(float[] worldPoint) { this.worldPoint = worldPoint; }
	public void addPOITag(POITypeInterface tag) { tags.add(tag); }
}
