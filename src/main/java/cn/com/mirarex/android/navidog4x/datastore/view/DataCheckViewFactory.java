/*
 * Supplies the prompt view for data checks: only the two-argument createView builds anything,
 * inflating R.layout.prompt_view and casting it to PromptView, while the other two overloads
 * return null.
 */
package cn.com.mirarex.android.navidog4x.datastore.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.datastore.view.object.PromptView;

import com.ellaza.android.framework.core.view.factory.ViewFactoryAbs;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 数据检查视图构建工厂
 */
public class DataCheckViewFactory extends ViewFactoryAbs {

	@Override
	public View createView(Context context, ViewGroup parent, ViewPara viewPara) {
		return null;
	}

	@Override
	public View createView(Context context, ViewPara viewPara, Object pageObj) {
		return null;
	}

	@Override
	public PromptView createView(Context context, ViewPara viewPara) {
		// Inflated with a null parent, so the root is not attached to anything and must be a
		// PromptView or the cast throws ClassCastException.
		PromptView promptView = (PromptView)((LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.prompt_view, null);
		return promptView;
	}
}
