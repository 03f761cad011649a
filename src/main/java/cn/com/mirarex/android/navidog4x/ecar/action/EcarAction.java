/*
 * Action controller for the e-car module. It only passes its view handle and module handle to
 * ActionControlAbs and adds no behaviour of its own.
 */
package cn.com.mirarex.android.navidog4x.ecar.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

/** The e-car life module. */
public class EcarAction extends ActionControlAbs {
	public EcarAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
