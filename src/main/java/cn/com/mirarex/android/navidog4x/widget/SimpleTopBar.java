/*
 * 标题栏: 把 ui8_wg_topbar_simple 加进 SuperTopBar,后退和右侧按钮的点击转成 SUPERTOPBUTTONID 交给
 * SimpleTopBarClickListener。
 */
package cn.com.mirarex.android.navidog4x.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;

/**
 *@description  带后退按钮、居中标题和可选右侧按钮的标题栏. The right button and its parts start hidden.
 */
public class SimpleTopBar extends SuperTopBar {
	private SimpleTopBarClickListener mListener = null;
	private TextView title;
	private View rightBtn;
	private ImageView rightIcon;
	private TextView rightText;
	private View rightDown;
	private View rightPoint;

	public SimpleTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated without attaching and then added by addSubView, so the views below are found in
		// it.
		addSubView(R.layout.ui8_wg_topbar_simple, Boolean.valueOf(false));
		findViewById(R.id.wg_super_back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.wg_topbar_title);
		rightBtn = findViewById(R.id.wg_super_right);
		rightBtn.setOnClickListener(this);
		rightIcon = (ImageView) findViewById(R.id.wg_super_right_icon);
		rightText = (TextView) findViewById(R.id.wg_super_right_text);
		rightDown = findViewById(R.id.wg_super_right_down);
		rightPoint = findViewById(R.id.wg_super_right_point);
	}

	public void setOnClickListener(SimpleTopBarClickListener aListener) {
		mListener = aListener;
	}

	public void setCenterTitleText(String text) {
		title.setText(text);
	}

	/**
	 * Only the button container; the icon, text, arrow and dot inside have their own setters.
	 */
	public void setSuperRightBtnVisibility(int visi) {
		rightBtn.setVisibility(visi);
	}

	public void setSuperRightBtnIconRes(int resId) {
		rightIcon.setImageResource(resId);
	}

	/**
	 * Hides or shows just the icon, so a text-only right button can be built.
	 */
	public void setBtnIconSetVisibility(int visi) {
		rightIcon.setVisibility(visi);
	}

	public void setRightBtnText(String text) {
		rightText.setText(text);
	}

	public void setRightBtnDownVisibility(int visi) {
		rightDown.setVisibility(visi);
	}

	/**
	 * Only the dot's visibility; it does not change the click handling.
	 */
	public void setRightBtnPointVisibility(int visi) {
		rightPoint.setVisibility(visi);
	}

	@Override
	public void onClick(View v) {
		// Clicks before a listener is set are dropped.
		if (null == mListener) {
			return;
		}
		if (v.getId() == R.id.wg_super_back) {
			mListener.onClick(SUPERTOPBUTTONID.SUPER_L_LEFT);
		} else if (v.getId() == R.id.wg_super_right) {
			mListener.onClick(SUPERTOPBUTTONID.SUPER_RIGHT);
		}
	}
}
