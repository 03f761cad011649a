/*
 * Draws AR guidance each frame by toggling child renderers for the route, lane lines, lane
 * changes, enhanced turns, U-turns, next road name and POIs from the latest navigation data.
 * onDrawFrame evaluates the enhanced-turn and U-turn displays first, then works out whether a left
 * or right lane change should be prompted. That prompt depends on distance windows before the turn
 * and on the ADAS lane reading. Along the way, multi-lane detection is switched on in the 100–600
 * m band before a turn and off elsewhere, with each change posted on EventBus. State such as
 * uTurnFlag, lastTFTimestamp and isNLaneOpen carries over between frames.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.entity.ArData;
import com.ellaza.enavi.ar.entity.ArNLane;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.preferences.SettingPreferencesConfig;
import com.ellaza.hamster.bean.AdasConfig;
import com.ellaza.navi.NaviSessionData;

import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;

/**
 * <b>封装AR导航各子元素</b>
 */
public class ARGuideRenderer extends ObjectRenderer {
	private final int ACTION_NO_TURN = 0;
	private final int ACTION_TURN_LEFT = 1;
	private final int ACTION_TURN_RIGHT = 2;

	private RouteRenderer mRouteRenderer;
	private LaneChangeRenderer mLaneChangeRenderer;
	private LaneRendererAdasSdk laneRendererAdasSdk;
	private EnhancedTurnRenderer turnRenderer;
	private final LanePassDirectionRenderer lanePassDirectionRenderer;
	private NextRoadNameRenderer nextRoadNameRenderer;
	private UTurnRenderer uTurnRenderer;
	/**
	 * First moment a lane-change prompt fired; set only while it is 0 and also used as the 3000 ms
	 * throttle reference in uTurn.
	 */
	private long lastTFTimestamp;
	/**
	 * Distance recorded by disNeedTurn inside a prompt window, or 0 when outside the windows.
	 */
	private float lastDistance ;
	private int lastLaneChangeDis;
	private boolean uTurnFlag;
	/**
	 * Mirrors whether multi-lane detection is currently enabled, so the enable and disable calls
	 * and their EventBus posts happen once per transition.
	 */
	private volatile boolean isNLaneOpen = false;
	/**
	 * Set true only by the leeway listener registered in the constructor; nothing in this class
	 * clears it.
	 */
	private  boolean iscarLeeWay = false;

	public ARGuideRenderer(Context context) {
		super(context);
		// 导航数据绘制器.
		mRouteRenderer = new RouteRenderer(context);
		addChild(mRouteRenderer);
		mLaneChangeRenderer = new LaneChangeRenderer(context);
		addChild(mLaneChangeRenderer);
		laneRendererAdasSdk  = new LaneRendererAdasSdk(context);

		addChild(laneRendererAdasSdk);

		turnRenderer = new EnhancedTurnRenderer(context);
		addChild(turnRenderer);

		lanePassDirectionRenderer = new LanePassDirectionRenderer(context);
		addChild(lanePassDirectionRenderer);

		nextRoadNameRenderer = new NextRoadNameRenderer(context);
		addChild(nextRoadNameRenderer);

		// Added as a child but not kept in a field, so this class never toggles it.
		PoiRenderer poiRenderer = new PoiRenderer(context);
		addChild(poiRenderer);

		uTurnRenderer = new UTurnRenderer(context);
		uTurnRenderer.setBlendTrans(true);// 可能抖动

		addChild(uTurnRenderer);
		
		

		// A leeway event lets enhancedTurn show turn graphics even before 500 m have been
		// travelled.
		NaviDataManager.getInstance().addLeeWayListener(new NaviDataManager.LeeWayListener() {

			@Override
			public void onLeeWay() {
				
				iscarLeeWay = true;
			}

		});
		
	}

	private volatile NaviSessionData naviSessionData;
	private int lastDirection;
	@Override
	public void onDrawFrame(GL10 gl) {
		// 获取所有当前引导数据.
		naviSessionData = NaviDataManager.getInstance().getNaviSessionData();

		// Without navigation data the method returns before super.onDrawFrame, so the children are
		// not invoked for this frame.
		if (null == naviSessionData) {
			return;
		}
		enhancedTurn();
		// Must run before the direction check, because the uTurnFlag it sets decides below whether
		// the solid route is hidden.
		uTurn();
		lastDirection = updateDirection();
		if (lastDirection == 0) {
			// 直行
			if (!uTurnFlag) {
				// 前方有掉头信息，不绘制压实线
				mRouteRenderer.show();// 显示绘制压实路线.
			} else {
				mRouteRenderer.hide();
			}

			laneRendererAdasSdk.show();// 展示车道线.
		} else {
			// 左转/右转
			mRouteRenderer.hide();
			laneRendererAdasSdk.hide();
			mLaneChangeRenderer.show(lastDirection);// 展示车道左转或右转导航信息.
		}
		nextRoadName();
		super.onDrawFrame(gl);
	}

	private void uTurn() {
		if (naviSessionData  != null) {
			// turnIcon 2 is the only value that keeps the U-turn graphic eligible; any other value
			// hides it.
			if (naviSessionData.turnIcon != 2) {
				if(uTurnRenderer.isVisible()) {
					uTurnRenderer.hide();
				}
				return;
			}

			long currentTimeMillis = System.currentTimeMillis();
			// Once the graphic is shown, its state is re-evaluated only after 3000 ms have passed
			// since lastTFTimestamp. It appears while the turn is 250–300 m or 100–150 m away: for
			// example, 280 shows it and 200 hides it.
			if (!uTurnFlag || currentTimeMillis - lastTFTimestamp >= 3000) {
				if (naviSessionData.distanceToTurn >0 && ( naviSessionData.distanceToTurn <= 300 && naviSessionData.distanceToTurn > 250 || naviSessionData.distanceToTurn <= 150 && naviSessionData.distanceToTurn > 100)) {
					uTurnRenderer.show();// 掉头信息
					uTurnFlag = true;
				} else {
					uTurnFlag = false;
					uTurnRenderer.hide();
				}
			}
		}

	}

	private void nextRoadName() {
		if (naviSessionData == null) {
       return;
		}

		float distanceToTurn = naviSessionData.distanceToTurn;
		int isTurnLeft = isTurnLeft(naviSessionData.turnIcon);

		// Requires a maneuver at least 50 m long, the turn at most 50 m ahead, and a left or right
		// direction; the name is shown once and is not re-shown while visible.
		if(naviSessionData.curManeuverLength >= 50 && distanceToTurn <= 50  && distanceToTurn > 0 && isTurnLeft != 0) {
			if(!nextRoadNameRenderer.isVisible() && !naviSessionData.nextRoadName.contains("无名路")) {
				nextRoadNameRenderer.show(distanceToTurn, isTurnLeft, naviSessionData.nextRoadName);
			}
		}
	}
	/**
	 * Maps a turn icon to 1 for left, 2 for right and 0 otherwise; values of 1012 and above are
	 * shifted down by 1012 first, so 1020 becomes 8, which gives 1.
	 */
	public int isTurnLeft(int disType){
		int result = 0;
		if(disType <= 52){
			result =  getResourceId(disType);
		}else if(disType >= 1012) {
			result = getResourceId(disType - 1012);
		}else {
			result = getResourceId(disType);
		}
		return result;
	}

	private int getResourceId(int type) {
		int result = 0;
		switch (type) {
			case 8:
				result = 1;//左转
				break;
			case 9:
				result = 2;//右转
				break;
			default:
				result = 0;
				break;
		}
		return result;
	}


	private void enhancedTurn() {
		if (naviSessionData == null) {
			if (turnRenderer.isVisible()) {
				turnRenderer.hide();
			}
			return;
		}
		float distanceToTurn = naviSessionData.distanceToTurn;
		int travelledDistance = naviSessionData.travelledDistance;

		if(naviSessionData.curManeuverLength - distanceToTurn < 100) {

		}
		// Because && binds tighter than ||, the graphic is shown only when the turn is 35–70 m
		// ahead and either a leeway has occurred or at least 500 m have been travelled.
		if (!iscarLeeWay && travelledDistance < 500 || distanceToTurn > 70 || distanceToTurn < 35) {
			if (turnRenderer.isVisible()) {
				turnRenderer.hide();
			}
			return;
		}
		turnRenderer.show(naviSessionData.turnIcon);

	}

	/*
	* 计算拐弯方向，
	 */
	private int updateDirection() {
		if (naviSessionData != null) {
			// Returns crossType only when the turn is inside a disNeedTurn window and the lane
			// reading shows the car is not already on the needed side; otherwise it returns 0.
			int crossType = NaviDataManager.getCrossType(naviSessionData.turnIcon);
			if (crossType != 0){
				nLaneSwitch(crossType);
				boolean needTurn = disNeedTurn();
				if (needTurn && needTurn_Detector(crossType) != 0) {
					if (lastTFTimestamp == 0) {
						this.lastTFTimestamp = System.currentTimeMillis();
					}
					// lastTFTimestamp is stamped only on the first prompt because it is set only
					// while it is 0.
					lastLaneChangeDis = naviSessionData.distanceToTurn;// 真正进入车道引导条件下，保存剩余距离
					return crossType;
				}// 调用车道检测api判断是否需要变道
			} else {
				nLaneSwitch(crossType);
			}
		}

		return 0;

	}

	private boolean keepLaneChangeDisplay() {
		if (lastDirection != 0) {
			if (System.currentTimeMillis() - lastTFTimestamp < 3000) {
				return true;
			} else {
				if (naviSessionData != null) {
					if (lastDistance - naviSessionData.distanceToTurn < 50) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 多车道检查open/close
	 * @param crossType 拐弯类型，0为直行
	 */
	private void nLaneSwitch(int crossType) {
		if (naviSessionData != null) {
			if (crossType == 0) {
				// 0 直行
				if (isNLaneOpen) {
					changeNLaneConfig(1);
				}
			} else {
				float distanceToTurn = naviSessionData.distanceToTurn;
				// During the first 100 m of a maneuver detection is closed; for example, with
				// curManeuverLength 1000 and distanceToTurn 500, 500 m have been driven, so it
				// opens if the turn is within 100–600 m.
				if(naviSessionData.curManeuverLength - distanceToTurn < 100) {
					if (isNLaneOpen) {
						changeNLaneConfig(1);
					}
				}else if (!isNLaneOpen &&distanceToTurn <= 600 && distanceToTurn >= 100) {
					changeNLaneConfig(0);
				} else if (distanceToTurn < 100 && isNLaneOpen) {
					changeNLaneConfig(1);
				}
			}
		}
	}


	/**
	 *
	 * 前方转弯距离是否处于提示区间(280~300m 或 130~150m)
	 *
	 * @return true: 处于提示区间 false: 不处于提示区间
	 */
	private boolean disNeedTurn() {
		if (naviSessionData == null) {
			lastDistance = 0;
			return false;
		}
		float distanceToTurn = naviSessionData.distanceToTurn;
		if (naviSessionData.curManeuverLength - distanceToTurn < 100) {
			lastDistance = 0;
			return false;
		} else if (distanceToTurn > 300) {
			lastDistance = 0;
			return false;
		} else if (distanceToTurn < 130) {
			lastDistance = 0;
			return false;
		} else if (distanceToTurn <= 300 && distanceToTurn >= 280) {
			lastDistance = distanceToTurn;
			return true;
		} else if (distanceToTurn <= 150 && distanceToTurn >= 130) {
			lastDistance = distanceToTurn;
			return true;
		}
		return false;
	}

	/**
	 * 设置多车道检测功能的关闭/打开
	 * @param crossType 0为打开, 1为关闭
	 */
	private void changeNLaneConfig(int crossType) {
		if (mArDataController == null) {
			return;
		}
		AdasConfig mAdasConfig = (AdasConfig) mArDataController.getAdasConfig();
		Log.i("DebugNLaneSwitch" ,"" + SettingPreferencesConfig.NLANE_SW.get());
		if (mAdasConfig == null) {
			Log.i("DebugNLaneSwitch" ,"AdasConfig is null, error return.");
			return ;
		}
		// Opening also requires the NLANE_SW setting; the value passed to setNldwEnable and posted
		// with -10001 is the same 0 or 1 argument.
		if (crossType == 0 &&  !isNLaneOpen
				&& SettingPreferencesConfig.NLANE_SW.get()) {
			mAdasConfig.setNldwEnable(0);
			Log.i("DebugNLaneSwitch" ,"setNLdwEnable isOpen=" + crossType);
			isNLaneOpen = true;
			EventBus.getDefault().post(new Integer[]{-10001, crossType});
			return;
		}
		if (crossType == 1 && isNLaneOpen) {
			mAdasConfig.setNldwEnable(1);
			Log.i("DebugNLaneSwitch" ,"setNLdwEnable isOpen=" + crossType);
			isNLaneOpen = false;
			EventBus.getDefault().post(new Integer[]{-10001, crossType});
			return;
		}
	}

	/**
	 * 需要左右转时,检测车辆当前位置是否需要转左右转.
	 *
	 * @param crossType
	 *            拐弯类型: 0:直行, 1:左转, 2:右转
	 * @return 需要变道时返回拐弯类型, 否则返回 0
	 */
	private int needTurn_Detector(int crossType) {
		if (crossType == 0) {
			return 0;
		}

		if (mArDataController == null) {
			 return 0;
		}

		// Reads the lane result through the controller inherited from ObjectRenderer, using
		// message id 8.
		ArData mArData = mArDataController.pullMessage(8);
		if (mArData == null) {
			return 0;
		}
		// 判读车道信息是否为空
		ArNLane nlaneAdasConfig = mArData.getNLane();
		if (nlaneAdasConfig == null) {
			return 0;
		}
		int size = nlaneAdasConfig.getLaneCount();
		if (size == 0) {
			return 0;
		}

		// 获取当前车辆位于的车道
		int currentLane = nlaneAdasConfig.getCurrent();
		// 根据 左转/右转 判读车道是否需要提示
		if (!(crossType == 1 && currentLane > 1)
				&& !(crossType == 2 && currentLane < size)) {
			return 0;
		}
		return crossType;

	}
	
}
