// Stand-in for the map engine's 2D float vector.
package com.ellaza.map;

public class Vector2DF {
	private final float x;
	private final float y;

	public Vector2DF(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
