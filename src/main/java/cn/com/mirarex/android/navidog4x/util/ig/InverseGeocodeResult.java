package cn.com.mirarex.android.navidog4x.util.ig;

import android.location.Address;

/**
 * What the geocoder knows about a point; each value is null when it knows nothing.
 */
public class InverseGeocodeResult {

	private final Address address;

	InverseGeocodeResult(Address address) {
		this.address = address;
	}

	public String toCity() {
		if (address == null) {
			return null;
		}
		return address.getLocality() != null ? address.getLocality() : address.getAdminArea();
	}

	public String toLocationDescription() {
		return address == null || address.getMaxAddressLineIndex() < 0 ? null : address.getAddressLine(0);
	}

	/** The nearest named place with "附近", e.g. "天安门附近". */
	public String toNameWithNearby() {
		return address == null || address.getFeatureName() == null ? null : address.getFeatureName() + "附近";
	}
}
