/*
 * The group a POI type belongs to; every POIType constant reports CLIENT.
 */
package com.ellaza.enavi.ar.poisearch;

public enum POIGroup {
	SERVER, CLIENT
}
