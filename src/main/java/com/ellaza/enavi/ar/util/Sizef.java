/*
 * Mutable float width and height pair, set by the constructor.
 */
package com.ellaza.enavi.ar.util;

public class Sizef {
	public Sizef(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float width;
	public float height;
}
