/*
 * Selects the camera records a consumer cares about, by a type whitelist and a distance range, and
 * remembers the last accepted list. filter returns the new list only when it differs from the
 * previous one, so callers can treat null as no change.
 */
package com.ellaza.enavi.ar.electroniceye;

import com.ellaza.navi.CameraData;

import java.util.ArrayList;

public class ElectronicEyeFilter {
	private ArrayList<CameraData> olds = new ArrayList<CameraData>();
	/** 需要的类型，无元素则都清除 */
	private int[] needfulTypes = null;
	/** 0即是不过滤，只有大于0小于此值才有效 */
	private int maxDistance = 0;
	/** 默认不允许与上次相同的数据再次返回 */
	private boolean allowDuplicated = false;

	public boolean filterType(int type) {
		boolean result = false;
		for (int i : needfulTypes) {
			if (i == type) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean filterMaxDistance(int distance) {
		if (maxDistance == 0) {
			return true;
		}
		// With a limit of 500, a distance of 499 passes, while 0, 500 and negative distances fail.
		if (distance > 0 && distance < maxDistance) {
			return true;
		} else {
			return false;
		}
	}

	public ArrayList<CameraData> filter(CameraData[] datas) {
		boolean equal = true;
		ArrayList<CameraData> myList = new ArrayList<CameraData>();
		if (datas != null) {
			for (int j = 0; j < datas.length; j++) {
				CameraData data = datas[j];
				if (filterType(data.type) && filterMaxDistance(data.distance)) {
					myList.add(data);
					// Compares each kept record with the old record at the same index; any kept
					// record beyond the old count marks a change.
					if (myList.size() - 1 < olds.size()) {
						equal = equal
								& ElectronicEyeManager.equal(data, olds.get(myList.size() - 1));
					} else {
						equal = false;
					}
				}
			}
		}
		// Equal now needs every kept record to match and no fewer records than before, which
		// amounts to an identical list.
		equal = equal & myList.size() >= olds.size();
		if (isAllowDuplicated() || !equal) {
			olds = myList;
		} else {
			myList = null;
		}
		return myList;
	}

	public int[] getNeedfulTypes() {
		return needfulTypes;
	}

	public void setNeedfulTypes(int... needfulTypes) {
		this.needfulTypes = needfulTypes;
	}

	public int getMaxDistance() {
		return maxDistance;
	}

	public void setMaxDistance(int maxDistance) {
		this.maxDistance = maxDistance;
	}

	private boolean isAllowDuplicated() {
		return allowDuplicated;
	}

	public void setAllowDuplicated(boolean allowDuplicated) {
		this.allowDuplicated = allowDuplicated;
	}
}
