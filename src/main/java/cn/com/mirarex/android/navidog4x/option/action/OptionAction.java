/*
 * Action controller for the settings module. It passes the view and module handles to
 * ActionControlAbs unchanged and defines no action handling of its own.
 */
package cn.com.mirarex.android.navidog4x.option.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

/**
 * 设置模块（常用地址、历史、收藏、POI详情、版本信息、免责声明等）的action对象，
 * 各action类型见OptionViewHandler.switchView
 */
public class OptionAction extends ActionControlAbs {

	public OptionAction(IViewHandle viewHandle, IModuleHandle moduleHandle) {
		super(viewHandle, moduleHandle);
	}
}
