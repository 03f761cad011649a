/*
 * Chooses the layout to inflate for a settings screen from the action type in ViewPara. Any type
 * not listed falls back to the title-only option_simple layout.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.mirarex.android.navidog4x.R;

import com.ellaza.android.framework.core.view.factory.ViewFactoryAbs;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 设置模块各界面的布局，按action类型（见OptionViewHandler.switchView）
 */
public class OptionViewFactory extends ViewFactoryAbs {

	@Override
	public View createView(Context context, ViewPara para) {
		int layout;
		switch (para.actionType) {
		case 1:
		case 2:
		case 3:
			layout = R.layout.option_poi_list;
			break;
		case 86:
			layout = R.layout.option_position_encode;
			break;
		case 9:
			layout = R.layout.option_version;
			break;
		case 81:
			layout = R.layout.option_disclaimer;
			break;
		case 82:
			layout = R.layout.option_voice_commands;
			break;
		// These three action types share the POI detail layout; OptionPoiListEvent opens it with
		// 1073741846.
		case 1073741844:
		case 1073741845:
		case 1073741846:
			layout = R.layout.option_detail;
			break;
		default:
			layout = R.layout.option_simple;
			break;
		}
		// With a null root, the layout_* attributes on the layout's root element are not applied
		// until the view is added to a parent.
		return LayoutInflater.from(context).inflate(layout, null);
	}
}
