/*
 * Action controller for the OBD module that only passes its view and module handles to
 * ActionControlAbs and adds no behaviour of its own.
 */
package cn.com.mirarex.android.navidog4x.obdtwo.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

/** The OBD module; it has no function handle. */
public class OBDAction extends ActionControlAbs {
	public OBDAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
