/*
 * Ties the shortcut module's view handle and module handle together; all behaviour comes from
 * ActionControlAbs, which receives both at construction.
 */
package cn.com.mirarex.android.navidog4x.shortcut.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

/** The shortcut module. */
public class ShortcutAction extends ActionControlAbs {
	public ShortcutAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
