/*
 * Activity that holds the current view event and routes the back key and activity results to the
 * top screen of that event's stack. Module code sets the event with setCurrViewEvent. Until then
 * the back key gets the platform's default handling, and activity results reach no screen.
 */
package cn.com.mirarex.android.navidog4x;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.struct.ViewPara;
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
		// The back key is consumed whatever keyBack returns, so the activity never finishes on
		// back while an event is set.
		if (keyCode == KeyEvent.KEYCODE_BACK && currViewEvent != null) {
			currViewEvent.getTopViewEvent().keyBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** An activity's result goes to the screen on top as refreshView(requestCode, ViewPara{obj = data}). */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (currViewEvent != null) {
			ViewPara para = new ViewPara();
			para.setObj(data);
			// resultCode is not passed on, so a cancelled result also refreshes the top screen,
			// with data possibly null.
			currViewEvent.getTopViewEvent().refreshView(requestCode, para);
		}
	}

	@Override
	public void onDestroy() {
		ActionControlDispatcher.exit(this);
		super.onDestroy();
	}
}
