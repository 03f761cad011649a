/*
 * Title-only e-drive screen built on OptionSimpleEvent. Its one-argument setViewData is a separate
 * overload and does not replace the inherited two-argument version.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import cn.com.mirarex.android.navidog4x.R;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * e代驾
 */
public class OptionEDriveEvent extends OptionSimpleEvent {
	public OptionEDriveEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy, R.string.option_title_edrive);
	}

	/** The screen has no list to fill. */
	public void setViewData(Object obj) {
	}
}
