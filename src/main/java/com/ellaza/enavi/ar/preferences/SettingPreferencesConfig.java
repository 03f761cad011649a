/*
 * Declares the AR and ADAS settings as typed preference items, each bound to a storage key and a
 * default value in one private shared-preferences file named "ar_setting". Each item reads and
 * writes through the same wrapper, and ARGuideRenderer reads NLANE_SW to decide whether multi-lane
 * detection may be switched on.
 */
package com.ellaza.enavi.ar.preferences;

import android.content.Context;

import com.ellaza.enavi.ar.ContextManager;
import com.ellaza.enavi.ar.preferences.item.BooleanPreferences;
import com.ellaza.enavi.ar.preferences.item.IntPreferences;
import com.ellaza.enavi.ar.preferences.item.StringPreferences;

public class SettingPreferencesConfig {

    /**
     * Built during class initialisation from the ContextManager context, so that context must be
     * set before any item here is first touched; this field is declared first so it is non-null
     * when the items below are constructed.
     */
    static SharedPreferencesWrapper SHARED_PREFERENCES_INIT = new SharedPreferencesWrapper(ContextManager.getInstance().getContext(), "ar_setting", Context.MODE_PRIVATE);

    // ADAS 偏好设置
    public static final IntPreferences LANE_D_SPEED = new IntPreferences(SHARED_PREFERENCES_INIT, "LANE_D_SPEED", 50);// 车道偏离功能的最低速度门限

    public static final IntPreferences LANE_SENTIVE = new IntPreferences(SHARED_PREFERENCES_INIT, "LANE_SENTIVE", 0);// 车道偏离灵敏度

    /**
     * The stored key ("fwc_sw") differs from the field name; renaming a key orphans values users
     * have already saved.
     */
    public static final BooleanPreferences FCW_SWITCH = new BooleanPreferences(SHARED_PREFERENCES_INIT, "fwc_sw", true);// 前车启动提醒开关

    public static final IntPreferences FCW_SENTIVE = new IntPreferences(SHARED_PREFERENCES_INIT, "FCW_SENTIVE", 1);// 前车启动灵敏度

    public static final BooleanPreferences CAR_START = new BooleanPreferences(SHARED_PREFERENCES_INIT, "start_go", true);// 出发提醒

    public static final BooleanPreferences CAR_BACK = new BooleanPreferences(SHARED_PREFERENCES_INIT, "car_back", false);// 倒车状态

    public static final BooleanPreferences DEBUG = new BooleanPreferences(SHARED_PREFERENCES_INIT, "debug", false);// 调试

    /**
     * When false, changeNLaneConfig in ARGuideRenderer never enables multi-lane detection.
     */
    public static final BooleanPreferences NLANE_SW = new BooleanPreferences(SHARED_PREFERENCES_INIT, "nalane", true);// 多车道检测结果开关
    
    public static final StringPreferences CALIBRATION = new StringPreferences(SHARED_PREFERENCES_INIT, "calibration", "");// 标定词
    
    public static final BooleanPreferences ADAS_ENABLE = new BooleanPreferences(SHARED_PREFERENCES_INIT, "adasenble", true);// adas 功能是否开启

    /**
     * Stored under the key "lanepalay" with a default of true.
     */
    public static final BooleanPreferences LANE_PLAY = new BooleanPreferences(SHARED_PREFERENCES_INIT, "lanepalay", true);

    public static final IntPreferences ADAS_MODE = new IntPreferences(SHARED_PREFERENCES_INIT, "adasmode", 2);// 录制模式

    public static final IntPreferences IS_TEST = new IntPreferences(SHARED_PREFERENCES_INIT, "isstest", 0);// 测试

    public static final IntPreferences NLINE_FPS = new IntPreferences(SHARED_PREFERENCES_INIT, "nline_fps", 3);// nline帧率
    
    public static final BooleanPreferences VEHICLE_D = new BooleanPreferences(SHARED_PREFERENCES_INIT, "vehicle_f", true);// 碰撞预警保存
    
    public static final BooleanPreferences LINE_D = new BooleanPreferences(SHARED_PREFERENCES_INIT, "line_d", true);// 车道偏离保存
    
    public static final IntPreferences CALIBRATION_LINE_Y = new IntPreferences(SHARED_PREFERENCES_INIT, "cordion_line_y", 0);// 标定线坐标值
    
    
}
