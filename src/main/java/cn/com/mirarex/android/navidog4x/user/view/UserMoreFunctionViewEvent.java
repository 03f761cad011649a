package cn.com.mirarex.android.navidog4x.user.view;

import android.app.Dialog;
import android.view.View;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 更多功能界面事件（界面本身不在本版本中；OptionViewHandler在e代驾信息变化时刷新它）
 */
public class UserMoreFunctionViewEvent extends ViewEventAbs {

	public UserMoreFunctionViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	public boolean keyBack() {
		goBack();
		return true;
	}

	@Override
	public void doRefreshView(ViewPara para) {
	}

	@Override
	public void ModuleEvent(ActPara para) {
	}

	@Override
	public void registerListener(Dialog dialog) {
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public Object storeUIData() {
		return null;
	}
}
