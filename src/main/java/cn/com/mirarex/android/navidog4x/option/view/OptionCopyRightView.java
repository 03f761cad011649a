/*
 * Inflates the version-information layout into itself and fills it once, at construction: the app
 * version name from the package manager, the engine version from the navigation controller, the
 * data version from DataManager, and underlined contact texts. The five contact TextViews are kept
 * as fields so that setTxtClick can later attach one shared listener to all of them. init finishes
 * before the constructor returns, so setTxtClick is safe to call on any constructed instance.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.mirarex.android.base.view.MyLinearLayout;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.datastore.module.DataManager;
import cn.com.mirarex.android.navidog4x.map.NaviManager;

/**
 * 版本信息界面信息显示界面类
 */
public class OptionCopyRightView extends MyLinearLayout {
	/** 上下文 */
	private Context context;
	/** 软件版本信息 */
	private TextView txt_SoftVersion;
	/** 引擎版本信息 */
	private TextView txt_EngineerVersion;
	private TextView txt_weibo;
	private TextView txt_web;
	private TextView txt_hot_line;
	private TextView txt_hot_line2;
	private TextView txt_email;

	public OptionCopyRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot set to true puts the layout's views under this layout, which
		// lets init find them with findViewById.
		LayoutInflater.from(context).inflate(R.layout.option_copyright, this, true);
		this.context = context;
		init();
	}

	/**
	 * 初始化
	 */
	void init() {
		// 设置软件版本信息
		String appVName = null;
		String engineerVersion = null;
		ApplicationInfo appInfo = null;
		String svnversion = null;
		String svnpath = null;

		// Only NameNotFoundException is caught; when it is thrown, the values from the failing
		// call onward stay null.
		try {
			appVName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			engineerVersion = NaviManager.getNaviManager().getNaviController().getEngineVersion();
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			// Wraps the SVN_VERSION metadata in parentheses with a leading space, and get()
			// accepts any stored type, e.g. an integer 1234 becomes " (1234)".
			svnversion = " (" + appInfo.metaData.get("SVN_VERSION") + ")";
			svnpath = appInfo.metaData.getString("SVN_PATH");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		txt_SoftVersion = (TextView) findViewById(R.id.option_copyright_softversion);
		
		// 非正式发布版本时附带SVN信息
		if(svnpath != null && !svnpath.contains("tags")){
			txt_SoftVersion.setText(appVName + "\n" + svnversion + svnpath);
		}else{
			txt_SoftVersion.setText(appVName);
		}
		// 引擎版本
		txt_EngineerVersion = (TextView) findViewById(R.id.option_copyright_engineerversion);
		txt_EngineerVersion.setText(engineerVersion);
		// 数据版本
		TextView txt_DataVersion = (TextView) findViewById(R.id.option_copyright_dataversion);
		txt_DataVersion.setText(DataManager.getDataVersion());

		// 新浪微博
		txt_weibo = (TextView) findViewById(R.id.txt_option_weibo);
		// The <u> markup passed to Html.fromHtml underlines the text so it reads as a link.
		txt_weibo.setText(Html.fromHtml("<u>@\u793a\u4f8b\u8d26\u53f7</u>"));

		// 网站
		txt_web = (TextView) findViewById(R.id.txt_option_website);
		// 热线
		txt_hot_line = (TextView) findViewById(R.id.txt_option_hot_line);
		txt_hot_line2 = (TextView) findViewById(R.id.txt_option_hot_line2);
		// email
		txt_email = (TextView) findViewById(R.id.txt_option_email);
		// The website, hotline and email texts repeat the targets that OptionCopyRightEvent's
		// txtListener opens, so changing one side means changing the other.
		txt_web.setText(Html.fromHtml("<u>http://www.vendor.example/main_home.htm</u>"));
		txt_hot_line.setText(Html.fromHtml("<u>4000000000</u>"));
		txt_hot_line2.setText(Html.fromHtml("<u>01000000000</u>"));
		txt_email.setText(Html.fromHtml("<u>support@vendor.example</u>"));

	}

	/**
	 * Gives all five contact fields the same listener, which tells them apart by view id.
	 */
	public void setTxtClick(View.OnClickListener ocl) {
		txt_weibo.setOnClickListener(ocl);
		txt_web.setOnClickListener(ocl);
		txt_hot_line.setOnClickListener(ocl);
		txt_hot_line2.setOnClickListener(ocl);
		txt_email.setOnClickListener(ocl);
	}

}
