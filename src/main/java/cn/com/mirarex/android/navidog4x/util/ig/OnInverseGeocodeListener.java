/*
 * Callback through which an inverse geocode lookup hands back its result.
 */
package cn.com.mirarex.android.navidog4x.util.ig;

public interface OnInverseGeocodeListener {

	void onInverseGeocode(InverseGeocodeResult result);
}
