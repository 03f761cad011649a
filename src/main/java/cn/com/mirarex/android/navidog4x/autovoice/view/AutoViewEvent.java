package cn.com.mirarex.android.navidog4x.autovoice.view;

import android.app.Dialog;
import android.view.View;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * Events of the voice control screen (layout autovoice_ui). Compile-level: the speech and search
 * controls come with the voice control issue; back leaves the screen.
 */
public class AutoViewEvent extends ViewEventAbs {

	public AutoViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public boolean keyBack() {
		goBack();
		return true;
	}

	@Override
	public void doRefreshView(ViewPara para) {
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void ModuleEvent(ActPara para) {
	}

	@Override
	public void registerListener(Dialog dialog) {
	}

	@Override
	public Object storeUIData() {
		return null;
	}
}
