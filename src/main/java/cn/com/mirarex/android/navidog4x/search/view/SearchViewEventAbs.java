package cn.com.mirarex.android.navidog4x.search.view;

import android.app.Dialog;
import android.view.View;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/** Base of the search screens' events: empty defaults, back leaves the screen. */
public abstract class SearchViewEventAbs extends ViewEventAbs {

	public SearchViewEventAbs(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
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

	@Override
	public void doRefreshView(ViewPara para) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean keyBack() {
		goBack();
		return true;
	}
}
