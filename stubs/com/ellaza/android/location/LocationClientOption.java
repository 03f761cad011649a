// Stand-in for the location SDK's client options.
package com.ellaza.android.location;

public class LocationClientOption {
	public enum HostType {
		WIRELESS
	}

	private int priority;
	private HostType hostType;
	private String coorType;
	private int resultType;

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setHostType(HostType hostType) {
		this.hostType = hostType;
	}

	public void setGPSCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}
}
