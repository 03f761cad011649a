/*
 * Title-only app-suggestion screen. OptionSimpleEvent shows its title on the top bar and sends the
 * top-left button and the back key to goBack.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import cn.com.mirarex.android.navidog4x.R;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 应用推荐
 */
public class AppSuggestViewEvent extends OptionSimpleEvent {
	public AppSuggestViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy, R.string.option_title_app_suggest);
	}
}
