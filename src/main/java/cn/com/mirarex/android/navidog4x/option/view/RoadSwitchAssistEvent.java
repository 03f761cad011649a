/*
 * Title-only main/side-road assistant screen. OptionSimpleEvent shows its title on the top bar and
 * routes the top-left button and back key to goBack.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import cn.com.mirarex.android.navidog4x.R;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 主辅路切换助手
 */
public class RoadSwitchAssistEvent extends OptionSimpleEvent {
	public RoadSwitchAssistEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy, R.string.option_title_road_switch);
	}
}
