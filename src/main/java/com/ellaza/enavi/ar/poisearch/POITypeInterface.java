/*
 * Contract for POI type tags, giving a name and a group; POIType implements it.
 */
package com.ellaza.enavi.ar.poisearch;

public interface POITypeInterface {
	public String getPoiTypeName();
	public POIGroup getGroup();
}
