/*
 * An area parsed from JSON that holds its data packages. init links each package back to this area
 * and picks a default item of each kind. It must run after parsing and before parents or defaults
 * are read; NDataJson.init runs it for every area.
 */
package cn.com.mirarex.android.navidog4x.datastore.module.data;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据区域(省份、电子眼、基础数据等).
 * 格式: {"name":"北京","type":"province","packages":[NDataPackage...]}
 */
public class NDataArea {
	private String mName;
	private String mType;
	private List<NDataPackage> mPackages = new LinkedList<NDataPackage>();
	private DataItem mCanAuthorizeItem;
	private DataItem mCannotAuthorizeItem;

	public NDataArea(JSONObject obj) throws JSONException {
		mName = obj.getString("name");
		mType = obj.optString("type");
		// packages is required; a missing key throws and aborts parsing of the list.
		JSONArray packages = obj.getJSONArray("packages");
		for (int i = 0; i < packages.length(); i++) {
			mPackages.add(new NDataPackage(packages.getJSONObject(i)));
		}
	}

	/** 关联数据包,并找出默认的可认证(导航)和不可认证(地图)数据项 */
	public void init() {
		// Reset first so that running init again picks the defaults afresh.
		mCanAuthorizeItem = null;
		mCannotAuthorizeItem = null;
		for (NDataPackage pack : mPackages) {
			pack.setParent(this);
			pack.init();
			// Empty packages can't supply a default; the first authorizing package with items and
			// the first non-authorizing one each give their first item.
			if (pack.getDataItems().isEmpty()) {
				continue;
			}
			if (pack.isAuthorize() && mCanAuthorizeItem == null) {
				mCanAuthorizeItem = pack.getDataItems().get(0);
			} else if (!pack.isAuthorize() && mCannotAuthorizeItem == null) {
				mCannotAuthorizeItem = pack.getDataItems().get(0);
			}
		}
	}

	public String getName() {
		return mName;
	}

	public String getType() {
		return mType;
	}

	public List<NDataPackage> getPackages() {
		return mPackages;
	}

	public DataItem getDefaultCanAuthorizeItems() {
		return mCanAuthorizeItem;
	}

	public DataItem getDefaultCannotAuthorizeItems() {
		return mCannotAuthorizeItem;
	}
}
