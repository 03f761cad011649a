// Stand-in for the navi engine's highway guide item (exit, service area, toll station).
package com.ellaza.navi;

public class HighwayGuideItem {
	public int distance;
	public String name;
	public int type;
}
