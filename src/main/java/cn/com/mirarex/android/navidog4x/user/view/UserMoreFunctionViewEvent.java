package cn.com.mirarex.android.navidog4x.user.view;

import android.view.View;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 更多功能界面事件（用户中心UserAction 24579打开；OptionViewHandler在e代驾信息变化时刷新它）
 */
public class UserMoreFunctionViewEvent extends ViewEventAbs {
	public UserMoreFunctionViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(View view) {
		parentView = view;
		SimpleTopBar title = (SimpleTopBar) view.findViewById(R.id.user_more_title);
		title.setCenterTitleText("更多功能");
		title.setOnClickListener(new SimpleTopBarClickListener() {
			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				if (btnId == SuperTopBar.SUPERTOPBUTTONID.SUPER_L_LEFT) {
					keyBack();
				}
			}
		});
	}

	public boolean keyBack() {
		goBack();
		return true;
	}
}
