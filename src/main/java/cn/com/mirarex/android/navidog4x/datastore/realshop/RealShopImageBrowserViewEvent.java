/*
 * Links the image browser view to the framework's event and back-key handling. registerListener
 * keeps the view and passes it this event plus the ViewPara carrying the goods info. Back presses
 * recycle the browser's images and then navigate away.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop;

import android.app.Dialog;
import android.view.View;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

public class RealShopImageBrowserViewEvent extends ViewEventAbs {
	private RealShopImageBrowserView mRealShopImageBrowserView;
	
	public RealShopImageBrowserViewEvent(ModType tag, ViewPara viewPara,
			IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void refreshView(int dataType, Object obj) {
		
	}

	@Override
	public void registerListener(View v) {
		super.registerListener(v);
		// The cast assumes the registered view is always a RealShopImageBrowserView, and keyBack
		// later relies on this field being set.
		mRealShopImageBrowserView = (RealShopImageBrowserView)v;
		mRealShopImageBrowserView.setIViewEvent(this, viewPara);
	}

	@Override
	public boolean keyBack() {
		// Images are recycled first, while the view still exists, and only then does goBack leave
		// the screen; returning true marks the key as handled.
		mRealShopImageBrowserView.onKeyBack();
		goBack();
		return true;
	}

	@Override
	public void ModuleEvent(ActPara actPara) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void registerListener(Dialog v) {
		
	}

	@Override
	public Object storeUIData() {
		return null;
	}

	@Override
	public void doRefreshView(ViewPara viewPara) {
		
	}
}
