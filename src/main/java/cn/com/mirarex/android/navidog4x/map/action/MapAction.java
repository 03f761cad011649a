/*
 * Registers the map module's action control, handing its view handle and module handle straight to
 * ActionControlAbs with no added behaviour.
 */
package cn.com.mirarex.android.navidog4x.map.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

/** The map module: 1000 shows the map home. */
public class MapAction extends ActionControlAbs {
	public MapAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
