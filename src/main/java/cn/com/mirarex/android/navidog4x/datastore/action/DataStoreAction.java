/*
 * Action control for the data store screen; it adds nothing of its own and hands the view and
 * module handles to ActionControlAbs.
 */
package cn.com.mirarex.android.navidog4x.datastore.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

public class DataStoreAction extends ActionControlAbs {

	public DataStoreAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
