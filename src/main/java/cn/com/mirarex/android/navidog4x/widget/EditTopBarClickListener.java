/*
 * Screens with an EditTopBar get its button ids and its edit box's IME actions here.
 */
package cn.com.mirarex.android.navidog4x.widget;

import android.view.KeyEvent;
import android.widget.TextView;

/** Clicks of an EditTopBar, and the edit box's IME action. */
public interface EditTopBarClickListener {
	/**
	 * Returning true tells the edit box the action was handled.
	 */
	boolean onEditorAction(TextView v, int actionId, KeyEvent event);

	void onClick(SuperTopBar.SUPERTOPBUTTONID btnId);
}
