/*
 * Action controller for voice search that defines its action codes: 1 to initialise, 2 to run
 * recognition and 3 to search POIs by keyword. The refresh code is not a fixed number; it is the
 * serial id that ViewEventAbs assigns to AutoViewEvent's class name, which ties it to that view
 * event. The constructor passes both handles to ActionControlAbs.
 */
package cn.com.mirarex.android.navidog4x.autovoice.action;

import cn.com.mirarex.android.navidog4x.autovoice.view.AutoViewEvent;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;

public class AutoVoiceAction extends ActionControlAbs{
	/** 开始执行初始化动作 */
	public static final int INIT_ACTION = 1;
	/** 进行语音识别 */
	public static final int VOICE_IDENTIFY_ACTION = 2;
	/** 通过得到的关键字搜索相关POI信息 */
	public static final int SEARCH_POI_ACTION = 3;
	/** 刷新AutoViewEvent界面的动作 */
	public static final int SEARCH_REFRESH_ACTION = ViewEventAbs
			.getSerial_id(AutoViewEvent.class.getName());

	public AutoVoiceAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
