/*
 * 搜索标题栏: 把 ui8_wg_topbar_edit 加进 SuperTopBar,后退、城市、清除、语音、搜索的点击经 onClick 转成
 * SUPERTOPBUTTONID,输入法动作直接转给同一个监听器。
 */
package cn.com.mirarex.android.navidog4x.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;

/** 带后退、城市、输入框、清除、语音和搜索按钮的标题栏 */
public class EditTopBar extends SuperTopBar {
	private EditTopBarClickListener mListener = null;
	private final TextView city;
	private final EditText edit;
	private final View del;
	private final View voice;

	public EditTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated without attaching and then added by addSubView, so the findViewById calls below
		// find its views.
		addSubView(R.layout.ui8_wg_topbar_edit, Boolean.valueOf(false));
		city = (TextView) findViewById(R.id.wg_edit_city);
		edit = (EditText) findViewById(R.id.wg_edit_text);
		del = findViewById(R.id.wg_edit_del);
		voice = findViewById(R.id.wg_edit_voice);
		findViewById(R.id.wg_super_back).setOnClickListener(this);
		findViewById(R.id.wg_edit_search).setOnClickListener(this);
		city.setOnClickListener(this);
		del.setOnClickListener(this);
		voice.setOnClickListener(this);
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// With no listener, false lets the edit box handle the IME action its default way.
				return mListener != null && mListener.onEditorAction(v, actionId, event);
			}
		});
	}

	public void setOnClickListener(EditTopBarClickListener aListener) {
		mListener = aListener;
	}

	public void setCityVisibility(int visi) {
		city.setVisibility(visi);
	}

	public void setCityBtnText(String text) {
		city.setText(text);
	}

	public String getCityBtnText() {
		return city.getText().toString();
	}

	public void setEditHint(String hint) {
		edit.setHint(hint);
	}

	public EditText getEditTextObject() {
		return edit;
	}

	public void addTextChangedListener(TextWatcher watcher) {
		edit.addTextChangedListener(watcher);
	}

	public void delEditString() {
		// Fires the text watchers, like any other edit.
		edit.setText("");
	}

	public void setEditString(CharSequence text) {
		edit.setText(text);
	}

	public Editable getEditString() {
		return edit.getText();
	}

	/**
	 * Only shows or hides the clear button; it is not tied to the text by itself.
	 */
	public void setDelVisibility(int visi) {
		del.setVisibility(visi);
	}

	public void setVoiceVisibility(int visi) {
		voice.setVisibility(visi);
	}

	@Override
	public void onClick(View v) {
		// Clicks before a listener is set are dropped.
		if (null == mListener) {
			return;
		}
		int id = v.getId();
		if (id == R.id.wg_super_back) {
			// Back reports SUPER_L_LEFT, the same id SimpleTopBar uses for back.
			mListener.onClick(SUPERTOPBUTTONID.SUPER_L_LEFT);
		} else if (id == R.id.wg_edit_city) {
			mListener.onClick(SUPERTOPBUTTONID.EDIT_CITY);
		} else if (id == R.id.wg_edit_del) {
			mListener.onClick(SUPERTOPBUTTONID.EDIT_DEL);
		} else if (id == R.id.wg_edit_voice) {
			mListener.onClick(SUPERTOPBUTTONID.EDIT_VOICE);
		} else if (id == R.id.wg_edit_search) {
			mListener.onClick(SUPERTOPBUTTONID.EDIT_RIGHT_SEARCH);
		}
	}
}
