// Stand-in for the navi engine's traffic (TMC) bar of a route.
package com.ellaza.navi;

public class TmcSections {
	public int mode;
	public int length;
	public int[] states;
	public float[] ends;
	public int[] pixels;
}
