/*
 * Title-only storage-card settings screen built on OptionSimpleEvent, which shows the title and
 * handles the top-left button and back key.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import cn.com.mirarex.android.navidog4x.R;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 存储卡设置
 */
public class OptionSdcardViewEvent extends OptionSimpleEvent {
	public OptionSdcardViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy, R.string.option_title_sdcard);
	}
}
