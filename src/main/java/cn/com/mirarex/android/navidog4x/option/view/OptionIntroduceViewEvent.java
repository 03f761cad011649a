/*
 * Title-only feature-introduction screen built on OptionSimpleEvent, which shows the title string
 * on the top bar and routes the top-left button and back key to goBack.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import cn.com.mirarex.android.navidog4x.R;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 功能介绍
 */
public class OptionIntroduceViewEvent extends OptionSimpleEvent {
	public OptionIntroduceViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy, R.string.option_title_introduce);
	}
}
