/*
 * Inflates the activation-code layout into itself and keeps the four code fields. It forwards taps
 * on back, register and get-code to a single OnActionListener.
 */
package cn.com.mirarex.android.navidog4x.datastore.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.mirarex.android.navidog4x.R;

/**
 * 激活码页面: 返回、四段激活码输入、激活按钮和获取激活码链接
 */
public class DataHelperView extends LinearLayout implements IDataHelperView, View.OnClickListener {
	private OnActionListener mListener;
	private EditText[] mCodes = new EditText[4];

	public DataHelperView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Opaque white, so the page hides whatever lies beneath it.
		setBackgroundColor(0xFFFFFFFF);
		LayoutInflater.from(context).inflate(R.layout.datastore_helper, this);
		// This order decides which field is code(0) through code(3). The layout must contain all
		// these ids.
		int[] ids = { R.id.datahelper_code1, R.id.datahelper_code2, R.id.datahelper_code3, R.id.datahelper_code4 };
		for (int i = 0; i < ids.length; i++) {
			mCodes[i] = (EditText) findViewById(ids[i]);
		}
		findViewById(R.id.datahelper_back).setOnClickListener(this);
		findViewById(R.id.datahelper_register).setOnClickListener(this);
		findViewById(R.id.datahelper_get_code).setOnClickListener(this);
	}

	@Override
	public void setOnActionListener(OnActionListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Taps before setOnActionListener is called are ignored.
		if (mListener == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.datahelper_back) {
			mListener.onBack();
		} else if (id == R.id.datahelper_register) {
			mListener.onRegister(code(0), code(1), code(2), code(3));
		} else {
			mListener.onActiveCodeView();
		}
	}

	private String code(int index) {
		String text = mCodes[index].getText().toString();
		// Empty text becomes null. Whitespace is passed on as typed.
		return text.length() == 0 ? null : text;
	}
}
