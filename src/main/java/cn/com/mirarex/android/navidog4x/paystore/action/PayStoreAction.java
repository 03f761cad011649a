/*
 * Action controller for the pay module. PayBaseTask dispatches its results under this class's
 * name; it adds nothing to ActionControlAbs.
 */
package cn.com.mirarex.android.navidog4x.paystore.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

public class PayStoreAction extends ActionControlAbs {

	public PayStoreAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
