/*
 * Defines the controller contract for ADAS data. It covers lifecycle, typed result exchange,
 * camera frame and GPS input, and detector config. It also takes the FPS and warning callbacks the
 * detector reports back.
 */
package com.ellaza.enavi.ar.adas;

import com.ellaza.enavi.ar.entity.ArData;
import com.ellaza.mapdal.MapbarGpsInfo;

/**
 * 功能：负责与控制具体的数据加载
 */
public interface IArDataController {

    void start();

    void stop();

    ArData pullMessage(int messageType);

    void pushMessage(ArData message);

    void pushCameraFrame(byte[] frame);

    void onSettingConfigChanged(String key, Object value);

    void onGpsInfoChanged(MapbarGpsInfo gpsInfo);

    MapbarGpsInfo getGpsInfo();

    void setAdasConfig(Object config);

    Object getAdasConfig();

    void onFps(String fpsString);

    void onWaring(int waringType);
}
