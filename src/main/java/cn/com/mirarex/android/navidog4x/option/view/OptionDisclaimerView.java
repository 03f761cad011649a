/*
 * Inflates the disclaimer content layout, adds it as a child, and exposes what the event class
 * needs. It offers two click hooks, methods that switch between the disclaimer and service detail
 * layouts, and setCheckBoxValue to persist the checkbox. Both constructors run the same setup.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.mirarex.android.base.view.MyLinearLayout;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;

/**
 * 免责声明界面
 */
public class OptionDisclaimerView extends MyLinearLayout {

	/**
	 * The same key is used to read the initial checkbox state and to save it.
	 */
	public static final String PRE_KEY_NO_DISCLAIMER = "pre_no_disclaimer";

    /** 免责声明视图 */
    private View disclaimerView;

    private CheckBox cbx_no_alert;

    /** 跳转到服务条款界面 */
    private TextView tv_goto_service_view;
    
    private View map_disclaimer_detail_lay;
    private View map_service_detail_lay;
    
    private TextView btn_close_dis;
    
	private Context mContext;

	public OptionDisclaimerView(Context context) {
		super(context);
		inintView(context);
	}

	public OptionDisclaimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inintView(context);
	}

	private void inintView(Context context) {
		mContext = context;
		
		// Inflated with a null parent and then added through addView, so the child gets this
		// layout's default layout params.
		disclaimerView = LayoutInflater.from(mContext).inflate(R.layout.option_disclaimer_content, null);
		
		cbx_no_alert = (CheckBox)disclaimerView.findViewById(R.id.cbx_no_alert);
		// The preference holds the inverse of the checkbox: a missing key reads as true, so the
		// box starts unchecked, while a stored false starts it checked.
		boolean isNeverShow = InitPreferenceUtil.readSharedBoolean(mContext,PRE_KEY_NO_DISCLAIMER,true);
		cbx_no_alert.setChecked(!isNeverShow);
		
		tv_goto_service_view = (TextView)disclaimerView.findViewById(R.id.tv_goto_service_view);
		
		map_disclaimer_detail_lay = disclaimerView.findViewById(R.id.option_dis_lay);
		map_service_detail_lay = disclaimerView.findViewById(R.id.map_service_detail_lay);
		btn_close_dis = (TextView)disclaimerView.findViewById(R.id.btn_close_dis);
		
		addView(disclaimerView);
	}
	
	/**
	 * 功能：添加免责声明详细界面的监听
	 * @param listener
	 */
	public void addGoToServiceListener(OnClickListener listener){
		tv_goto_service_view.setOnClickListener(listener);
	}
	/**
	 * 功能：添加服务条款详细界面的监听
	 * @param listener
	 */
	public void addGoToDisclaimerListener(OnClickListener listener){
		btn_close_dis.setOnClickListener(listener);
	}
	/**
	 * 功能：设置下次不再提示的选项
	 */
	public void setCheckBoxValue(){
		// Writes the negation of the checkbox, e.g. a checked box saves false, which inintView
		// later reads back as checked.
		InitPreferenceUtil.saveSharedBoolean(mContext, PRE_KEY_NO_DISCLAIMER, !cbx_no_alert.isChecked());
	}
	/**
	 * 功能：显示服务界面详细
	 */
	public void goToServiceDetail(){
		// The two detail layouts are toggled as a pair so that exactly one of them is visible.
		map_disclaimer_detail_lay.setVisibility(View.GONE);
		map_service_detail_lay.setVisibility(View.VISIBLE);
	}
	/**
	 * 功能：显示免责声明界面详细
	 */
	public void goToDisclaimerDetail(){
		map_disclaimer_detail_lay.setVisibility(View.VISIBLE);
		map_service_detail_lay.setVisibility(View.GONE);
	}

}
