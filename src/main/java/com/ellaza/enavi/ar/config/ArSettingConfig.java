package com.ellaza.enavi.ar.config;

import android.graphics.Color;

/**
 * ar基本配置
 */
public class ArSettingConfig {
    /**
     * 预览宽度
     */
    public static final int PREVIEW_WIDTH = 1280;
    /**
     * 预览高度
     */
    public static final int PREVIEW_HEIGHT = 720;
    /**
     * 文字红色
     */
    public static final int TEXT_COLOR_RED = Color.parseColor("#FFFF4242");
    /**
     * 文字黃色
     */
    public static final int TEXT_COLOR_YELLOW = Color.parseColor("#FFFAEB00");
    /**
     * 文字緑色
     */
    public static final int TEXT_COLOR_GREEN = Color.parseColor("#FF3AC350");
}
