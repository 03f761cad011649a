/*
 * Registers the nearby module's action control, passing its view handle and module handle
 * unchanged to ActionControlAbs without adding any behaviour.
 */
package cn.com.mirarex.android.navidog4x.nearby.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

/** The nearby module: 1073741826 lists the POIs around a centre. */
public class NearbyAction extends ActionControlAbs {
	public NearbyAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
