/*
 * Holds the city and nearest place name produced by InverseGeocodeHelper and formats them for
 * display.
 */
package cn.com.mirarex.android.navidog4x.util.ig;

/**
 * What the geocoder knows about a point: its city, and the nearest named place (null when none).
 */
public class InverseGeocodeResult {

	private final String city;
	private final String name;

	InverseGeocodeResult(String city, String name) {
		this.city = city;
		this.name = name;
	}

	public String toCity() {
		return city;
	}

	/** The city and the nearest place, e.g. "北京市天安门", or just the city. */
	public String toLocationDescription() {
		// The two parts are joined with no separator between them.
		return name == null ? city : city + name;
	}

	/** The nearest named place with "附近", e.g. "天安门附近". */
	public String toNameWithNearby() {
		// Returns null, not the city, when no place is near.
		return name == null ? null : name + "附近";
	}
}
