// Stand-in for the bus search SDK's transfer plan: its lines ("1路->52路"), length and the link that
// asks for its details.
package com.ellaza.android.search.bus;

public class TransferObject {
	private final String name;
	private final float distance;
	private final String link;

	public TransferObject(String name, float distance, String link) {
		this.name = name;
		this.distance = distance;
		this.link = link;
	}

	public String getName() {
		return name;
	}

	/** Kilometres, walking included. */
	public float getDistance() {
		return distance;
	}

	public String getLink() {
		return link;
	}
}
