/*
 * Scales a point measured on a view of any size into a fixed 1280x720 coordinate space by scaling
 * each axis separately.
 */
package com.ellaza.enavi.ar.ui.util;

import android.graphics.Point;

/**
 * 绘制坐标转换
 */
public class CalibraTransformUtils {

    /**
     * 把View上的坐标按比例转换成1280x720坐标系上的坐标
     */
    public static Point translateXy(int viewX, int viewY, int width, int height) {
        float mWidth = Float.valueOf(1280);
        float mHeight = Float.valueOf(720);
        float xPercent = mWidth / Float.valueOf(width);
        float yPercent = mHeight / Float.valueOf(height);
        Point point = new Point();
        // With a 640x360 view, (100, 50) scales by 2.0 on each axis to (200, 100); the cast
        // truncates fractions.
        point.set((int) (viewX * xPercent), (int) (viewY * yPercent));
        return point;
    }

}
