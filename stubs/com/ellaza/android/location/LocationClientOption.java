// Stand-in for the location SDK's client options (the stand-in client takes GPS fixes as they are, so none is kept).
package com.ellaza.android.location;

public class LocationClientOption {
	public enum HostType {
		WIRELESS
	}

	public void setPriority(int priority) {
	}

	public void setHostType(HostType hostType) {
	}

	public void setGPSCoorType(String coorType) {
	}

	public void setResultType(int resultType) {
	}
}
