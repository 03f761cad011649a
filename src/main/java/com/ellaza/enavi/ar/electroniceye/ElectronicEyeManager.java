/*
 * Polls the camera system for the current camera records and fans them out to registered helpers.
 * update compares the new array with the last one by type, position and distance. Only when they
 * differ does it wrap the array in an event and pass it to every helper in registration order. The
 * remaining methods forward voice and filter settings straight to the camera system.
 */
package com.ellaza.enavi.ar.electroniceye;

import com.ellaza.navi.CameraData;
import com.ellaza.navi.CameraSystem;

import java.util.ArrayList;
import java.util.List;

public class ElectronicEyeManager {
	private CameraData[] olds = null;
	private List<ElectronicEyeHelper> helperList = new ArrayList<ElectronicEyeHelper>();

	public static ElectronicEyeManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private ElectronicEyeManager() {
	}

	/**
	 * Both null counts as equal and a single null as different; otherwise the lengths and each
	 * pair at the same index must match.
	 */
	public static boolean equal(CameraData[] a, CameraData[] b) {
		boolean result = false;
		if (a == null && b == null) {
			result = true;
		} else if (a != null && b != null) {
			if (a.length != b.length) {
				return result;
			}
			for (int i = 0; i < a.length; i++) {
				if (!equal(a[i], b[i])) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	public static boolean equal(CameraData a, CameraData b) {
		boolean result = false;
		if (a == null && b == null) {
			result = true;
		} else if (a != null && b != null) {
			// Matches on type, position x and y, and distance; other fields are ignored.
			if (a.type != b.type || a.position.x != b.position.x
					|| a.position.y != b.position.y
					|| a.distance != b.distance) {
				return result;
			}
			result = true;
		}
		return result;
	}

	public void add(ElectronicEyeHelper helper) {
		helperList.add(helper);
	}

	public void conveyEvent(ElectronicEyeEventInfo info) {
		for (ElectronicEyeHelper holder : helperList) {
			holder.onEvent(info);
		}
	}

	public void update() {
		CameraData[] currents = CameraSystem.getCameras();
		if (!equal(currents, olds)) {
			// Storing the new snapshot first means an identical next poll sends nothing.
			olds = currents;
			ElectronicEyeEventInfo info = new ElectronicEyeEventInfo();
			info.setCameraDatas(currents);
			conveyEvent(info);
		}
	}

	public void enableVoice(boolean enable) {
		CameraSystem.enableVoice(enable);
	}

	public void setFilter(int[] types, boolean add) {
		CameraSystem.setFilter(types, add);
	}

	public CameraData[] getCameras() {
		return CameraSystem.getCameras();
	}

	public void setFilterMode(int mode) {
		CameraSystem.setFilterMode(mode);
	}

	public void setOtherFilter(boolean add) {
		// A fixed list of camera type codes, handed to the camera system with the given add flag.
		int[] Cameras = { 6, 8, 135, 113, 112, 138, 139, 136, 145, 116, 142,
				121, 120, 114, 115, 126, 118, 119, 146, 123, 141, 110, 133,
				134, 130, 129, 131, 103, 147, 125, 107, 109, 108, 101, 102,
				117, 105, 106, 140, 144, 143, 111, 124, 127, 122, 104, 53, 52,
				51, 132, 128 };
		CameraSystem.setFilter(Cameras, add);
	}

	public static class InstanceHolder {
		private static final ElectronicEyeManager INSTANCE = new ElectronicEyeManager();
	}
}
