package cn.com.mirarex.android.navidog4x;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.IViewEvent;

/**
 * The activity that hosts the modules' screens: the back key goes to the screen on top.
 */
public class MapBaseActivity extends Activity implements IActivityProxy {
	private IViewEvent currViewEvent;

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public IViewEvent getCurrViewEvent() {
		return currViewEvent;
	}

	public void setCurrViewEvent(IViewEvent viewEvent) {
		currViewEvent = viewEvent;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && currViewEvent != null) {
			currViewEvent.getTopViewEvent().keyBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		ActionControlDispatcher.exit(this);
		super.onDestroy();
	}
}
