/*
 * Bridges the AR layer and the AdasCore engine: it forwards GPS fixes and camera frames into
 * AdasCore and turns the engine's callbacks into ArData messages for the IArDataController. The
 * constructor starts AdasCore with this object as its callback. onInited then authorises the app,
 * copies the saved settings into AdasConfig and only after that sets inited, which lets
 * updateFrame pass images through. Vehicle, lane and NLane results are converted in onResult and
 * pushed to the controller set by setCallback. A cached GPS fix, refreshed at most about once a
 * second, is replayed to the engine when satellites are lost.
 */
package com.ellaza.enavi.ar.adassdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellaza.enavi.ar.ContextManager;
import com.ellaza.enavi.ar.adas.IArDataController;
import com.ellaza.enavi.ar.adas.IDetector;
import com.ellaza.enavi.ar.entity.ArCar;
import com.ellaza.enavi.ar.entity.ArData;
import com.ellaza.enavi.ar.entity.ArLane;
import com.ellaza.enavi.ar.entity.ArNLane;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.preferences.SettingPreferencesConfig;
import com.ellaza.enavi.ar.ui.manager.GpsManager;
import com.ellaza.enavi.ar.util.BitmapToYUV;
import com.ellaza.hamster.AdasCore;
import com.ellaza.hamster.bean.AdasConfig;
import com.ellaza.hamster.bean.GpsInfo;
import com.ellaza.hamster.bean.Lane;
import com.ellaza.hamster.bean.NLane;
import com.ellaza.hamster.bean.Vehicle;
import com.ellaza.hamster.bean.VehicleWarnType;
import com.ellaza.hamster.core.IAdasCallBack;
import com.ellaza.mapdal.MapbarGpsInfo;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class AdasSdkDetector implements IDetector, IAdasCallBack {

    private static final String TAG = "AdasSdkDetector";
    /**
     * Receives converted results, warnings and FPS text; onWarning and onFps use it without a null
     * check, so setCallback must run before the engine reports those.
     */
    private IArDataController arDataController;
    private boolean carsReceived;
    private boolean laneReceived;
    private boolean nLaneReceived;

    private GpsInfo mGpsInfo;
    private String id = "YOUR_ADAS_APP_ID";
    private boolean useLicense = false;
    /**
     * Relative to the external storage directory; auth reads this file and saveAuthority rewrites
     * it.
     */
    private String license = "navvendor/enavi/.adas_sdk_license";

    private byte[] testByte;
    /**
     * Volatile because onInited sets it from an AdasCore callback while updateFrame reads it on
     * the frame-delivery thread.
     */
    private volatile boolean inited = false;

    public AdasSdkDetector() {
        Log.i(TAG, "constructor context =" + ContextManager.getInstance().getContext());
        // Passing this registers the callbacks, so onInited, onAuthority, onVerify and the result
        // methods all arrive through this object.
        AdasCore.getInstance().init(ContextManager.getInstance().getContext(), this);
        
        GpsManager.getInstance().addGpsLostListener(new GpsManager.GpsLostListener() {
            
            @Override
            public void onLostStar(boolean isLost) {
                // On loss, the last cached fix is sent again, with slow speeds cleared. For
                // example, a cached speed of 3 becomes 0, while 12 is sent unchanged. The cached
                // object itself is changed, so the clamp persists in tempGpsInfo.
                if(isLost){
                    if(tempGpsInfo != null){
                        if(tempGpsInfo.getSpeed() < 5){
                            tempGpsInfo.setSpeed(0);
                        }
                        AdasCore.getInstance().updateGpsInfo(tempGpsInfo);
                    }
                }
            }
        });
    }

    @Override
    public void start() {
        Log.i(TAG, "start " + Thread.currentThread().getName());
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
    }

    @Override
    public void setCallback(IArDataController arDataController) {
        this.arDataController = arDataController;
    }

    @Override
    public void updateGpsInfo(MapbarGpsInfo gpsInfo) {
        int speed = gpsInfo.speed;
        // A new GpsInfo is built per fix, so tempGpsInfo keeps pointing at an earlier object
        // rather than being overwritten by later fixes.
        mGpsInfo = new GpsInfo();
        mGpsInfo.setHeading(gpsInfo.ori);
        mGpsInfo.setLat(gpsInfo.latitude);
        mGpsInfo.setLon(gpsInfo.longitude);
        mGpsInfo.setSpeed(speed);
        mGpsInfo.setTime(gpsInfo.dateTime.toTimestamp());
        
        long currentTimeMillis = System.currentTimeMillis();
        // Refreshes the cache only when more than 1000 ms have passed. With lastTime starting at
        // 0, the first fix is always cached. Every fix is still forwarded to AdasCore below.
        if(currentTimeMillis - lastTime > 1000){
            tempGpsInfo = mGpsInfo;
            lastTime = currentTimeMillis;
            Log.e(TAG ,"updateGpsInfo 缓存速度: " + tempGpsInfo.getSpeed());
        }
        
        AdasCore.getInstance().updateGpsInfo(mGpsInfo);
    }
    GpsInfo tempGpsInfo ;
    long lastTime = 0; 

    @Override
    public void updateFrame(byte[] bytes) {
        // Frames that arrive before onInited has finished applying the config are dropped.
        if (inited) {
            AdasCore.getInstance().updateImage(bytes);
        }
    }

    /**
     * Decodes the JPEG once and caches its NV21 bytes, so later calls return the same array
     * without decoding again.
     */
    private byte[] getTestBytes() {
        if (testByte == null) {

            Bitmap bitmap = BitmapFactory.decodeFile("/sdcard/test_bitmap1.jpg");
            testByte = BitmapToYUV.getNV21(bitmap.getWidth(), bitmap.getHeight(), bitmap);
            bitmap.recycle();
        }
        return testByte;
    }

    @Override
    public void onInited() {
        Log.i(TAG, "onInited " + Thread.currentThread().getName());
        // Authorisation is requested before the config is read and written back, and inited is set
        // only after both.
        auth();
        AdasConfig config = AdasCore.getInstance().getAdasConfig();
        // Each boolean preference maps true to 0 and false to 1 for these enable flags.
        config.setLdwEnable(SettingPreferencesConfig.LANE_PLAY.get() ? 0 : 1);
        config.setLdwSensitivity(SettingPreferencesConfig.LANE_SENTIVE.get());
        config.setFcwEnable(SettingPreferencesConfig.FCW_SWITCH.get() ? 0 : 1);
        config.setFcwSensitivity(SettingPreferencesConfig.FCW_SENTIVE.get());
        config.setLdwMinVelocity(SettingPreferencesConfig.LANE_D_SPEED.get());
        config.setFvsEnable(SettingPreferencesConfig.CAR_START.get() ? 0 : 1);
        config.setVbEnable(SettingPreferencesConfig.CAR_BACK.get() ? 0 : 1);
        config.setAdasEnable(SettingPreferencesConfig.ADAS_ENABLE.get() ? 0 : 1);
        config.setIsTest(SettingPreferencesConfig.IS_TEST.get());
        config.setMode(SettingPreferencesConfig.ADAS_MODE.get());

        String cails = SettingPreferencesConfig.CALIBRATION.get();
        if (cails != null && !cails.equals("")) {
            String[] ss = cails.split("X");
            // Applied when the string splits into x and y on "X".
            if (ss.length >= 2) {
                // For example, "640X360" splits into ["640", "360"], giving x = 640 and y = 360.
                // Any parts after the second are ignored.
                int x=Integer.valueOf(ss[0]);
                int y=Integer.valueOf(ss[1]);
                config.setY(y);
                config.setX(x);
            }
        }
        
        config.setnLineFps(SettingPreferencesConfig.NLINE_FPS.get());
        config.setVechileSwicth(SettingPreferencesConfig.VEHICLE_D.get());
        config.setLineSwitch(SettingPreferencesConfig.LINE_D.get());
        config.setNldwEnable(1);
        
        config.setBottomY(SettingPreferencesConfig.CALIBRATION_LINE_Y.get());
        AdasCore.getInstance().setAdasConfig(config);
        inited = true;

    }

    @Override
    public Object getAdasConfig() {
        return AdasCore.getInstance().getAdasConfig();
    }

    @Override
    public void setAdasConfig(Object config) {
        if (config instanceof AdasConfig) {
            AdasCore.getInstance().setAdasConfig((AdasConfig) config);
        }
    }

    /**
     * If the license file holds text other than empty or the literal "null", the app verifies with
     * it and sets useLicense. Otherwise it requests fresh authority with the app id. If reading
     * fails, the exception is only printed and neither engine call is made.
     */
    private void auth() {
        String path = Environment.getExternalStorageDirectory() + File.separator + license;
        File file = new File(path);
        if (file.exists()) {

            try {
                BufferedSource bufferedSource = Okio.buffer(Okio.source(file));
                String ss = bufferedSource.readUtf8();
                bufferedSource.close();
                if (!TextUtils.isEmpty(ss) && !"null".equals(ss)) {
                    useLicense = true;
                    AdasCore.getInstance().verify(id, ss);
                } else {
                    useLicense = false;
                    AdasCore.getInstance().auth(id);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            useLicense = false;
            AdasCore.getInstance().auth(id);
        }
    }

    @Override
    public void onAuthority(String s) {
        Log.i(TAG, "onAuthority s=" + s + ",---" + id);
        // Saves the authority string only when no stored license was used. After a failed verify,
        // useLicense stays true, so the string returned by the fallback auth is not written.
        if (!useLicense && !TextUtils.isEmpty(s) && !"null".equals(s)) {
            saveAuthority(s);
        }
    }

    private void showToast(final String string) {
        // The toast is shown only when the context is an Activity, posted to its UI thread; any
        // other context shows nothing.
        if (ContextManager.getInstance().getContext() instanceof Activity) {
            Activity activity = (Activity) ContextManager.getInstance().getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ContextManager.getInstance().getContext(), string, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void saveAuthority(String s) {
        if (!TextUtils.isEmpty(s)) {
            String path = Environment.getExternalStorageDirectory() + File.separator + license;
            try {
                File file = new File(path);
                // The old file is deleted first so the sink writes the new authority string into a
                // fresh file.
                if (file.exists()) {
                    file.delete();
                }
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
                bufferedSink.writeUtf8(s);
                bufferedSink.flush();
                bufferedSink.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVerify(boolean b) {
        Log.i(TAG, "onVerify=" + b);
        // A stored license that fails verification falls back to plain auth with the app id.
        if (useLicense && !b) {
            AdasCore.getInstance().auth(id);
        }
    }

    @Override
    public void onWarning(int value) {
        arDataController.onWaring(value);
    }

    @Override
    public void onResult(int eventType, Object data) {
        ArData adata = null;
        // Event 0 carries a vehicle list, 2 a Lane and 5 an NLane. Any other type leaves adata
        // null, and that null is still pushed to the controller.
        switch (eventType) {
        case 0:
            @SuppressWarnings("unchecked")
            List<Vehicle> carList = (List<Vehicle>) data;
            adata = toCarsProtobuf(carList);
            if (!carsReceived) {
                carsReceived = true;
            }
            break;
        case 2:
            Lane lane = (Lane) data;
            adata = toLaneProtobuf(lane);
            if (!laneReceived) {
                laneReceived = true;
            }
            break;
        case 5:
            if (!nLaneReceived) {
                nLaneReceived = true;
            }
            NLane nlane = (NLane)data;
            adata = toNLaneProtobuf(nlane);
            break;
        default:
            break;
        }

        if (arDataController != null) {
            arDataController.pushMessage(adata);
        }
    }

    @Override
    public void onFps(String s) {
        arDataController.onFps(s);
    }

    /**
     * Always returns a non-null ArData with the 1280x720 frame size. The NLane is attached only
     * when data is present, has at least one lane and has a non-empty point list.
     */
    private ArData toNLaneProtobuf(NLane data) {
        Log.i(TAG, "EventType.NLDW");
        ArData adata = new ArData();
        adata.setType(8);
        adata.setTimestamp(System.currentTimeMillis());
        adata.setFrameWidth(1280);
        adata.setFrameHeight(720);
        if (data == null) {
            Log.i(TAG, "EventType.NLDW, data == null");
        } else {
            ArNLane lane = new ArNLane();
            lane.setLaneCount(data.getLaneCount());
            if(data.getLaneCount()<1){
                Log.i(TAG, "EventType.NLDW, data.getLaneCount() < 1");
            } else {
                
                lane.setCurrent(data.getCurrent());
                List<List<Point>> list = data.getLanes();
                if(list == null || list.isEmpty()){
                    Log.i(TAG, "EventType.NLDW, list.isEmpty()");
                } else {
                    lane.setList(list);
                    adata.setNLane(lane);
                }
            }
            
        }
        return adata;
    }

    /**
     * Returns null when data is missing or either side has fewer than two points. Only the first
     * two points of each side are used, as start and end. keepDeparture runs before these checks,
     * so the departure state is updated even when the result is dropped.
     */
    private ArData toLaneProtobuf(Lane data) {
        Log.i(TAG, "EventType.LDW");
        if (data == null) {
            Log.i(TAG, "EventType.LDW, data == null");
            return null;
        } else {
            ArData adata = new ArData();
            long time = System.currentTimeMillis();
            adata.setType(3);
            adata.setTimestamp(time);
            adata.setFrameWidth(1280);
            adata.setFrameHeight(720);
            ArLane lane = new ArLane();
            keepDeparture(data.getState());
            lane.setDeparture(departure);
            Point[] leftPoints = data.getLeftPoints();
            if (leftPoints == null || leftPoints.length < 2) {
                Log.i(TAG, "EventType.LDW, leftPoints error.");
                return null;
            } else {
                lane.setLeftStartX(leftPoints[0].x);
                lane.setLeftStartY(leftPoints[0].y);
                lane.setLeftEndX(leftPoints[1].x);
                lane.setLeftEndY(leftPoints[1].y);
                Point[] rightPoints = data.getRightPoints();
                if (rightPoints == null || rightPoints.length < 2) {
                    Log.i(TAG, "EventType.LDW, rightPoints error.");
                    return null;
                } else {
                    lane.setRightStartX(rightPoints[0].x);
                    lane.setRightStartY(rightPoints[0].y);
                    lane.setRightEndX(rightPoints[1].x);
                    lane.setRightEndY(rightPoints[1].y);
                    adata.setLane(lane);
                    return adata;
                }
            }

        }
    }

    private long departureTimestamp;
    private int departure;

    /**
     * Holds a non-zero departure state for at least 1000 ms. For example, state 2 at t = 0 sets
     * departure to 2. A 0 at t = 500 keeps it at 2, and a 0 at t = 1200 clears it. Because
     * departureTimestamp starts at 0, an initial 0 clears immediately.
     */
    private void keepDeparture(int state) {
        if (state == 0 && System.currentTimeMillis() - departureTimestamp > 1000) {
            departure = 0;
        } else if (state != 0) {
            departure = state;
            departureTimestamp = System.currentTimeMillis();
        } 
        
    }

    /**
     * Sends at most four vehicles. When more than four arrive, the list is first sorted in place
     * by distance, so the four nearest are kept. With four or fewer, the engine's order is kept.
     */
    private ArData toCarsProtobuf(List<Vehicle> list) {
        Log.i(TAG, "EventType.FCW");
        ArData adata = new ArData();
        long time = System.currentTimeMillis();
        adata.setType(4);
        adata.setTimestamp(time);
        adata.setFrameWidth(1280);
        adata.setFrameHeight(720);

        if (list == null) {
            Log.i(TAG, "EventType.FCW, list == null ");
        } else {
            if (list.isEmpty()) {
                Log.i(TAG, "EventType.FCW, list.isEmpty()");
            } else {
                if (list.size() > 4) {
                    sortList(list);
                }
                int index = 0;
                for (Vehicle vehicle : list) {
                    if (index == 4) {
                        break;
                    }
                    index++;
                    ArCar car = new ArCar();

                    car.setCollisionTime(vehicle.getCollisionTime());
                    car.setDistance(vehicle.getDistance());

                    // rect holds start x, start y, width and height, in that order.
                    int[] rect = vehicle.getRect();
                    car.setWidth(rect[2]);
                    car.setHeight(rect[3]);
                    // The id is the vehicle's position in the possibly sorted list, found with
                    // indexOf, which returns the first equal entry.
                    car.setId(list.indexOf(vehicle));
                    car.setIsFront(vehicle.isFront());
                    car.setSpeed(vehicle.getSpeed());
                    car.setStartX(rect[0]);
                    car.setStartY(rect[1]);
                    VehicleWarnType type = vehicle.getWarnType();
                    int warn = 0;
                    // RED maps to 2, YELLOW to 1 and BLUE to 0. warn stays 0 for any other
                    // constant.
                    switch (type) {
                    case RED:
                        warn = 2;
                        break;
                    case YELLOW:
                        warn = 1;
                        break;
                    case BLUE:
                        warn = 0;
                        break;
                    }
                    car.setWarnType(warn);
                    adata.getCarList().add(car);
                }
            }
        }
        return adata;
    }

    private void sortList(List<Vehicle> list) {
        Collections.sort(list, new Comparator<Vehicle>() {
            @Override
            public int compare(Vehicle lhs, Vehicle rhs) {
                // Orders by distance, nearest first: a positive difference means lhs is farther
                // and sorts after rhs. Compares the float difference rather than casting it, so
                // fractional gaps such as 0.4 are not truncated to 0.
                float step = lhs.getDistance() - rhs.getDistance();
                return step == 0 ? 0 : (step > 0 ? 1 : -1);
            }
        });
    }
}
