// Stand-in for the POI query SDK's result item.
package com.ellaza.poiquery;

import android.graphics.Point;

public class PoiItem {
	public String name;
	public String address;
	public String phoneNum;
	public String typeName;
	public Point position;
	public Point entryPoint;
	/** Metres from the search centre. */
	public int distance;
}
