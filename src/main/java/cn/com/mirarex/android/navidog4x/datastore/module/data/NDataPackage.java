/*
 * A data package parsed from JSON: descriptive fields, the mapbar versions it supports and its
 * data items. NDataArea.init sets this package's parent and then calls init, which makes the
 * package the parent of every item. isAuthorize is package-private and decides in NDataArea which
 * default an item fills.
 */
package cn.com.mirarex.android.navidog4x.datastore.module.data;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据包. authorize为true的是需要认证的导航数据,否则是地图数据.
 * 格式: {"dataid":"..","url":"..","size":0,"zip_size":0,"version":"..","description":"..",
 * "authorize":true,"mapbar_versions":["201312"],"items":[DataItem...]}
 */
public class NDataPackage {
	private NDataArea mParent;
	private String mDataid;
	private String mUrl;
	private long mSize;
	private long mZipSize;
	private String mVersion;
	private String mDescription;
	private boolean mAuthorize;
	private List<String> mMapbarVersions = new LinkedList<String>();
	private List<DataItem> mDataItems = new LinkedList<DataItem>();

	public NDataPackage(JSONObject obj) throws JSONException {
		mDataid = obj.optString("dataid");
		mUrl = obj.optString("url");
		mSize = obj.optLong("size");
		mZipSize = obj.optLong("zip_size");
		mVersion = obj.optString("version");
		mDescription = obj.optString("description");
		// A missing authorize reads as false, so the package counts as not needing authorization.
		mAuthorize = obj.optBoolean("authorize");
		// mapbar_versions is optional and leaves the list empty; items below is required and
		// throws when missing.
		JSONArray versions = obj.optJSONArray("mapbar_versions");
		for (int i = 0; versions != null && i < versions.length(); i++) {
			mMapbarVersions.add(versions.getString(i));
		}
		JSONArray items = obj.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			mDataItems.add(new DataItem(items.getJSONObject(i)));
		}
	}

	/** 关联数据项 */
	public void init() {
		// Until this runs, getParent on each item returns null.
		for (DataItem item : mDataItems) {
			item.setParent(this);
		}
	}

	public List<DataItem> getDataItems() {
		return mDataItems;
	}

	public NDataArea getParent() {
		return mParent;
	}

	void setParent(NDataArea parent) {
		mParent = parent;
	}

	boolean isAuthorize() {
		return mAuthorize;
	}

	public String getDataDescription() {
		return mDescription;
	}

	public String getDataid() {
		return mDataid;
	}

	public String getUrl() {
		return mUrl;
	}

	public long getSize() {
		return mSize;
	}

	public long getZip_size() {
		return mZipSize;
	}

	public String getVersion() {
		return mVersion;
	}

	public List<String> getMapbarVersions() {
		return mMapbarVersions;
	}
}
