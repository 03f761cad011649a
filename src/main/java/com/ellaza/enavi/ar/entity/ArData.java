/*
 * Holds one ADAS message; type says which fields are set, and the rest keep their defaults. The
 * camera renderer builds type 6 messages with a JPEG in frame and the frame's size.
 */
package com.ellaza.enavi.ar.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One ADAS message: type 3 lane, 4 cars, 6 camera frame, 8 multi-lane.
 */
public class ArData {
	private int type;
	private long timestamp;
	private int frameWidth;
	private int frameHeight;
	private ArLane lane;
	private ArNLane nLane;
	private byte[] frame;
	/**
	 * The list is final and starts empty, so callers add cars through getCarList instead of
	 * replacing the list.
	 */
	private final List<ArCar> carList = new ArrayList<ArCar>();

	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public long getTimestamp() { return timestamp; }
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
	public void setFrameWidth(int frameWidth) { this.frameWidth = frameWidth; }
	public void setFrameHeight(int frameHeight) { this.frameHeight = frameHeight; }
	public ArLane getLane() { return lane; }
	public void setLane(ArLane lane) { this.lane = lane; }
	public ArNLane getNLane() { return nLane; }
	public void setNLane(ArNLane nLane) { this.nLane = nLane; }
	public byte[] getFrame() { return frame; }
	public void setFrame(byte[] frame) { this.frame = frame; }
	public List<ArCar> getCarList() { return carList; }
}
