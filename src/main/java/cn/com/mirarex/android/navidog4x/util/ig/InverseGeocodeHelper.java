/*
 * Reads a point's city at once from WorldManager, then starts a ReverseGeocoder for the nearest
 * place name and hands both to the listener when it answers.
 */
package cn.com.mirarex.android.navidog4x.util.ig;

import android.graphics.Point;

import com.ellaza.mapdal.WorldManager;
import com.ellaza.poiquery.ReverseGeocoder;

/**
 * 逆地理编码：城市取自引擎的行政区数据，名称取自逆地理编码器，结果在主线程回调
 */
public class InverseGeocodeHelper {

	/** point: x = lon, y = lat in 1e-5 degrees. The listener always gets a result; the name is null when nothing is near. */
	public static void query(final Point point, final OnInverseGeocodeListener listener) {
		// Read before the geocoder starts, so the city is the same whether or not the name lookup
		// succeeds.
		final String city = WorldManager.getInstance().getRegionNameByPosition(point, 0);
		// opCode and errorCode are ignored; only a missing detail produces a null name.
		new ReverseGeocoder((geocoder, opCode, errorCode, detail) -> listener.onInverseGeocode(
				new InverseGeocodeResult(city, detail == null ? null : detail.poiName)), null).start(point);
	}
}
