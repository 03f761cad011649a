/*
 * Sits between an ADAS detector and its consumers. The detector pushes typed ArData results in,
 * and readers pull the latest result of each type back out. Camera frames, GPS and config go to
 * the detector. FPS and warning callbacks go out to optional listeners. There is one process-wide
 * instance, and start() must run before frames or config reach the detector, because until then
 * the detector is null and they are dropped.
 */
package com.ellaza.enavi.ar.adas;

import com.ellaza.enavi.ar.adassdk.AdasSdkDetector;
import com.ellaza.enavi.ar.config.ConfigUtil;
import com.ellaza.enavi.ar.entity.ArData;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.mapdal.MapbarGpsInfo;

import org.greenrobot.eventbus.EventBus;

public class ArDataController implements IArDataController {
    private static final String TAG = "ArDataController";
    public OnWaringTypeListener onWaringTypeListener;
    /**
     * One latest result is kept per message type: lane for 3, cars for 4, frame for 6 and nLane
     * for 8. Each push overwrites the previous one.
     */
    private ArData lane;
    private ArData cars;
    private ArData frame;
    private ArData nLane;
    private IDetector detector;
    private OnFPsListener onFPsListener;
    private MapbarGpsInfo mGpsInfo;

    /**
     * Holder class, so the instance is created when getInstance is first called.
     */
    private static class Singleton {
        private static ArDataController INSTANCE = new ArDataController();
    }

    public static ArDataController getInstance() {
        return Singleton.INSTANCE;
    }

    private ArDataController() {
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        // Stops any running detector first. buildDetector reuses an existing instance, so calling
        // start again restarts the same detector.
        stop();
        buildDetector();
        if (detector != null) {
            detector.setCallback(this);
            detector.start();
        } else {
            Log.i(TAG, "Build detector failed.");
        }
    }

    private void buildDetector() {
        if (detector == null) {
            detector = new AdasSdkDetector();
        }
    }

    @Override
    public void stop() {
        if (detector != null) {
            detector.stop();
        }
    }

    @Override
    public ArData pullMessage(int messageType) {
        ArData data = null;
        switch (messageType) {
            case 3: {
                data = lane;
            }
            break;
            case 4: {
                data = cars;
            }
            break;
            case 6: {
                data = frame;
            }
            break;
            case 8: {
                data = nLane;
            }
            break;
            default: {

            }
            break;
        }
        return data;
    }

    @Override
    public void pushMessage(ArData message) {
        // Null messages and unknown types are ignored.
        if (message != null) {
            int messageType = message.getType();
            switch (messageType) {
                case 3: {
                    lane = message;
                }
                break;
                case 4: {
                    cars = message;
                }
                break;
                case 6: {
                    frame = message;
                }
                break;
                case 8: {
                    nLane = message;
                    // In debug mode type 8 results are also broadcast on the default EventBus, as
                    // well as being stored.
                    if (ConfigUtil.getInstance().isDebug()) {
                        EventBus.getDefault().post(message);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void pushCameraFrame(byte[] frame) {
        if (detector != null) {
            detector.updateFrame(frame);
        }
    }

    @Override
    public void onSettingConfigChanged(String token, Object value) {
        // Only logs. No setting is applied.
        if (value == null) {
            Log.i(TAG, "onSettingConfigChanged config value is null, do not change. key=" + token);
        } else {
            Log.i(TAG, "onSettingConfigChanged, key=" + token + ",value=" + value);
        }
    }

    @Override
    public void onGpsInfoChanged(MapbarGpsInfo gpsInfo) {
        // Cached even when no detector exists yet, so getGpsInfo returns the latest fix.
        mGpsInfo = gpsInfo;
        if (detector != null) {
            detector.updateGpsInfo(gpsInfo);
        }
    }

    @Override
    public MapbarGpsInfo getGpsInfo() {
        return mGpsInfo;
    }

    @Override
    public void setAdasConfig(Object config) {
        if (detector != null) {
            detector.setAdasConfig(config);
        }
    }

    @Override
    public Object getAdasConfig() {
        // Returns null when start() has not yet built a detector.
        return detector != null ? detector.getAdasConfig() : null;
    }

    public void setOnFPsListener(OnFPsListener onFPsListener) {
        this.onFPsListener = onFPsListener;
    }

    public void setOnWaringTypeListener(OnWaringTypeListener onWaringTypeListener) {
        this.onWaringTypeListener = onWaringTypeListener;
    }

    @Override
    public void onFps(String fpsString) {
        if (onFPsListener != null) {
            onFPsListener.onFps(fpsString);
        }
    }

    @Override
    public void onWaring(int waringType) {
        if (onWaringTypeListener != null) {
            onWaringTypeListener.onWaringListener(waringType);
        }
    }

    public interface OnFPsListener {
        void onFps(String fpsString);
    }

    public interface OnWaringTypeListener {
        void onWaringListener(int waringType);
    }
}
