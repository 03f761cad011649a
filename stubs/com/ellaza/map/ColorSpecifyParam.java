// Stand-in for the map SDK's colouring of a polyline: a palette index per segment, the palette
// (0xAABBGGRR) and how neighbouring segments of one colour merge.
package com.ellaza.map;

public class ColorSpecifyParam {
	public byte[] segColorIndices;
	public int[] pallette;
	public int mergeMode;
}
