/*
 * A mutable holder for the corner coordinates of one quad, bottom edge first, then top edge.
 */
package com.ellaza.enavi.ar.util;

/**
 * The four corners of a quad.
 */
public class RectVertex {
	public float leftBottomX, leftBottomY, rightBottomX, rightBottomY;
	public float leftTopX, leftTopY, rightTopX, rightTopY;

	/**
	 * Arguments come as left-bottom, right-bottom, left-top, right-top, each given as x then y.
	 */
	public RectVertex(float leftBottomX, float leftBottomY, float rightBottomX, float rightBottomY,
			float leftTopX, float leftTopY, float rightTopX, float rightTopY) {
		this.leftBottomX = leftBottomX;
		this.leftBottomY = leftBottomY;
		this.rightBottomX = rightBottomX;
		this.rightBottomY = rightBottomY;
		this.leftTopX = leftTopX;
		this.leftTopY = leftTopY;
		this.rightTopX = rightTopX;
		this.rightTopY = rightTopY;
	}
}
