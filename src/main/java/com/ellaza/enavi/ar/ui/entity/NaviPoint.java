/*
 * Parcelable navigation place: a name, address, distance text and phone number, plus a position
 * and a display position. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: four strings, then two x/y pairs. Any new field must be added at the
 * same spot on both sides.
 */
package com.ellaza.enavi.ar.ui.entity;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.ellaza.mapdal.PoiFavorite;

public class NaviPoint implements Parcelable {
	
	private Point mDisplayPos;
	private Point mPos;
	
	private String mName;
	private String mAddr;
	private String mDistance;
	private String mPhoneNo;
	
	/**
	 * Address, distance, phone and display position stay null here. writeToParcel writes an empty
	 * Point for the null display position, so it comes back as (0,0) after unparcelling.
	 */
	public NaviPoint(String name, Point pos) {
		mName = name;
		mPos = pos;
	}
	
	public NaviPoint(String name, String addr, String distance, String phoneNo, 
			Point pos, Point displayPos) {
		mName = name;
		mAddr = addr;
		mDistance = distance;
		mPhoneNo = phoneNo;
		mPos = pos;
		mDisplayPos = displayPos;
	}
	
	/**
	 * Only the position and name carry over; the address, distance, phone and display position are
	 * dropped.
	 */
	public PoiFavorite convertToPoiFavorite() {
		PoiFavorite poiFavorite = new PoiFavorite(mPos, mName);
		return poiFavorite;
	}
	
	private NaviPoint(Parcel in) {
		mName = in.readString();
		mAddr = in.readString();
		mDistance = in.readString();
		mPhoneNo = in.readString();
		// Java evaluates arguments left to right, so the first int read becomes x and the second
		// becomes y, matching the write order.
		mPos = new Point(in.readInt(), in.readInt());
		mDisplayPos = new Point(in.readInt(), in.readInt());
	}
	
	public String getName() {
		return mName;
	}
	
	public String getAddr() {
		return mAddr;
	}
	
	public String getDistance() {
		return mDistance;
	}
	
	public String getPhoneNo() {
		return mPhoneNo;
	}
	
	public Point getPos() {
		return mPos;
	}
	
	public Point getDisplayPos() {
		return mDisplayPos;
	}
	
	public void setDistance(String distance) {
		mDistance = distance;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * mPos is dereferenced, so it must be non-null when parcelling. A null mDisplayPos is written
	 * as an empty Point.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mName);
		dest.writeString(mAddr);
		dest.writeString(mDistance);
		dest.writeString(mPhoneNo);
		
		dest.writeInt(mPos.x);
		dest.writeInt(mPos.y);
		
		Point displayPos = mDisplayPos != null ? mDisplayPos : new Point();
		dest.writeInt(displayPos.x);
		dest.writeInt(displayPos.y);
	}
	
	public static final Parcelable.Creator<NaviPoint> CREATOR = 
			new Parcelable.Creator<NaviPoint>() {
		
				@Override
				public NaviPoint createFromParcel(Parcel source) {
					return new NaviPoint(source);
				}
				
				@Override
				public NaviPoint[] newArray(int size) {
					return new NaviPoint[size];
				}
			};

}
