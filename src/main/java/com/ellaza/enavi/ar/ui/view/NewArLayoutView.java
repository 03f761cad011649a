/*
 * Hosts the AR navigation screen: an OpenGL ES 3 surface drawn by ARMapRenderer, an AR map view, a
 * viewer overlay, a compass, a calibration view and debug text fields. Location fixes, navigation
 * session events passed in through setNaviSessionEvent, and ADAS callbacks from ArDataController
 * all flow into it. It forwards them to the map, the viewer, NaviDataManager and EventBus, and
 * turns warning codes into banners and alarm sounds through a Handler. Two flags shape the
 * behaviour: mEnableAR, set by startAR and endAR, gates session events and map recentring, and
 * mInNaviMode, set when a route is taken and cleared by exitNavigation, chooses between free-drive
 * and navigation. The host must forward onResume, onPause and onDestroy; the last releases the
 * listeners held by shared singletons and the EventBus registration.
 */
package com.ellaza.enavi.ar.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.enavi.ar.ContextManager;
import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.adas.ArDataController;
import com.ellaza.enavi.ar.config.ConfigUtil;
import com.ellaza.enavi.ar.config.Configs;
import com.ellaza.enavi.ar.electroniceye.ElectronicEyeManager;
import com.ellaza.enavi.ar.electroniceye.ElectronicEyeSignAnnotationManagerHelper;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.poisearch.SearchController;
import com.ellaza.enavi.ar.preferences.SettingPreferencesConfig;
import com.ellaza.enavi.ar.renderer.ARMapRenderer;
import com.ellaza.enavi.ar.ui.entity.SpeedLimit;
import com.ellaza.enavi.ar.ui.manager.ELocationProvider;
import com.ellaza.enavi.ar.ui.manager.GpsManager;
import com.ellaza.enavi.ar.ui.manager.MapCameraManager;
import com.ellaza.enavi.ar.ui.manager.RoadLineManager;
import com.ellaza.enavi.ar.ui.util.CalibraTransformUtils;
import com.ellaza.enavi.ar.util.AlarmManager;
import com.ellaza.enavi.ar.util.ArManager;
import com.ellaza.hamster.bean.AdasConfig;
import com.ellaza.mapdal.DateTime;
import com.ellaza.mapdal.GpsTracker;
import com.ellaza.mapdal.MapbarGpsInfo;
import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.NaviSessionData;
import com.ellaza.navi.RouteBase;
import com.ellaza.navi.RouteCollection;
import com.ellaza.navi.RoutePlan;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("deprecation")
public class NewArLayoutView extends RelativeLayout {
   /**
    * Shared singleton holding electronic-eye sign annotations; it is cleared whenever navigation
    * or a simulation ends.
    */
   private ElectronicEyeSignAnnotationManagerHelper electronicEyeSignAnnotationManagerHelper;
   private Context mContext;
   /**
    * Optional; it is told through CalibrationOk once a calibration has been saved.
    */
   private ArLayoutViewListener mArLayoutViewListener;
   private RelativeLayout mRootView;
   private ImageView mArCompass;
   private GLSurfaceView glSurfaceView;
   private NewARMapView mNewARMapView;
   private NewArViewer mArViewer;
   private ARMapRenderer arMapRenderer;
   private CalibrationView calibrationView;
   private ArDataController mArDataController;
   private BroadcastReceiver configChangeReceiver;
   /**
    * Debug text fields, shown only while debug mode is on; carpos is written both from free-drive
    * fixes and from navigation tracking.
    */
   private TextView fpsText, slope, transition, maneuver, carpos;
   /**
    * Wall-clock time of the last free-drive recentre. It starts at 0, so the first fix that finds
    * a renderer recentres at once.
    */
   private long preLocationTime;
   /**
    * Set by startAR and endAR. While false, session events are dropped and location fixes do not
    * move the map.
    */
   private boolean mEnableAR = false;
   /**
    * True while a route is held in MapCameraManager; set by initRoute and routeComplete, cleared
    * by exitNavigation.
    */
   private boolean mInNaviMode = false;

   public NewArLayoutView(Context context) {
      this(context, null);
   }

   public NewArLayoutView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * All three constructors end here. initView must run before initListener, which registers
    * callbacks on the map and calibration views that initView looks up. EventBus registration
    * comes last, so subscribers only fire on a fully built view.
    */
   public NewArLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      mContext = context;
      // Only the first view seeds the shared ContextManager; a context that is already set is
      // kept.
      if(ContextManager.getInstance().getContext() == null){
         ContextManager.getInstance().setContext(mContext);
      }
      GpsManager.getInstance().init();
      initView();
      initListener();
      initData();
      EventBus.getDefault().register(this);
   }

   /**
    * Wires location fixes, map-renderer creation and calibration callbacks; all of them read
    * fields that initView has already filled.
    */
   private void initListener() {
      RoadLineManager.getInstance().init();
      ELocationProvider.getInstance().init(mContext);
      ELocationProvider.getInstance().addListener(new LocationListener() {

         @Override
         public void onStatusChanged(String provider, int status, Bundle extras) {

         }

         @Override
         public void onProviderEnabled(String provider) {

         }

         @Override
         public void onProviderDisabled(String provider) {

         }

         @Override
         public void onLocationChanged(Location location) {
            String provider = location.getProvider();
            // Coordinates become integers in units of 1e-5 degree, e.g. longitude 116.39742 gives
            // 11639742; the cast truncates toward zero.
            int x = (int) (location.getLongitude() * 100000d);
            int y = (int) (location.getLatitude() * 100000d);
            Point vLocationPoint = new Point(x, y);
            // The shared GPS position is updated on every fix, whether or not AR is on;
            // exitNavigation later recentres the map on it.
            Configs.setGpsPosition(vLocationPoint);
            long currentTimeMillis = System.currentTimeMillis();
            if (isAREnabled() && mNewARMapView != null && mNewARMapView.getMapRenderer() != null) {
               // In free drive the map follows the car at most once every 5000 ms. During
               // navigation, tracking events (case 8) move the car instead.
               if (!mInNaviMode && currentTimeMillis - preLocationTime > 5000L) {
                  mNewARMapView.setCarPosition(vLocationPoint);
                  mNewARMapView.getMapRenderer().setWorldCenter(vLocationPoint);
                  preLocationTime = currentTimeMillis;
                  carpos.setText("当前车经度:" + x + "\n" + "当前车纬度:" + y);
               }
            }
            if (mArViewer != null) {
               // The viewer receives the raw Location speed in metres per second.
               mArViewer.updateSpeed(location.getSpeed());
            }
            // Kept in km/h for the low-speed check in drawWarningInfo: 10 m/s gives 10 * 3600 /
            // 1000 = 36 km/h.
            currentSpeed = location.getSpeed() * 3600.0F / 1000.0F;
            // Outside navigation the speed display is fed from fixes; in navigation, case 8 feeds
            // it from session data. The same SpeedLimit array is reused for every post, with tag
            // -30003 in slot 0 and speed in slot 1.
            if (!mInNaviMode) {
               Float[] speedData = mSpeedLimit.getSpeedData();
               speedData[0] = -30003F;
               speedData[1] = location.getSpeed();
               EventBus.getDefault().post(mSpeedLimit.getSpeedData());
            }

            // ================== 更新位置相关信息 至 自车跟踪 ==================
            if (!provider.equals("cell")) {
               if (provider.equals("gps")) {
                  GpsTracker.getInstance().onLocationChanged(location);
                  NaviDataManager.getInstance().cacheHeading(location.getBearing());
               }
            }
         }
      });
      if (mNewARMapView != null) {
         mNewARMapView.setMapRenderCreateCallBack(new NewARMapView.MapRenderListener() {
            @Override
            public void onMapRenderCreate() {
               // The renderer can be created after the route arrived. initRoute and routeComplete
               // skip drawing while getMapRenderer() is null, so the route, start/end marks and
               // car-up mode are replayed here. This relies on mInNaviMode only being true while
               // MapCameraManager holds a route, as set by initRoute and routeComplete.
               if (mInNaviMode) {
                  RouteBase routeBase = MapCameraManager.getInstance().getRouteBase();
                  RoutePlan plan = routeBase.getPlan();
                  Point start = plan.getDestination(0).pos;
                  Point end = plan.getDestination(plan.getDestinationNum() - 1).pos;
                  takeRoute(routeBase);
                  showStartAndEndAnnotation(start, end);
                  startNavigation();
               } else {
                  // Outside navigation, the new renderer is centred on the map's last car position
                  // if it has one.
                  if (mNewARMapView.getCarPosition() != null) {
                     mNewARMapView.getMapRenderer().setWorldCenter(mNewARMapView.getCarPosition());
                  }
               }

               // The style class follows the mode, as in startAR and routeComplete, so all three
               // paths give the same look.
               if (mInNaviMode) {
                  mNewARMapView.getMapRenderer().setStyleClass("ar-navigation");
               } else {
                  mNewARMapView.getMapRenderer().setStyleClass("ar");
               }
               MapCameraManager.getInstance().setOverallDiagram();
            }
         });
      }
      // onComplete receives the distances measured in the calibration view. The result is
      // persisted and pushed into the AR config, and the view is hidden before the listener hears
      // of it.
      calibrationView.setOnCompleteListener(new CalibrationView.OnCalibrationCompleteListener() {
         @Override
         public void onComplete(int disTop, int disBottom, int deltadisTop, int deltadisBottom, int viewHeight) {
            Point vanishPoint = CalibraTransformUtils.translateXy(disTop, disBottom, deltadisTop, deltadisBottom);
            // Stored in the 1280x720 units of the config, joined by "X", for example "640X360".
            SettingPreferencesConfig.CALIBRATION.set(vanishPoint.x + "X" + vanishPoint.y);
            // Only the y of this point is used: the horizon line, computed with x zeroed.
            Point bottomPoint = CalibraTransformUtils.translateXy(0, viewHeight, 0, deltadisBottom);
            // The config is read, changed and set back, so ArManager holds the new vanish point
            // and horizon y. The cast assumes the AR config is an AdasConfig.
            AdasConfig arConfig = (AdasConfig) ArManager.getInstance().getArConfig();
            arConfig.setX(vanishPoint.x);
            arConfig.setY(vanishPoint.y);
            arConfig.setBottomY(bottomPoint.y);
            ArManager.getInstance().setArConfig(arConfig);
            calibrationView.setVisibility(View.GONE);
            if (mArLayoutViewListener != null) {
               mArLayoutViewListener.CalibrationOk();
            }
         }
      });
      calibrationView.setOnCalibartionChangeListener(new CalibrationView.OnCalibrationChangeListener() {
         // One array, tagged -30001 in slot 0, is reused for every change. Subscribers receive the
         // same instance with slots 1 and 2 overwritten, so a subscriber that keeps it sees later
         // offsets.
         Integer[] integers = {-30001, 0, 0};

         @Override
         public void onChange(int offsetX, int offsetY) {
            integers[1] = offsetX;
            integers[2] = offsetY;
            EventBus.getDefault().post(integers);
         }
      });
   }

   /**
    * Every String[] posted on EventBus reaches all three String[] subscribers on the main thread;
    * each one acts only when slot 0 carries its own tag.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void showSlope(String[] slopeStr) {
      if (slopeStr != null) {
         if ("slope".equals(slopeStr[0])) {
            slope.setText("当前坡度:" + slopeStr[1] + "度");
         }
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void showTransition(String[] transitionStr) {
      if (transitionStr != null) {
         if ("transition".equals(transitionStr[0])) {
            // Expects curvature in slot 1 and heading in slot 2.
            transition.setText("当前曲率:" + transitionStr[1] + "\n" + "当前朝向:" + transitionStr[2] + "°");
         }
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void showManeuver(String[] maneuverStr) {
      if (maneuverStr != null) {
         if ("maneuver".equals(maneuverStr[0])) {
            maneuver.setText(maneuverStr[1]);
         }
      }
   }

   /**
    * Returns true when the back press was used to close the calibration view, so the host should
    * not handle it further.
    */
   public boolean onBackPressed() {
      if (isCalibrationVisible()) {
         setCalibrationViewVisible(View.GONE);
         return true;
      }
      return false;
   }

   /**
    * Created in initData, which runs after initListener; the location callback reads it only when
    * a fix arrives.
    */
   private SpeedLimit mSpeedLimit;

   private void initData() {
      electronicEyeSignAnnotationManagerHelper = ElectronicEyeSignAnnotationManagerHelper.getInstence();
      mSpeedLimit = new SpeedLimit();
   }

   private void initView() {
      // Inflated without a parent and then added as the single child of this layout.
      mRootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.new_ar_layout_view, null);
      glSurfaceView = (GLSurfaceView) mRootView.findViewById(R.id.glSurfaceView);
      mArViewer = (NewArViewer) mRootView.findViewById(R.id.new_ar_view);
      mNewARMapView = (NewARMapView) mRootView.findViewById(R.id.ar_mapview);
      mArCompass = (ImageView) mRootView.findViewById(R.id.ar_compass);
      calibrationView = (CalibrationView) mRootView.findViewById(R.id.calibration_view);
      fpsText = (TextView) mRootView.findViewById(R.id.fps);
      slope = (TextView) mRootView.findViewById(R.id.slope);
      transition = (TextView) mRootView.findViewById(R.id.transition);
      maneuver = (TextView) mRootView.findViewById(R.id.maneuver);
      carpos = (TextView) mRootView.findViewById(R.id.carpos);
      addView(mRootView);
      // The initial visibility follows the debug setting; the listener below keeps it in step when
      // debug is toggled.
      if (ConfigUtil.getInstance().isDebug()) {
         slope.setVisibility(View.VISIBLE);
         transition.setVisibility(View.VISIBLE);
         maneuver.setVisibility(View.VISIBLE);
         carpos.setVisibility(View.VISIBLE);
      } else {
         slope.setVisibility(View.GONE);
         transition.setVisibility(View.GONE);
         maneuver.setVisibility(View.GONE);
         carpos.setVisibility(View.GONE);
      }
      ConfigUtil.getInstance().addDebugListener(new ConfigUtil.DebugListener() {
         @Override
         public void onDebugChange(boolean debug) {
            if (debug) {
               slope.setVisibility(View.VISIBLE);
               transition.setVisibility(View.VISIBLE);
               maneuver.setVisibility(View.VISIBLE);
               carpos.setVisibility(View.VISIBLE);
            } else {
               slope.setVisibility(View.GONE);
               transition.setVisibility(View.GONE);
               maneuver.setVisibility(View.GONE);
               carpos.setVisibility(View.GONE);
            }
         }
      });
      // ArDataController is a shared singleton, and this view installs its FPS and warning
      // listeners on it.
      if (mArDataController == null) {
         mArDataController = ArDataController.getInstance();
         mArDataController.setOnFPsListener(new ArDataController.OnFPsListener() {

            // The text is handed to mHandler, which changes the view on its own thread. A message
            // is sent when debug is on, carrying the text, or when the FPS field is still showing,
            // carrying null so the handler hides it after debug has been turned off.
            @Override
            public void onFps(String fps) {
               boolean IS_DEBUG = SettingPreferencesConfig.DEBUG.get();
               if (IS_DEBUG || fpsText.getVisibility() != View.GONE) {
                  Message message = mHandler.obtainMessage();
                  if (IS_DEBUG)
                     message.obj = fps;
                  else
                     message.obj = null;
                  message.what = FPS;
                  mHandler.sendMessage(message);

               }
            }
         });
         mArDataController.setOnWaringTypeListener(new ArDataController.OnWaringTypeListener() {
            @Override
            public void onWaringListener(int onWaringType) {
               // Codes 0 to 4 map to warning types. Codes 3 and 4 depend on user settings and
               // return without posting when switched off. Unknown codes are ignored.
               switch (onWaringType) {
               case 0:
                  eventType = Type.TOP_CRASH;
                  break;
               case 1:
                  eventType = Type.TOP_CAR_HMW;
                  break;
               case 2:
                  eventType = Type.RATE_LEFT;
                  break;
               case 3:
                  if (SettingPreferencesConfig.CAR_BACK.get()) {
                     eventType = Type.CAR_BACK;
                  } else {
                     eventType = Type.NORMAL;
                     return;
                  }
                  break;
               // 车辆起步
               case 4:
                  if (SettingPreferencesConfig.CAR_START.get()) {
                     eventType = Type.TOP_START;
                  } else {
                     eventType = Type.NORMAL;
                     return;
                  }
                  break;
               default:
                  return;
               }
               // The chosen type waits in eventType, while the raw code travels in the message and
               // is what AlarmManager plays.
               Message message = mHandler.obtainMessage();
               message.obj = onWaringType;
               message.what = PLAY;
               mHandler.sendMessage(message);
            }
         });
      }
      // Requests an OpenGL ES 3 context; this must be set before setRenderer, which starts the
      // render thread.
      glSurfaceView.setEGLContextClientVersion(3);
      glSurfaceView.setRenderer(new GLSurfaceView.Renderer() {

         @Override
         public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            Log.i("GLThreadName", "onSurfaceCreated threadName=" + Thread.currentThread().getName());
            Thread.currentThread().setName("GLThread_AR");
            Log.i("GLThreadName", "set thread name after--->threadName=" + Thread.currentThread().getName());
            arMapRenderer = new ARMapRenderer(mContext);
            arMapRenderer.onSurfaceCreated(gl, config);
            arMapRenderer.setController(mArDataController);
         }

         @Override
         public void onSurfaceChanged(GL10 gl, int width, int height) {
            arMapRenderer.onSurfaceChanged(gl, width, height);
         }

         @Override
         public void onDrawFrame(GL10 gl) {
            arMapRenderer.onDrawFrame(gl);
         }
      });
   }

   /**
    * Resumes the renderer before restarting the data controller; onPause stops them in the
    * opposite order. Each part is skipped while it is still null, e.g. arMapRenderer before the GL
    * surface exists.
    */
   public void onResume() {
      if (arMapRenderer != null) {
         arMapRenderer.onResume();
      }
      if (mArDataController != null) {
         mArDataController.start();
      }
      if (mArViewer != null) {
         mArViewer.onResume();
      }
      if (mNewARMapView != null) {
         mNewARMapView.onResume();
      }
   }

   public void enableAR(boolean isEnable) {
      mEnableAR = isEnable;
   }

   public boolean isAREnabled() {
      return mEnableAR;
   }

   public void onPause() {
      if (mArDataController != null) {
         mArDataController.stop();
      }
      if (arMapRenderer != null) {
         arMapRenderer.onPause();
      }
      if (mArViewer != null) {
         mArViewer.onPause();
      }
      if (mNewARMapView != null) {
         mNewARMapView.onPause();
      }
   }

   /**
    * Releases what outlives this view: listeners on shared managers, the location provider, the
    * road lines and the EventBus registration.
    */
   public void onDestroy() {
      if (mArDataController != null) {
         mArDataController.stop();
      }
      if (arMapRenderer != null) {
         arMapRenderer.onDestroy();
      }
      if (mArViewer != null) {
         mArViewer.onDestroy();
      }
      if (mNewARMapView != null) {
         mNewARMapView.onDestroy();
      }
      GpsManager.getInstance().clearListener();
      ConfigUtil.getInstance().clearDebugListener();
      ELocationProvider.getInstance().cleanup();
      RoadLineManager.getInstance().onDestroy();
      NaviDataManager.getInstance().clearListener();
      EventBus.getDefault().unregister(this);
   }

   /**
    * Session events are dropped entirely while AR is off; startAR catches up on the current route
    * through initRoute. Every event, including codes with no case here, is passed on to the viewer
    * afterwards.
    */
   public void setNaviSessionEvent(int event, Object arg) {
      if (isAREnabled()) {
         switch (event) {
         case 1:
            Log.d("yusc", "--routeStarted");
            break;
         case 2:
            Log.d("yusc", "--rerouteStarted");
            break;
         case 3:
            Log.d("yusc", "--routeComplete");
            // routes[0] is taken as the active route. Start and end are the first and last plan
            // destinations: with three destinations these are indexes 0 and 2, so waypoints are
            // skipped.
            RouteCollection rc = (RouteCollection) arg;
            if (rc != null) {
               RouteBase routeBase = rc.routes[0];
               RoutePlan plan = routeBase.getPlan();
               Point start = plan.getDestination(0).pos;
               Point end = plan.getDestination(plan.getDestinationNum() - 1).pos;
               NaviDataManager.getInstance().setNaviStartPoint(new NdsPoint(start));
               NaviDataManager.getInstance().setNaviEndPoint(new NdsPoint(end));
               MapCameraManager.getInstance().setRouteBase(routeBase);
               // Set before the renderer check, so that if no renderer exists yet,
               // onMapRenderCreate replays the route once one does.
               mInNaviMode = true;
               if (mNewARMapView != null && mNewARMapView.getMapRenderer() != null) {
                  takeRoute(routeBase);
                  showStartAndEndAnnotation(start, end);
                  startNavigation();
                  // mInNaviMode was set just above, so the navigation style applies here.
                  if (mInNaviMode) {
                     mNewARMapView.getMapRenderer().setStyleClass("ar-navigation");
                  } else {
                     mNewARMapView.getMapRenderer().setStyleClass("ar");
                  }
                  MapCameraManager.getInstance().setOverallDiagram();
               }
            }
            break;
         case 4:
            Log.d("yusc", "--rerouteComplete");
            // Unlike routeComplete, a reroute keeps the current mode and car-up state and only
            // swaps the drawn route and end marks.
            RouteBase route = (RouteBase) arg;
            RoutePlan plan = route.getPlan();
            Point start = plan.getDestination(0).pos;
            Point end = plan.getDestination(plan.getDestinationNum() - 1).pos;
            NaviDataManager.getInstance().setNaviStartPoint(new NdsPoint(start));
            NaviDataManager.getInstance().setNaviEndPoint(new NdsPoint(end));
            MapCameraManager.getInstance().setRouteBase(route);
            if (mNewARMapView != null && mNewARMapView.getMapRenderer() != null) {
               takeRoute(route);
               showStartAndEndAnnotation(start, end);
            }
            break;
         case 5:
            Log.d("yusc", "--routeFailed");
            break;
         case 6:
            Log.d("yusc", "--rerouteFailed");
            break;
         case 7:
            Log.d("yusc", "--destArrived");
            // Arrival ends navigation the same way a finished simulation does: simulation state is
            // reset first, then the route and map are cleared.
            endSimulationNavi();
            exitNavigation();
            break;
         case 8:
            Log.d("yusc", "--tracking-NewArLayoutView");
            if (arg != null) {
               // Tracking data goes to NaviDataManager and, as a GPS fix built from session data,
               // to the ADAS controller; the speed is truncated to int.
               NaviSessionData naviSessionData = (NaviSessionData) arg;
               NaviDataManager.getInstance().setNaviSessionData(naviSessionData);
               if (mArDataController != null) {
                  MapbarGpsInfo gpsInfo = new MapbarGpsInfo();
                  gpsInfo.longitude = naviSessionData.carPos.x;
                  gpsInfo.latitude = naviSessionData.carPos.y;
                  gpsInfo.speed = (int) naviSessionData.speed;
                  gpsInfo.ori = naviSessionData.carOri;
                  gpsInfo.dateTime =  new DateTime();
                  mArDataController.onGpsInfoChanged(gpsInfo);
               }

               // Map and compass updates need both a held route and a renderer, so tracking that
               // arrives after exitNavigation leaves the map alone.
               RouteBase b = MapCameraManager.getInstance().getRouteBase();
               if (b != null) {
                  if (mNewARMapView != null && mNewARMapView.getMapRenderer() != null) {
                     // During simulation, the shared GPS position keeps the real fix instead of
                     // the simulated car position.
                     if (!NaviSession.getInstance().isInSimulation()) {
                        Configs.setGpsPosition(naviSessionData.carPos);
                     }
                     // Car orientation is converted to a map heading before it is applied.
                     float heading = NaviCoreUtil.car2Map(naviSessionData.carOri);
                     if (mNewARMapView != null) {
                        mNewARMapView.setCarPosition(naviSessionData.carPos);
                        mNewARMapView.setCarOriention(heading);
                     }
                     if (MapCameraManager.getInstance().getMapRenderer() != null) {
                        ElectronicEyeManager.getInstance().update();
                     }
                     updateCompass();
                  }
                  carpos.setText("当前车经度:" + naviSessionData.carPos.x + "\n" + "当前车纬度:" + naviSessionData.carPos.y);
               }
               // The same tagged speed post as in the location callback, here fed from session
               // data.
               Float[] speedData = mSpeedLimit.getSpeedData();
               speedData[0] = -30003F;
               speedData[1] = naviSessionData.speed;
               EventBus.getDefault().post(mSpeedLimit.getSpeedData());
               int distanceToTurn = naviSessionData.distanceToTurn;
               int curManeuverLength = naviSessionData.curManeuverLength;
               // Code 2 alarms are muted near a maneuver: within 500 of the turn, or within 50
               // after the maneuver began. E.g. length 830 and distance 800 give 30 < 50, so
               // muted; length 2000 and distance 800 give 1200, and 800 is not below 500, so not
               // muted.
               isLdwPlayClose = (distanceToTurn < 500) || ((curManeuverLength - distanceToTurn) < 50);
            }
            break;
         case 9:
            Log.d("yusc", "--routing");
            break;
         case 10:
            Log.d("yusc", "--routeCancelled");
            break;
         case 11:
            Log.d("yusc", "--rerouteCancelled");
            break;
         case 12:
            Log.d("yusc", "--manualStartStateBegin");
            NaviDataManager.getInstance().setNaviEnd(false);
            break;
         case 13:
            Log.d("yusc", "--manualStartStateEnd");
            NaviDataManager.getInstance().setNaviEnd(true);
            break;
         case 14:
            Log.d("yusc", "--newRouteTaken");
            // Tag -20000 alone in an Integer[] announces a new route to subscribers.
            EventBus.getDefault().post(new Integer[]{-20000});
            break;
         case 15:
            Log.d("yusc", "--needsReroute");
            // Off route: NaviDataManager drops its leeway and segment state, and the along-route
            // search is rerun.
            NaviDataManager.getInstance().onLeeWay();
            NaviDataManager.getInstance().carLeeWay();
            NaviDataManager.getInstance().resetSegmentIndex();
            SearchController.getInstance().reGoAlongSearch();
            break;
         case 16:
            Log.d("yusc", "--simNaviBegin");
            startSimulationNavi();
            NaviDataManager.getInstance().setNaviEnd(false);
            break;
         case 17:
            Log.d("yusc", "--simNaviEnd");
            endSimulationNavi();
            exitNavigation();
            NaviDataManager.getInstance().setNaviEnd(true);

            break;
         case 19:
            Log.d("yusc", "--wayPointArrived");
            break;
         case 18:
            Log.d("yusc", "--cameraAuthFailed");
            break;
         case 33:
            Log.d("yusc", "--routeTmcUpdated");
            break;
         }
         if (mArViewer != null) {
            mArViewer.setNaviSessionEvent(event, arg);
         }
      }
   }

   private float currentDegree;

   /**
    * Turns the compass against the map heading and skips changes of 1 degree or less. E.g. with
    * currentDegree 90, a heading of 90.8 is ignored and 92 sets the rotation to -92. The
    * comparison uses the absolute value of currentDegree, which endSimulationNavi and
    * exitNavigation reset to 0.
    */
   private void updateCompass() {
      float rotation = mNewARMapView.getMapRenderer().getHeading();
      if (Math.abs(rotation - Math.abs(currentDegree)) <= 1) {
         return;
      }
      mArCompass.setRotation(-rotation);
      currentDegree = rotation;
   }

   private void startSimulationNavi() {
      NaviDataManager.getInstance().setNavi(true);
   }

   /**
    * Returns the map to north-up and clears per-trip data, but leaves the route and mInNaviMode in
    * place; both callers run exitNavigation right after.
    */
   private void endSimulationNavi() {
      if (mNewARMapView != null && mNewARMapView.getMapRenderer() != null) {
         mNewARMapView.setMapNorthUp();
         mArCompass.setRotation(0F);
         currentDegree = 0F;
         mNewARMapView.setCarOriention(0F);
      }
      electronicEyeSignAnnotationManagerHelper.clear();
      if (mNewARMapView != null && mNewARMapView.getMapRenderer() != null) {
         MapCameraManager.getInstance().setOverallDiagram();
      }
      NaviDataManager.getInstance().setNavi(false);
      NaviDataManager.getInstance().carLeeWay();
      NaviDataManager.getInstance().resetSegmentIndex();
      SearchController.getInstance().clearPoiData();
      NaviDataManager.getInstance().resetManeuverData();
   }

   /**
    * Marks navigation active and switches the map to car-up; every caller reaches it only once a
    * renderer exists.
    */
   private void startNavigation() {
      NaviDataManager.getInstance().setNavi(true);
      if (mNewARMapView != null) {
         mNewARMapView.enableCarUp(true);
      }
   }

   /**
    * Clears navigation even without a renderer. Map changes need one, but the mode, the route base
    * and NaviDataManager state are always reset. The map recentres on the last GPS position at
    * zoom 12.
    */
   public void exitNavigation() {
      mInNaviMode = false;
      if (mArViewer != null) {
         mArViewer.exitNavigation();
      }
      if (mNewARMapView != null && mNewARMapView.getMapRenderer() != null) {
         mNewARMapView.setMapNorthUp();
         mArCompass.setRotation(0F);
         currentDegree = 0F;
         mNewARMapView.removeAllRoutes();
         hideStartAndEndAnnotation();
         mNewARMapView.setCarPosition(Configs.getGpsPosition());
         mNewARMapView.getMapRenderer().setWorldCenter(Configs.getGpsPosition());
         mNewARMapView.getMapRenderer().setZoomLevel(12);
         mNewARMapView.setCarOriention(0F);
      }
      // Clearing the route base makes tracking events skip map updates until a new route is taken.
      MapCameraManager.getInstance().setRouteBase(null);
      NaviDataManager.getInstance().setNavi(false);
      electronicEyeSignAnnotationManagerHelper.clear();
      SearchController.getInstance().clearPoiData();
      NaviDataManager.getInstance().carLeeWay();
      NaviDataManager.getInstance().resetSegmentIndex();
      NaviDataManager.getInstance().resetManeuverData();
   }

   /**
    * Turns AR on and catches up on any route the session already holds, since session events were
    * dropped while AR was off; with no route, initRoute exits navigation. Map work that needs a
    * renderer is skipped here and done later by onMapRenderCreate.
    */
   public void startAR() {
      enableAR(true);
      NaviDataManager.getInstance().enableAR(true);
      initRoute(NaviSession.getInstance().getRoute());
      glSurfaceView.setVisibility(View.VISIBLE);
      if (mNewARMapView != null) {
         mNewARMapView.enableRefresh(true);
         mNewARMapView.setVisibility(View.VISIBLE);
      }
      if (mNewARMapView != null) {
         // Puts the map's surface in the media-overlay layer, above ordinary surfaces such as the
         // GL view's.
         mNewARMapView.setZOrderMediaOverlay(true);
      }
      setVisibility(View.VISIBLE);
      if (!mInNaviMode) {
         if (mNewARMapView != null && mNewARMapView.getMapRenderer() != null) {
            if (mNewARMapView.getCarPosition() != null) {
               mNewARMapView.getMapRenderer().setWorldCenter(mNewARMapView.getCarPosition());
            }
         }
      }
      if (mNewARMapView != null && mNewARMapView.getMapRenderer() != null) {
         MapCameraManager.getInstance().setOverallDiagram();
      }
      if (mNewARMapView != null && mNewARMapView.getMapRenderer() != null) {
         if (mInNaviMode) {
            mNewARMapView.getMapRenderer().setStyleClass("ar-navigation");
         } else {
            mNewARMapView.getMapRenderer().setStyleClass("ar");
         }
      }
   }

   /**
    * Hides everything and stops map refresh. Route and navigation state are left as they are, so
    * startAR can pick them up again.
    */
   public void endAR() {
      enableAR(false);
      NaviDataManager.getInstance().enableAR(false);
      glSurfaceView.setVisibility(View.GONE);
      if (mNewARMapView != null) {
         mNewARMapView.setVisibility(View.GONE);
         mNewARMapView.enableRefresh(false);
      }
      setVisibility(View.GONE);
      setCalibrationViewVisible(View.GONE);
   }

   /**
    * NaviDataManager is told about the new end points even when the map view is absent.
    */
   private void showStartAndEndAnnotation(Point start, Point end) {
      if (mNewARMapView != null) {
         mNewARMapView.showStartAndEndAnnotation(start, end);
      }
      NaviDataManager.getInstance().onPointChange();
   }

   private void hideStartAndEndAnnotation() {
      if (mNewARMapView != null) {
         mNewARMapView.hideStartAndEndAnnotation();
      }
   }

   /**
    * Clears earlier routes first, so only this route is drawn.
    */
   private void takeRoute(RouteBase routeBase) {
      if (mNewARMapView != null) {
         mNewARMapView.removeAllRoutes();
         mNewARMapView.drawRoute(routeBase);
      }
   }

   /**
    * A null route means there is nothing to navigate, and navigation ends. Otherwise the mode and
    * route base are set before drawing, so a renderer created later replays them.
    */
   private void initRoute(RouteBase value) {
      if (value != null) {
         mInNaviMode = true;
         MapCameraManager.getInstance().setRouteBase(value);

         RoutePlan plan = value.getPlan();
         Point start = plan.getDestination(0).pos;
         Point end = plan.getDestination(plan.getDestinationNum() - 1).pos;
         NaviDataManager.getInstance().setNaviStartPoint(new NdsPoint(start));
         NaviDataManager.getInstance().setNaviEndPoint(new NdsPoint(end));
         if (mNewARMapView != null && mNewARMapView.getMapRenderer() != null) {
            takeRoute(value);
            showStartAndEndAnnotation(start, end);
            startNavigation();
         }
         if (mArViewer != null) {
            mArViewer.resetView();
            mArViewer.startNavigation();
            mArViewer.getRouteLengthAndTime(value);
         }
         SearchController.getInstance().reGoAlongSearch();
      } else {
         exitNavigation();
      }
   }

   /**
    * Time the current banner state began. It stays 0 until the first warning, and together with a
    * pending eventType it decides whether drawWarningInfo does anything.
    */
   private long beginTime;

   /**
    * Speed in km/h from the last location fix.
    */
   private float currentSpeed;

   /**
    * Runs on mHandler for each PLAY message; the raw code type chooses the sound, and currentType
    * chooses the banner. When eventType is pending, or more than 2000 ms have passed since
    * beginTime, the pending value becomes currentType and eventType is reset. So a message handled
    * more than 2 s later with nothing pending sets NORMAL and hides the banner.
    */
   private void drawWarningInfo(int type) {
      if (beginTime != 0 || eventType != Type.NORMAL) {
         if (System.currentTimeMillis() - beginTime > 2000 || eventType != Type.NORMAL && (System.currentTimeMillis() - beginTime) <= 2000) {
            beginTime = System.currentTimeMillis();
            currentType = eventType;
            eventType = Type.NORMAL;
         }
         // Only CAR_BACK and TOP_START show a banner, and COMPLETE hides each one after 2000 ms.
         // NORMAL hides the banner and returns before any sound.
         switch (currentType) {
         case NORMAL:
            mArViewer.onWaringInfo(View.GONE, -1);
            return;
         case TOP_CRASH:
            // 前车碰撞
            break;
         case TOP_CAR_HMW:
            // 前车距离报警
            break;
         case RATE_LEFT:
            // 左侧超车
            break;
         case RATE_RIGHT:
            // 右侧超车

            break;
         // 倒车报警
         case CAR_BACK:
            mArViewer.onWaringInfo(View.VISIBLE, R.drawable.vehicle_tra_back);
            mHandler.sendEmptyMessageDelayed(COMPLETE, 2000);
            break;
         // 车辆起步
         case TOP_START:
            mArViewer.onWaringInfo(View.VISIBLE, R.drawable.vehicle_tra_start);
            mHandler.sendEmptyMessageDelayed(COMPLETE, 2000);
            break;
         default:
            break;
         }
         // Collision and headway alarms stay silent at low speed outside simulation
         if (!NaviSession.getInstance().isInSimulation() && currentSpeed < 20 && (0 == type || 1 == type)) {
            return;
         }
         // Code 2 stays silent while tracking marks the car as near a maneuver.
         if (2 == type && isLdwPlayClose) {
            return;
         }
         AlarmManager.getInstance().play(type);
      }

   }

   /**
    * Recomputed by each tracking event; true near a maneuver.
    */
   private boolean isLdwPlayClose = false;

   /**
    * Pending warning type, written by the warning listener and consumed by drawWarningInfo.
    */
   private Type eventType = Type.NORMAL;

   /**
    * Warning type whose banner is showing or was last shown.
    */
   private Type currentType = Type.NORMAL;

   private enum Type {
      NORMAL, RATE_LEFT, TOP_CRASH, RATE_RIGHT, CAR_BACK, TOP_START, TOP_CAR_HMW
   }

   /**
    * Message codes handled by mHandler.
    */
   private static final int PLAY = 0x00;

   private static final int COMPLETE = 0x01;

   private static final int FPS = 0x02;

   /**
    * Created with no Looper argument, so it runs on the thread that constructed this view; view
    * changes requested by the FPS and warning listeners go through it.
    */
   private Handler mHandler = new Handler() {
      @Override
      public void handleMessage(android.os.Message msg) {
         super.handleMessage(msg);
         switch (msg.what) {
         case COMPLETE:
            mArViewer.onWaringInfo(View.GONE, -1);
            break;
         case PLAY:
            drawWarningInfo((Integer) msg.obj);
            break;
         case FPS:
            if (msg.obj == null) {
               fpsText.setVisibility(View.GONE);
               return;
            }
            fpsText.setVisibility(View.VISIBLE);
            fpsText.setText((String) msg.obj);
            break;
         default:
            break;
         }

      }
   };

   /**
    * Showing the view posts tag -30002 with zero offsets, alongside the -30001 offset posts from
    * the change listener.
    */
   public void setCalibrationViewVisible(int visible) {
      calibrationView.setVisibility(visible);
      if (visible == View.VISIBLE) {
         EventBus.getDefault().post(new Integer[]{-30002, 0, 0});
      }
   }

   public boolean isCalibrationVisible() {
      return calibrationView.getVisibility() == View.VISIBLE;
   }

   /**
    * Host callback, fired once calibration values are saved and the view is hidden.
    */
   public interface ArLayoutViewListener {
      void CalibrationOk();
   }

   public void setArLayoutViewListener(ArLayoutViewListener arLayoutViewListener) {
      this.mArLayoutViewListener = arLayoutViewListener;
   }

}
