/*
 * Converts ARGB pixels to a full-size Y plane followed by interleaved V,U bytes. There is one pair
 * per 2×2 block, taken from the block's top-left pixel.
 */
package com.ellaza.enavi.ar.util;

import android.graphics.Bitmap;

/**
 * A bitmap as an NV21 frame (the camera format the ADAS detector takes).
 */
public class BitmapToYUV {

	public static byte[] getNV21(int width, int height, Bitmap bitmap) {
		int[] argb = new int[width * height];
		// width and height must fit inside the bitmap, or getPixels throws.
		bitmap.getPixels(argb, 0, width, 0, 0, width, height);
		byte[] yuv = new byte[width * height * 3 / 2];
		int uv = width * height;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int c = argb[j * width + i];
				int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
				// Integer luma with rounding: white (255,255,255) gives (220 × 255 + 128) >> 8 =
				// 219, plus 16 = 235.
				int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
				yuv[j * width + i] = (byte) Math.max(0, Math.min(255, y));
				// The bound check keeps chroma writes inside the array.
				if (j % 2 == 0 && i % 2 == 0 && uv + 1 < yuv.length) {
					int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
					int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
					yuv[uv++] = (byte) Math.max(0, Math.min(255, v));
					yuv[uv++] = (byte) Math.max(0, Math.min(255, u));
				}
			}
		}
		return yuv;
	}
}
