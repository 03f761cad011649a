package com.ellaza.enavi.ar.ui.manager;

/**
 * Lane guidance of the next junction: holds the lanes and tells the listener to show or hide
 * them.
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

	public LaneInfo getlaneInfo() {
		return mLaneInfo;
	}

	/** New lanes (null: none) from the engine's lane guidance. */
	public void setLaneInfo(LaneInfo laneInfo) {
		mLaneInfo = laneInfo;
		if (mListener != null) {
			mListener.onShow(laneInfo != null);
		}
	}

	public interface LineEvent {
		void onShow(boolean isShow);
	}

	public static class LaneInfo {
		private final LaneType[] mLaneTypes;

		public LaneInfo(LaneType[] laneTypes) {
			mLaneTypes = laneTypes;
		}

		public LaneType[] getLaneTypes() {
			return mLaneTypes;
		}
	}

	/**
	 * A lane by its arrow shape (e.g. "leftup", "updownreversed", "bus") and the direction to take
	 * in it ("left", "up", "right", "down", "bus"; null when the lane is not to be taken).
	 */
	public static class LaneType {
		private final int mPicId;

		public LaneType(String shape, String take) {
			mPicId = picId(shape, take);
		}

		public int getPicId() {
			return mPicId;
		}

		private static int picId(String shape, String take) {
			switch (shape) {
			case "bus":
				return "bus".equals(take) ? RoadLinePicFinder.Bus.bus : RoadLinePicFinder.Bus.none;
			case "down":
				return "down".equals(take) ? RoadLinePicFinder.Down.down : RoadLinePicFinder.Down.none;
			case "downreversed":
				return "down".equals(take) ? RoadLinePicFinder.DownReversed.down : RoadLinePicFinder.DownReversed.none;
			case "left":
				return "left".equals(take) ? RoadLinePicFinder.Left.left : RoadLinePicFinder.Left.none;
			case "leftdown":
				return "left".equals(take) ? RoadLinePicFinder.LeftDown.left : "down".equals(take) ? RoadLinePicFinder.LeftDown.down : RoadLinePicFinder.LeftDown.none;
			case "leftdownreversed":
				return "left".equals(take) ? RoadLinePicFinder.LeftDownReversed.left : "down".equals(take) ? RoadLinePicFinder.LeftDownReversed.down : RoadLinePicFinder.LeftDownReversed.none;
			case "leftright":
				return "left".equals(take) ? RoadLinePicFinder.LeftRight.left : "right".equals(take) ? RoadLinePicFinder.LeftRight.right : RoadLinePicFinder.LeftRight.none;
			case "leftup":
				return "left".equals(take) ? RoadLinePicFinder.LeftUp.left : "up".equals(take) ? RoadLinePicFinder.LeftUp.up : RoadLinePicFinder.LeftUp.none;
			case "leftupright":
				return "left".equals(take) ? RoadLinePicFinder.LeftUpRight.left : "up".equals(take) ? RoadLinePicFinder.LeftUpRight.up : "right".equals(take) ? RoadLinePicFinder.LeftUpRight.right : RoadLinePicFinder.LeftUpRight.none;
			case "right":
				return "right".equals(take) ? RoadLinePicFinder.Right.right : RoadLinePicFinder.Right.none;
			case "rightdown":
				return "right".equals(take) ? RoadLinePicFinder.RightDown.right : "down".equals(take) ? RoadLinePicFinder.RightDown.down : RoadLinePicFinder.RightDown.none;
			case "rightdownreversed":
				return "right".equals(take) ? RoadLinePicFinder.RightDownReversed.right : "down".equals(take) ? RoadLinePicFinder.RightDownReversed.down : RoadLinePicFinder.RightDownReversed.none;
			case "rightup":
				return "right".equals(take) ? RoadLinePicFinder.RightUp.right : "up".equals(take) ? RoadLinePicFinder.RightUp.up : RoadLinePicFinder.RightUp.none;
			case "up":
				return "up".equals(take) ? RoadLinePicFinder.Up.up : RoadLinePicFinder.Up.none;
			case "updown":
				return "up".equals(take) ? RoadLinePicFinder.UpDown.up : "down".equals(take) ? RoadLinePicFinder.UpDown.down : RoadLinePicFinder.UpDown.none;
			case "updownreversed":
				return "up".equals(take) ? RoadLinePicFinder.UpDownReversed.up : "down".equals(take) ? RoadLinePicFinder.UpDownReversed.down : RoadLinePicFinder.UpDownReversed.none;
			default:
				return RoadLinePicFinder.Up.none;
			}
		}
	}
}
