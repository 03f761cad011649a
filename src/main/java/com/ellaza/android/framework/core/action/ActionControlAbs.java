/*
 * Pairs one module's view handle with its function handle and routes that module's actions. The
 * dispatcher calls register() once, then action() and back() for each request. register() must
 * come first, because action() and back() use the proxy it stores.
 */
package com.ellaza.android.framework.core.action;

import android.content.Context;

import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.IViewHandle;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.IViewEvent;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * A module: its view handle and its function handle. FuncPara actions go to the function
 * handle; a ViewPara goes to the live view event whose serial id it carries, else to the view
 * handle.
 */
public abstract class ActionControlAbs {
	protected IViewHandle viewHandle;
	protected IModuleHandle funcHandle;
	private IActivityProxy proxy;

	public ActionControlAbs(IViewHandle viewHandle, IModuleHandle funcHandle) {
		this.viewHandle = viewHandle;
		this.funcHandle = funcHandle;
	}

	public void register(IActivityProxy proxy, Context context, ModType tag) {
		this.proxy = proxy;
		// The view handle is set up first, then the function handle; each gets its tag, and the
		// function handle also its context, before its init() runs, so init() can use them.
		if (viewHandle instanceof ViewHandleAbs) {
			((ViewHandleAbs) viewHandle).setTag(tag);
		}
		if (viewHandle != null) {
			viewHandle.init();
		}
		if (funcHandle instanceof ModuleAbs) {
			((ModuleAbs) funcHandle).attach(context, tag);
		}
		if (funcHandle != null) {
			funcHandle.init();
		}
	}

	public IModuleHandle getFuncHandle() {
		return funcHandle;
	}

	public void action(ActPara actPara) {
		// An ActPara that is neither a FuncPara nor a ViewPara is ignored.
		if (actPara instanceof FuncPara) {
			if (funcHandle != null) {
				funcHandle.doAsynchFunc((FuncPara) actPara);
			}
		} else if (actPara instanceof ViewPara) {
			// A serial-id action type takes priority over the module's own view handle, whichever
			// module was targeted.
			String owner = ViewEventAbs.getSerialOwner(actPara.actionType);
			if (owner != null) {
				// The newest sub view event of the owner class under the root view event gets the
				// refresh; when none is live, the action is dropped.
				IViewEvent ve = proxy.getCurrViewEvent().getViewEventByName(owner);
				if (ve != null) {
					ve.refreshView(actPara.actionType, actPara);
				}
			} else if (viewHandle instanceof ViewHandleAbs) {
				((ViewHandleAbs) viewHandle).show(proxy, (ViewPara) actPara);
			}
		}
	}

	public void back(HistoryNode node, ViewPara para) {
		// Handles other than ViewHandleAbs get no back call.
		if (viewHandle instanceof ViewHandleAbs) {
			((ViewHandleAbs) viewHandle).backTo(proxy, para, node);
		}
	}
}
