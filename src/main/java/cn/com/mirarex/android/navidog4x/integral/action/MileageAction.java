/*
 * Registers the mileage module's action control by passing its view handle and module handle
 * unchanged to ActionControlAbs, adding no behaviour.
 */
package cn.com.mirarex.android.navidog4x.integral.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

/** The mileage and integral module. */
public class MileageAction extends ActionControlAbs {
	public MileageAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
