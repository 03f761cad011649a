/*
 * 应用对话框,用 wg_dialog 布局;标题和内容在设置后才显示,三个按钮的点击都由 onClick 分派。
 */
package cn.com.mirarex.android.navidog4x.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;

/**
 * 应用对话框: title, message or a middle view, and either confirm + cancel or one single button.
 * The confirm listener decides itself whether to close; cancel and an unhandled single button
 * close the dialog.
 */
public class Dialog extends android.app.Dialog implements View.OnClickListener {
	private DialogInterface.OnClickListener confirmClick = null;
	private DialogInterface.OnClickListener singleClick = null;

	public Dialog(Context context) {
		super(context);
		// Must come before setContentView, since Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wg_dialog);
		findViewById(R.id.wg_dialog_confirm).setOnClickListener(this);
		findViewById(R.id.wg_dialog_cancel).setOnClickListener(this);
		findViewById(R.id.wg_dialog_single).setOnClickListener(this);
	}

	public Dialog(Context context, View middleView) {
		this(context);
		setMiddleView(middleView);
	}

	@Override
	public void setTitle(CharSequence title) {
		TextView tv = (TextView) findViewById(R.id.wg_dialog_title);
		tv.setText(title);
		// Shown only once set, so a dialog without a title shows no empty title row.
		tv.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getContext().getString(titleId));
	}

	public void setMessage(String message) {
		TextView tv = (TextView) findViewById(R.id.wg_dialog_message);
		tv.setText(message);
		tv.setVisibility(View.VISIBLE);
	}

	public void setMiddleView(View view) {
		FrameLayout middle = (FrameLayout) findViewById(R.id.wg_dialog_middle);
		// Any earlier middle view is replaced, not stacked.
		middle.removeAllViews();
		middle.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Switches to one button with this text. */
	public void setSingleText(int textId) {
		TextView single = (TextView) findViewById(R.id.wg_dialog_single);
		single.setText(textId);
		single.setVisibility(View.VISIBLE);
		findViewById(R.id.wg_dialog_confirm).setVisibility(View.GONE);
		findViewById(R.id.wg_dialog_cancel).setVisibility(View.GONE);
	}

	public void setSingleClick(DialogInterface.OnClickListener listener) {
		singleClick = listener;
	}

	public void setConfirmClick(DialogInterface.OnClickListener listener) {
		confirmClick = listener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Confirm with a listener calls it and stays open until the listener closes it; single
		// with a listener works the same; cancel always cancels; single without a listener
		// dismisses; confirm without a listener does nothing.
		if (id == R.id.wg_dialog_confirm && confirmClick != null) {
			confirmClick.onClick(this, DialogInterface.BUTTON_POSITIVE);
		} else if (id == R.id.wg_dialog_single && singleClick != null) {
			singleClick.onClick(this, DialogInterface.BUTTON_NEUTRAL);
		} else if (id == R.id.wg_dialog_cancel) {
			cancel();
		} else if (id != R.id.wg_dialog_confirm) {
			dismiss();
		}
	}
}
