/*
 * Holds one place's data for the app, converts engine route points into it, and gives static
 * helpers that test a POI for being my position, for having a name, or for duplicating another.
 * Coordinates are kept as two ints. getPoint and setPoint map them to an android Point with x as
 * lon and y as lat, so a point survives a round trip unchanged. clone is shallow: the copy shares
 * the image path list with the original, while the String and int fields need no copying.
 */
package cn.com.mirarex.android.navidog4x.pojo;

import android.graphics.Point;

import com.ellaza.android.MPoiObject;

import java.io.Serializable;
import java.util.List;

/**
 * The app's POI. Coordinates are integers in 1e-5 degrees (lon = x, lat = y).
 */
public class POIObject implements Serializable, Cloneable {

	/**
	 * Kept fixed, so serialized POIs are checked against 1 rather than against a value computed
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/** Names of my own position start with this text, followed by the distance text. */
	private static final String MY_LOCATION = "我的位置";

	private String name;
	private String customName;
	private String address;
	private String city;
	private String regionName;
	private String phone;
	private String nid;
	private String typeName;
	private String direction;
	private String detail;
	private String link;
	private String locKey;
	private List<String> imagePath;
	private int lat;
	private int lon;
	private int dis;
	private int oftenAddressTrench;
	private boolean station;
	private boolean offline;
	/** Fuel price of a gas station, or null. */
	private String price;

	/** Engine route point to app POI; null stays null. */
	public static POIObject valueOf(MPoiObject m) {
		// Null in gives null out. Only name, address, point and city are copied; every other field
		// keeps its default of null, 0 or false.
		if (m == null) {
			return null;
		}
		POIObject poi = new POIObject();
		poi.setName(m.getName());
		poi.setAddress(m.getAddress());
		poi.setPoint(m.getPoint());
		poi.setCity(m.getCity());
		return poi;
	}

	@Override
	public POIObject clone() {
		try {
			// Object.clone succeeds because the class implements Cloneable, so this catch is
			// reached only if that interface is dropped.
			return (POIObject) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public static boolean isMyLocation(POIObject poi) {
		// The name is trimmed before the prefix test, so a name with leading spaces, then the
		// prefix, then distance text still counts as my position.
		return poi != null && poi.name != null && poi.name.trim().startsWith(MY_LOCATION);
	}

	public static boolean isAvailableWithName(POIObject poi) {
		// A name made only of whitespace counts as missing, because its trimmed length is 0.
		return poi != null && poi.name != null && poi.name.trim().length() > 0;
	}

	/** Two POIs are the same place when their nids match, or, lacking nids, their points match. */
	public static boolean uniquenessConflict(POIObject a, POIObject b) {
		// Null on either side means no conflict, never an exception.
		if (a == null || b == null) {
			return false;
		}
		// nids decide only when both are non-empty. If either is missing, coordinates decide, so a
		// POI with a nid and one without it at the same lat/lon still conflict.
		if (!isEmpty(a.nid) && !isEmpty(b.nid)) {
			return a.nid.equals(b.nid);
		}
		// Exact integer equality: points 1 unit (1e-5 degree) apart count as different places.
		return a.lat == b.lat && a.lon == b.lon;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** The user's own name for the POI when there is one, else its name. */
	public String getFitName() {
		// An empty custom name counts as absent, so setting it to "" brings back the plain name.
		return isEmpty(customName) ? name : customName;
	}

	public Point getPoint() {
		// A new Point is made on each call, so changing the returned object does not move the POI.
		return new Point(lon, lat);
	}

	public void setPoint(Point point) {
		// point must be non-null, or this line throws NullPointerException.
		lon = point.x;
		lat = point.y;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getDirection() {
		return direction;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLocKey() {
		return locKey;
	}

	public void setLocKey(String locKey) {
		this.locKey = locKey;
	}

	public List<String> getImagePath() {
		return imagePath;
	}

	public void setImagePath(List<String> imagePath) {
		// The list reference is stored as given, and clones share it.
		this.imagePath = imagePath;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public int getDis() {
		return dis;
	}

	public void setDis(int dis) {
		this.dis = dis;
	}

	/** Often-address slot, 1-based (1 home, 2 company, 3..5 addresses); 0 when not an often address. */
	public int getOftenAddressTrench() {
		return oftenAddressTrench;
	}

	public void setOftenAddressTrench(int oftenAddressTrench) {
		this.oftenAddressTrench = oftenAddressTrench;
	}

	public boolean isStation() {
		return station;
	}

	public void setStation(boolean station) {
		this.station = station;
	}

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
