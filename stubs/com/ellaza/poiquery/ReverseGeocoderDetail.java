// Stand-in for the POI query SDK's reverse-geocoding result.
package com.ellaza.poiquery;

public class ReverseGeocoderDetail {
	public String poiName;
}
