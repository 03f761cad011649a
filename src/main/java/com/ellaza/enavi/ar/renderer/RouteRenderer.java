/*
 * Decides each frame which route overlays are shown and then draws them. Those overlays are a
 * straight-lane guide, a road-name label and a turn arrow, each a child renderer. update reads the
 * current NaviSessionData and recent AR messages, and compares distances to the next turn and into
 * the current maneuver with fixed thresholds. Reroute signals reach it through a NaviDataManager
 * listener (iscarLeeWay) and an EventBus event (leewayFlag); both force the turn arrow to refresh.
 * update must run before super.onDrawFrame so that the children draw with this frame's state.
 */
package com.ellaza.enavi.ar.renderer;

import android.content.Context;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.entity.ArCar;
import com.ellaza.enavi.ar.entity.ArData;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.navi.NaviSessionData;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RouteRenderer extends ObjectRenderer {
    private static final String TAG = "RouteRenderer";
    private final NewRoadNameRenderer mNewRoadNameRenderer;

    public static final int CAR_MAX_COUNT = 4;

    private RouteDirectRenderer mRouteDirectRenderer;
    private RouteTurnRenderer mRouteTurnRenderer;

    /**
     * Toggled by show and hide. It only gates the straight-lane guide and, through it, the
     * road-name label.
     */
    private boolean isShowDirectLaneRenderer = true;

    private float mLastCarOrientation = 0.0f;

    private boolean isDirectGo = false;
    private float mLastDistanceUpdate = 0.0f, mLastTravelledDistance = 0.0f;

    /**
     * Volatile because the EventBus subscriber may set it on another thread, while update reads
     * and clears it.
     */
    private volatile boolean leewayFlag = false;
    private volatile boolean continueTrue = false;
    private volatile boolean continueTrueTag = false;
    /**
     * Blocks further arrow refreshes after one short maneuver has been handled, until a maneuver
     * of 150 or more arrives.
     */
    boolean lastTurnShort = false;
    /**
     * Set by the reroute listener. Nothing in this class sets it back, so after the first reroute
     * the travelled-distance condition in update is always met.
     */
    private boolean iscarLeeWay = false;

    private long lastDataTimestamp;

    public RouteRenderer(Context context) {
        super(context);
        mRouteDirectRenderer = new RouteDirectRenderer(context);
        mRouteTurnRenderer = new RouteTurnRenderer(context);
        // The turn arrow starts hidden, and only update shows it.
        mRouteTurnRenderer.setVisible(false);
        mNewRoadNameRenderer = new NewRoadNameRenderer(context);
        addChild(mRouteDirectRenderer);
        addChild(mNewRoadNameRenderer);
        addChild(mRouteTurnRenderer);
        EventBus.getDefault().register(this);
        NaviDataManager.getInstance().init();

        NaviDataManager.getInstance().addLeeWayListener(new NaviDataManager.LeeWayListener() {
            @Override
            public void onLeeWay() {
                iscarLeeWay = true;
                Log.e( DEBUG,"重新算路完成"+" iscarLeeWay:"+ iscarLeeWay);
            }
        });
    }

    /**
     * Updates the child visibility and vertices, then lets the base class draw the children.
     */
    @Override
    public void onDrawFrame(GL10 gl10) {
        update();
        super.onDrawFrame( gl10 );
    }

    private static final String DEBUG = "DEBUGTurnLeeWay";
    private void update() {
        // Updates the vehicle-rectangle filter and the car position before the session data is
        // read.
        updatecRectFilter();//filter
        NaviDataManager.getInstance().computeCarPos();
        NaviSessionData naviSessionData = NaviDataManager.getInstance().getNaviSessionData();
        // Without session data, both the lane guide and the arrow are hidden, and the frame's
        // travelled distance is not recorded.
        if (naviSessionData == null) {
            mRouteDirectRenderer.setVisible(false);
            mRouteTurnRenderer.hide();
            return;
        }

        String roadName = naviSessionData.roadName;
        int curManeuverLength = naviSessionData.curManeuverLength;
        float carOrientation = naviSessionData.carOri;
        float distanceToTurn = naviSessionData.distanceToTurn; //距离转向
        float turnIconDistance = naviSessionData.turnIconDistance;
        float travelledDistance = naviSessionData.travelledDistance;
        // Distance already covered in the current maneuver. For example, length 300 with 120 to go
        // gives 180.
        float leaveTurnDistance = curManeuverLength - distanceToTurn;
        boolean isCrossRoad = NaviDataManager.getCrossType(naviSessionData.turnIcon) == 1;
        isDirectGo = !NaviDataManager.getInstance().hasChange();
        mLastCarOrientation = carOrientation;
        // Sets the flag within 100 of a turn that is not a crossroad, and clears it once more than
        // 20 into a maneuver. Between these two cases the flag keeps its previous value.
        if( isCrossRoad == false && distanceToTurn < 100 ) {
            NaviDataManager.getInstance().setNeedAdjustDistance( true );
        }
        else if( leaveTurnDistance > 20 ) {
            NaviDataManager.getInstance().setNeedAdjustDistance( false );
        }

        // The lane guide is shown only away from turns (more than 80 ahead and more than 50 into
        // the maneuver), with the guide enabled and navigation active.
        if( distanceToTurn > 80 && leaveTurnDistance > 50 && isShowDirectLaneRenderer && NaviDataManager.getInstance().isNavi() ) {
            if( isLaneDetected() ) {
                roadName( roadName, curManeuverLength, leaveTurnDistance );
            }

            //有线条并且距离下一次转向>80
            if (isLaneDetected()) {
                mRouteDirectRenderer.updateVertices(true);
                mRouteDirectRenderer.setVisible(true);

            } else {
                // With no recent lane detection, the guide is drawn without lanes, and only when
                // the route has no change.
                if( isDirectGo ) {
                    mRouteDirectRenderer.updateVertices(false);
                    mRouteDirectRenderer.setVisible(true);
                }
                else {
                    mRouteDirectRenderer.setVisible(false);
                }
            }
        }
        else {
            mRouteDirectRenderer.setVisible(false);
        }

        //距离下一次转向<150并且 重新匹配了，或者 经过的路段距离> 500 米  更新转向箭头
        boolean isUnderHide = false;
        // The listed straight-through icons never show a turn arrow.
        switch (naviSessionData.turnIcon) {

            case 2: //直行
            case 5: //高架直行
            case 39: //下穿隧道
            case 40: //上跨天桥
                isUnderHide = true;
                break;
        }

        boolean leewayStatus = iscarLeeWay || travelledDistance > 500;

        // Near a turn (less than 150 ahead) or just after one (less than 50 into the maneuver).
        boolean isCurveDistance = distanceToTurn < 150 || leaveTurnDistance < 50;
        Log.i( DEBUG,"onDrawFrame iscarLeeWay:" + iscarLeeWay +" travelledDistance:" + travelledDistance +" leeWayState:"+ leewayStatus );
        Log.i( DEBUG,"onDrawFrame distanceToTurn:" + distanceToTurn+  " leaveTurnDistance:" + leaveTurnDistance +" distanceState:"+ isCurveDistance );
        Log.i( DEBUG,"onDrawFrame !hideTurn:"+ !isUnderHide + " isNavi:"+ NaviDataManager.getInstance().isNavi());
        if ( leewayStatus && !isUnderHide && isCurveDistance  && NaviDataManager.getInstance().isNavi() )
        {
            if( curManeuverLength >= 150 )
                lastTurnShort = false;

            // A drop in travelled distance is treated like a reroute and forces a refresh.
            boolean leeWay = travelledDistance < mLastTravelledDistance;
            boolean visibleState = !mRouteTurnRenderer.isVisible() || leeWay || leewayFlag;

            Log.i( DEBUG,"500米判断里 visibleState:" + visibleState + " !mRouteTurnRenderer.isVisible() :"+ !mRouteTurnRenderer.isVisible() + " isLeeWay:" + leeWay + " leewayFlag:" + leewayFlag);
            Log.i(DEBUG, "500米判断里 !lastTurnShort:" + !lastTurnShort + " visibleState:" + visibleState );
            if( lastTurnShort == false && visibleState ) {

                // A maneuver of length 100 is shown once. A following maneuver of length 120 then
                // gets no refresh, because lastTurnShort is reset only for a length of 150 or
                // more.
                if( curManeuverLength < 150 )
                    lastTurnShort = true;

                Log.d( TAG, "mRouteTurnRenderer.updateVertices()" );
                NaviDataManager.getInstance().forceRefresh();
                // Turn position along the travelled distance: travelled 400 plus 120 to go gives
                // 520.
                mLastDistanceUpdate = travelledDistance + distanceToTurn;
                mRouteTurnRenderer.updateVertices(mLastDistanceUpdate, NaviDataManager.getCrossType(naviSessionData.turnIcon) == 1, NaviDataManager.getCrossFeature(naviSessionData.turnIcon) == 1);
                mRouteTurnRenderer.updateMaxAlpha( distanceToTurn );
                mRouteTurnRenderer.show();
                Log.d( TAG, "mRouteTurnRenderer.updateVertices()" );

                // Consumes the EventBus reroute signal so that it causes exactly one refresh.
                if( leewayFlag ) {
                    leewayFlag = false;
                }
            }
        }
        else {
            if( mRouteTurnRenderer.isVisible() ) {
                Log.d( TAG, "mRouteTurnRenderer.hide()" );
                mRouteTurnRenderer.hide();
            }
            // Resets the stored turn position once the arrow conditions stop holding.
            if( mLastDistanceUpdate != 0 ) {
                mLastDistanceUpdate = 0;
                Log.d( TAG, "mRouteTurnRenderer.hide()+set mLastDistanceUpdate=0" );
            }
        }
        // Kept for the next frame's check for a drop in travelled distance.
        mLastTravelledDistance = travelledDistance;
    }

    /**
     * EventBus subscriber for Integer[] posts. Only a first element of -20000 marks a reroute, and
     * null or empty arrays are ignored.
     */
    @Subscribe
    public void leewayNotify( Integer[] arr ) {
        if( arr == null || (arr != null && arr.length == 0) ) {
            return;
        }
        if( arr[0] == -20000 ) {
            Log.d( TAG, "leewayNotify leewayFlag=" + leewayFlag );
            leewayFlag = true;
        }
    }

    /**
     * Passes the vehicle list to the lane guide, or null when there is no fresh message.
     */
    private void updatecRectFilter() {
        List<ArCar> cRect = null;
        ArData api = mArDataController.pullMessage(4);
        if (api != null) {
            // The list is accepted when the timestamp is new, or when the last stored timestamp is
            // within 1000 ms of now. The same timestamp seen 1.5 s later yields null.
            if ((lastDataTimestamp != api.getTimestamp()) || ((System.currentTimeMillis() - lastDataTimestamp) <= 1000)) {
                lastDataTimestamp = api.getTimestamp();
                cRect = api.getCarList();
            }
        }

        mRouteDirectRenderer.updateRectfilter(cRect);
    }

    /**
     * Counts lanes as detected only when message 3 exists and is less than 1000 ms old.
     */
    private boolean isLaneDetected() {
        ArData api = mArDataController.pullMessage(3);
        if (api != null && ((System.currentTimeMillis() - api.getTimestamp()) < 1000)) {
            return true;
        } else {
            return false;
        }
    }


    public void show() {
        this.isShowDirectLaneRenderer = true;
    }

    public void hide() {
        this.isShowDirectLaneRenderer = false;
    }

    /**
     * Called only while the lane guide is shown with lanes. Otherwise the label keeps its last
     * state.
     */
    private void roadName( String roadName,int curManeuverLength, float leaveTurnDistance ) {
        // Hides the label for an invalid maneuver length, a covered distance longer than the
        // maneuver, or a null or unnamed-road name.
        if( curManeuverLength <= 0 || curManeuverLength < leaveTurnDistance ||
                roadName == null ||
                "无名路".equals(roadName) ) {
            if( mNewRoadNameRenderer.isVisible() )
                mNewRoadNameRenderer.hide();
            return;
        }

        // On maneuvers longer than 1000, the label appears in style 1 from 100 to 140 in and in
        // style 2 from 160 to 200 in. For example, 120 into a 1500 maneuver gives style 1.
        if( leaveTurnDistance > 100 && leaveTurnDistance < 140 && curManeuverLength > 1000 ) {
            mNewRoadNameRenderer.show( roadName, 1 );
        }
        else if( leaveTurnDistance > 160 && leaveTurnDistance < 200 && curManeuverLength > 1000) {
            mNewRoadNameRenderer.show( roadName, 2 );
        }
        else {
            mNewRoadNameRenderer.hide();
        }
    }

}
