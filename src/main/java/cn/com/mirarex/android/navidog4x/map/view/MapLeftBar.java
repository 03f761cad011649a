/*
 * The private traffic-control field is never assigned in this class, so getTrafficControl always
 * returns null.
 */
package cn.com.mirarex.android.navidog4x.map.view;

/**
 * The map's left bar. It holds today's traffic control (restricted plate digits, "3和8") when a
 * source gives one; this version has none, so it is null.
 */
public class MapLeftBar {
	private static String trafficControl;

	public static String getTrafficControl() {
		return trafficControl;
	}
}
