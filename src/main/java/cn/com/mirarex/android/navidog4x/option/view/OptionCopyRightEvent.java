package cn.com.mirarex.android.navidog4x.option.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.util.IntentWrapper;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 版本信息界面事件处理
 */
public class OptionCopyRightEvent extends ViewEventAbs {
	/** 顶部tab显示 */
	SimpleTopBar optionTopView;
	/** 版本信息界面版权信息显示界面 */
	private OptionCopyRightView copyRightView;
	/** 上下文 */
	private Context context;

	public OptionCopyRightEvent(ModType arg0, ViewPara arg1, IActivityProxy arg2) {
		super(arg0, arg1, arg2);
	}

	/**
	 * Navigates back and reports the key as consumed by returning true.
	 */
	public boolean keyBack() {
		goBack();
		return true;
	}

	public void doRefreshView(ViewPara viewPara) {
		// 刷新动作，对于本模块而言，无用
	}

	public void onClick(View view) {
	}

	public void registerListener(View view) {
		// The context is stored because txtListener builds its intents from it, and this is the
		// only place it is set.
		parentView = view;
		context = view.getContext();
		optionTopView = ((SimpleTopBar)view.findViewById(R.id.option_top_layout));
		optionTopView.setOnClickListener(new SimpleTopBarClickListener(){

			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				switch (btnId) {
				// Only the left button reacts; any other top-bar button falls to the default
				// branch and is ignored.
				case SUPER_L_LEFT:

					back();
					break;

				default:
					break;
				}
				
			}
			
		});
		copyRightView = (OptionCopyRightView) view.findViewById(R.id.option_copyright_layout);

		copyRightView.setTxtClick(txtListener);
	}

	public void ModuleEvent(ActPara arg0) {
	}

	public void registerListener(Dialog dialog) {
		// 提供的空实现
	}

	/**
	 * 设置顶部标题
	 * 
	 * @param type
	 *            界面类型
	 */
	public void setViewData(OPTION_VIEW_TYPE type, Object obj) {
		
			 // Both arguments are ignored, so every view type gets the same fixed title string.
			 optionTopView.setCenterTitleText("\u7248\u672c\u4fe1\u606f");
	}

	/**
	 * 后退按钮监听
	 */
	View.OnClickListener BtnBackListener = new View.OnClickListener() {
		public void onClick(View v) {
			back();
		}
	};

	/**
	 * 微博、网站、热线、邮箱的点击监听
	 */
	View.OnClickListener txtListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Picks the action by the clicked view's id. Each case wraps the context in
			// IntentWrapper, builds an intent from a numeric kind code and a target string, and
			// tries to start it. The email case also passes a MIME type before the address.
			switch (view.getId()) {
			case R.id.txt_option_weibo:
				new IntentWrapper(context).generateIntent(4096, "http://social.example/u/1000000000").tryStartActivity();
				break;
			case R.id.txt_option_website:
				new IntentWrapper(context).generateIntent(4096, "http://www.vendor.example/main_home.htm").tryStartActivity();
				break;
			case R.id.txt_option_hot_line:
				new IntentWrapper(context).generateIntent(4097, "4000000000").tryStartActivity();
				break;
			case R.id.txt_option_hot_line2:
				new IntentWrapper(context).generateIntent(4097, "01000000000").tryStartActivity();
				break;
			case R.id.txt_option_email:
				new IntentWrapper(context).generateIntent(4098, "plain/text", "support@vendor.example").tryStartActivity();
				break;
			default:
				break;
			}

			
		}

	};

	/**
	 * 点击后退按钮，回到上一界面
	 */
	public void back() {
		goBack();
	}

	@Override
	public Object storeUIData() {
		// Nothing on this screen needs saving, so no UI state is returned.
		return null;
	}

}
