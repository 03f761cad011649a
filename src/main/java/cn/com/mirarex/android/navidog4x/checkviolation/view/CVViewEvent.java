package cn.com.mirarex.android.navidog4x.checkviolation.view;

import android.app.Dialog;
import android.view.View;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 车辆添加/编辑表单 (R.layout.checkviolation). For now only shown; the form's work comes later.
 */
public class CVViewEvent extends ViewEventAbs {

	public CVViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void ModuleEvent(ActPara actPara) {
	}

	@Override
	public void registerListener(Dialog dialog) {
	}

	@Override
	public Object storeUIData() {
		return null;
	}

	@Override
	public void doRefreshView(ViewPara viewPara) {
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
