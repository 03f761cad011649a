/*
 * Stores whether the map's voice search button is shown, using the default shared preferences
 * under "showVoiceButtonOnMap". close() and open() write the flag and then send view event 10001
 * through NaviManager, and check() reads it with a default of true.
 */
package cn.com.mirarex.android.navidog4x.ad.view;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.map.NaviManager;

/**
 * 
 * 主页语音搜索按钮开关 - 开关控制器 [以下简称语音搜索按钮开关]<br>
 */
public class MapVoiceButtonSetter {     
	
	/**
	 * SharedPreferences保存 语音搜索按钮是否显示
	 */
	private static SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(NaviApplication
				.getInstance());
	}

	/**
	 * 关闭语音搜索按钮
	 */
	public static void close(){
		SharedPreferences.Editor ed=getSharedPreferences().edit();
		ed.putBoolean("showVoiceButtonOnMap", false);
		ed.commit();
		// commit() writes synchronously, so a listener that calls check() after this event already
		// sees the new value.
		NaviManager.getNaviManager().sendNaviViewEvents(10001);
	}
	
	/**
	 * 打开语音搜索按钮
	 */
	public static void open(){
		SharedPreferences.Editor ed = getSharedPreferences().edit();
		ed.putBoolean("showVoiceButtonOnMap", true);
		ed.commit();
		NaviManager.getNaviManager().sendNaviViewEvents(10001);
	}
	/**
	 * 判读语音搜索按钮的状态
	 */
	public static  boolean check(){
		return getSharedPreferences().getBoolean("showVoiceButtonOnMap", true);
	}

}
