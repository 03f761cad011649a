/*
 * Base for consumers of camera updates: the constructor registers the helper with the manager
 * singleton, which later calls onEvent. onEvent runs the data through this helper's filter. Only
 * when the filter reports a change does it store the list and call the subclass's onAfterUpdate.
 */
package com.ellaza.enavi.ar.electroniceye;

import com.ellaza.navi.CameraData;

import java.util.ArrayList;

public abstract class ElectronicEyeHelper {
	private ArrayList<CameraData> electronicEyes = null;
	private ElectronicEyeFilter filter = null;

	public ElectronicEyeHelper(ElectronicEyeFilter filter) {
		setFilter(filter);
		ElectronicEyeManager.getInstance().add(this);
	}

	public void onEvent(ElectronicEyeEventInfo info) {
		ArrayList<CameraData> temp = getFilter().filter(
				info.getCameraDatas());
		// A null result means the filtered list matched the previous one, so no update is
		// triggered.
		if (temp != null) {
			setElectronicEyes(temp);
			onAfterUpdate();
		}
	}

	public ArrayList<CameraData> getElectronicEyes() {
		return electronicEyes == null ? null
				: electronicEyes;
	}

	private void setElectronicEyes(ArrayList<CameraData> electronicEyes) {
		this.electronicEyes = electronicEyes;
	}

	// 第一个电子眼，没有时返回null
	public CameraData getElectronicEye() {
		return electronicEyes != null && electronicEyes.size() > 0 ? electronicEyes
				.get(0) : null;
	}

	public void clear() {
		if (electronicEyes != null) {
			electronicEyes.clear();
			electronicEyes = null;
		}
	}

	private ElectronicEyeFilter getFilter() {
		return filter;
	}

	private void setFilter(ElectronicEyeFilter filter) {
		this.filter = filter;
	}

	protected abstract void onAfterUpdate();

}
