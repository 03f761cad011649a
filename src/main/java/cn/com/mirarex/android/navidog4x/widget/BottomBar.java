/*
 * 底部按钮栏: 布局中唯一连线的按钮 menu1_only 的点击经 onClick 转成 BUTTONID 交给 BottomBarClickListener。
 */
package cn.com.mirarex.android.navidog4x.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;

/**
 *@description  底部按钮栏; oneButtonMode shows one full-width button (MENU1_ONLY)
 */
public class BottomBar extends FrameLayout implements View.OnClickListener {

	public enum BUTTONID {
		MENU1_ONLY
	}

	private BottomBarClickListener mListener = null;
	private View menu1Only;

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attached to this layout, so findViewById below finds the inflated buttons.
		LayoutInflater.from(context).inflate(R.layout.ui8_wg_bottombar, this, true);
		menu1Only = findViewById(R.id.wg_bottombar_menu1_only);
		menu1Only.setOnClickListener(this);
	}

	/**
	 * Sets the icon and text and shows the button; it does not hide any other part of the bar.
	 */
	public void oneButtonMode(int drawableId, int stringId) {
		((ImageView) findViewById(R.id.wg_bottombar_menu1_icon)).setImageResource(drawableId);
		((TextView) findViewById(R.id.wg_bottombar_menu1_text)).setText(stringId);
		menu1Only.setVisibility(View.VISIBLE);
	}

	/**
	 * An overload, not an override; View.setOnClickListener still sets the frame's own click
	 * listener.
	 */
	public void setOnClickListener(BottomBarClickListener aListener) {
		mListener = aListener;
	}

	/** Also switches the button, so an unclickable bar sends no clicks. */
	@Override
	public void setClickable(boolean clickable) {
		// Disabling the button too keeps it from taking taps and shows its disabled look.
		super.setClickable(clickable);
		menu1Only.setClickable(clickable);
		menu1Only.setEnabled(clickable);
	}

	@Override
	public void onClick(View v) {
		// Clicks before a listener is set are dropped.
		if (null != mListener && v.getId() == R.id.wg_bottombar_menu1_only) {
			mListener.onClick(BUTTONID.MENU1_ONLY);
		}
	}
}
