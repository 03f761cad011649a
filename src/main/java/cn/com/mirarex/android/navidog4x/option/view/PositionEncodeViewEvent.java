/*
 * Shows a position code and name taken from a "code,name" string in the screen's ViewPara.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.view.View;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 位置编码：POI详情发来的obj为“编码,名称”，显示名称和编码
 */
public class PositionEncodeViewEvent extends OptionSimpleEvent {
	public PositionEncodeViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy, R.string.option_title_position_encode);
	}

	@Override
	public void registerListener(View view) {
		super.registerListener(view);
		// Fills the fields once from the screen's own viewPara as soon as the views exist.
		doRefreshView(viewPara);
	}

	@Override
	public void doRefreshView(ViewPara para) {
		if (para != null && para.obj instanceof String) {
			// The limit of 2 keeps commas in the name, e.g. "A1,Park, East" gives code "A1" and
			// name "Park, East". With no comma, both fields show the whole string.
			String[] codeName = ((String) para.obj).split(",", 2);
			((TextView) parentView.findViewById(R.id.option_position_encode_name)).setText(codeName[codeName.length - 1]);
			((TextView) parentView.findViewById(R.id.option_position_encode_code)).setText(codeName[0]);
		}
	}
}
