/*
 * Keeps one shared GPS position, falling back to a fixed default start point when none has been
 * set.
 */
package com.ellaza.enavi.ar.config;

import android.graphics.Point;

/**
 * 基础信息
 */
public class Configs {
    /**
     * 默认开始点坐标
     */
    public static final Point DEFAULT_ROUTE_START = new Point(11639764, 3990638);
    private static Point mGpsPosition = null;

    /**
     * Copies the coordinates into the held Point, so references returned earlier by getGpsPosition
     * see the new values.
     */
    public static void setGpsPosition(Point position) {
        if (mGpsPosition == null) {
            mGpsPosition = new Point();
        }
        mGpsPosition.set(position.x, position.y);
    }

    public static Point getGpsPosition() {
        if (mGpsPosition == null) {
            mGpsPosition = new Point(DEFAULT_ROUTE_START.x, DEFAULT_ROUTE_START.y);
        }
        return mGpsPosition;
    }
}
