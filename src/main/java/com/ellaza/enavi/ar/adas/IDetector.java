/*
 * Defines the detector contract, which takes frames, GPS and config and reports back through an
 * IArDataController callback.
 */
package com.ellaza.enavi.ar.adas;

import com.ellaza.mapdal.MapbarGpsInfo;

/**
 * 功能： 负责具体的检测计算
 */
public interface IDetector {
    void start();

    void stop();

    void updateFrame(byte[] frame);

    void updateGpsInfo(MapbarGpsInfo gpsInfo);

    void setCallback(IArDataController callback);

    void setAdasConfig(Object config);

    Object getAdasConfig();
}
