/*
 * LinearLayout subclass with only the attribute constructor, so it can serve as a root tag in a
 * layout.
 */
package cn.com.mirarex.android.navidog4x.datastore.view.object;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 数据检查提示视图(prompt_view的根)
 */
public class PromptView extends LinearLayout {
	public PromptView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
