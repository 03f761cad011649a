package cn.com.mirarex.android.navidog4x.util.ig;

import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;

import cn.com.mirarex.android.navidog4x.NaviApplication;

import java.util.List;

/**
 * 逆地理编码：在后台线程查询系统地理编码器，结果在主线程回调
 */
public class InverseGeocodeHelper {

	/** point: x = lon, y = lat in 1e-5 degrees. The listener always gets a result, empty on failure. */
	public static void query(final Point point, final OnInverseGeocodeListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Address address = null;
				try {
					List<Address> list = new Geocoder(NaviApplication.getInstance()).getFromLocation(
							point.y / 100000.0, point.x / 100000.0, 1);
					if (list != null && !list.isEmpty()) {
						address = list.get(0);
					}
				} catch (Exception e) {
					// no geocoder or no network: the result stays empty
				}
				final InverseGeocodeResult result = new InverseGeocodeResult(address);
				NaviApplication.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onInverseGeocode(result);
					}
				});
			}
		}).start();
	}
}
