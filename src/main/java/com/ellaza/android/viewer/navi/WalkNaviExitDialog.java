package com.ellaza.android.viewer.navi;

/**
 * The walking navigation's menu.
 */
public class WalkNaviExitDialog extends NaviExitDialog {
}
