/*
 * Longitude/latitude pair that can be changed after construction; the constructor and toString
 * both put longitude first, e.g. (10.5,20.25).
 */
package com.ellaza.addons.lingerlocation;

/**
 * A WGS-84 position in degrees.
 */
public class GeoPoint {
    public double longitude;
    public double latitude;

    public GeoPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return "(" + longitude + "," + latitude + ")";
    }
}
