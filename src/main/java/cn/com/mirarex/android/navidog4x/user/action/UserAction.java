/*
 * Ties the user centre module's view handle and module handle together; all behaviour comes from
 * ActionControlAbs, which receives both at construction.
 */
package cn.com.mirarex.android.navidog4x.user.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

/** The user centre module: 24576 shows the user centre. */
public class UserAction extends ActionControlAbs {
	public UserAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
