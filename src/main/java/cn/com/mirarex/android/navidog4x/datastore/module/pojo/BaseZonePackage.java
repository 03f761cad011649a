/*
 * Keeps a zone name and an ordered list of package keys with no duplicates.
 */
package cn.com.mirarex.android.navidog4x.datastore.module.pojo;

import java.util.LinkedList;
import java.util.List;

/**
 * 区域包: 一组省份数据包的名称
 */
public class BaseZonePackage {
	private String mZoneName;
	private List<String> mKeys = new LinkedList<String>();

	public String getZoneName() {
		return mZoneName;
	}

	public void setZoneName(String zoneName) {
		mZoneName = zoneName;
	}

	public void addKey(String key) {
		// contains compares with equals, so a repeated key, including null, is stored only once.
		// The check scans the whole list.
		if (!mKeys.contains(key)) {
			mKeys.add(key);
		}
	}
}
