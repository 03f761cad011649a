/*
 * Ties the search module's view handle and module handle together; all behaviour comes from
 * ActionControlAbs, which receives both at construction.
 */
package cn.com.mirarex.android.navidog4x.search.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

/** The search module: keyword, category and bus searches. */
public class SearchAction extends ActionControlAbs {
	public SearchAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
