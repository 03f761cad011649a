// Stand-in for the map engine's world (administrative region) data: the region of a point is the
// nearest city of the small table below (x = lon, y = lat in 1e-5 degree).
package com.ellaza.mapdal;

import android.graphics.Point;

public class WorldManager {
	private static final WorldManager INSTANCE = new WorldManager();
	private static final String[] NAMES = { "北京市", "上海市", "广州市", "深圳市", "天津市", "重庆市", "成都市", "武汉市", "西安市", "杭州市", "南京市" };
	private static final int[][] CENTRES = { { 11640742, 3990419 }, { 12147370, 3123041 }, { 11326443, 2312902 }, { 11405787, 2254311 },
			{ 11719009, 3912597 }, { 10655161, 2956284 }, { 10406652, 3057264 }, { 11430542, 3059311 }, { 10894041, 3434165 },
			{ 12015358, 3028737 }, { 11879628, 3205891 } };

	public static WorldManager getInstance() {
		return INSTANCE;
	}

	public String getRegionNameByPosition(Point point, int level) {
		int best = 0;
		long bestD = Long.MAX_VALUE;
		for (int i = 0; i < CENTRES.length; i++) {
			long dx = CENTRES[i][0] - point.x;
			long dy = CENTRES[i][1] - point.y;
			if (dx * dx + dy * dy < bestD) {
				bestD = dx * dx + dy * dy;
				best = i;
			}
		}
		return NAMES[best];
	}
}
