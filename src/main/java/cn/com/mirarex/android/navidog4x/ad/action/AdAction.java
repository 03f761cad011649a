/*
 * Module action that only hands its view and function handles to ActionControlAbs; it adds no
 * routing of its own.
 */
package cn.com.mirarex.android.navidog4x.ad.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;

/**
 * The ad and web page module: 7 shows a web page, 8 an ad page; the ViewPara's obj is the
 * page's ActivityConfigurationContent.
 */
public class AdAction extends ActionControlAbs {
	public AdAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}
}
