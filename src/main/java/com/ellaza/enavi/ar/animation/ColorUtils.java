/*
 * Linearly interpolates RGBA colors to build the per-vertex gradients of the lane animation.
 */
package com.ellaza.enavi.ar.animation;

public class ColorUtils {

	/**
	 * 获取渐变色，从startColor渐变为endColor
	 * 
	 * @param endIndex
	 * @param startColor
	 * @param endColor
	 * @param cIndex
	 * @return
	 */
	public static float[] shadeColor(int endIndex, float[] startColor, float[] endColor, int cIndex) {
		// The color difference is a float, so cIndex / endIndex divides as floats; with endIndex
		// 10 and cIndex 5 each channel lands halfway, cIndex 0 gives startColor and cIndex
		// endIndex gives endColor.
		float r = startColor[0] + (endColor[0] - startColor[0]) * cIndex / endIndex;
		float g = startColor[1] + (endColor[1] - startColor[1]) * cIndex / endIndex;
		float b = startColor[2] + (endColor[2] - startColor[2]) * cIndex / endIndex;
		float a = startColor[3] + (endColor[3] - startColor[3]) * cIndex / endIndex;
		float[] color = new float[4];
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
		return color;
	}

}
