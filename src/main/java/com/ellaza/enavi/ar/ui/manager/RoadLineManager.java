/*
 * One shared manager holding the lane info and a show/hide listener. init clears the info, and
 * onDestroy clears both the info and the listener.
 */
package com.ellaza.enavi.ar.ui.manager;

/**
 * Lane guidance of the next junction for the AR lane arrows; nothing in this build feeds it lanes.
 */
public class RoadLineManager {
	private static final RoadLineManager INSTANCE = new RoadLineManager();
	private LineEvent mListener;
	private LaneInfo mLaneInfo;

	public static RoadLineManager getInstance() {
		return INSTANCE;
	}

	public void init() {
		mLaneInfo = null;
	}

	public void onDestroy() {
		mListener = null;
		mLaneInfo = null;
	}

	public void setListener(LineEvent listener) {
		mListener = listener;
	}

	/**
	 * This is null after init or onDestroy, so callers must check it before reading lane types.
	 */
	public LaneInfo getlaneInfo() {
		return mLaneInfo;
	}

	public interface LineEvent {
		void onShow(boolean isShow);
	}

	public static class LaneInfo {
		private LaneType[] mLaneTypes;

		public LaneType[] getLaneTypes() {
			return mLaneTypes;
		}
	}

	public static class LaneType {
		private int mPicId;

		public int getPicId() {
			return mPicId;
		}
	}
}
