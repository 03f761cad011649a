/*
 * Ties the tachograph module's view handle and module handle together; all behaviour comes from
 * ActionControlAbs, which receives both at construction.
 */
package cn.com.mirarex.android.navidog4x.tachograph.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

/** The tachograph module. */
public class TGAction extends ActionControlAbs {
	public TGAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
