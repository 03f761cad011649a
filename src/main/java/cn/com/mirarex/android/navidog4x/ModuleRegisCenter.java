/*
 * Registers the app's feature actions with the shared ActionControlDispatcher singleton, then adds
 * view-event truncate rules for six function IDs. Each action pairs a view handler with a logic
 * module; the OBD action is the only one given a null module. regisModule is the entry point and
 * does work only when the dispatcher is null or not yet initialised, so calls after a successful
 * init register nothing and add no rules. addTruncateRule is called only from inside that guarded
 * block, after every action is registered.
 */
package cn.com.mirarex.android.navidog4x;

import android.app.Activity;

import cn.com.mirarex.android.navidog4x.ad.action.AdAction;
import cn.com.mirarex.android.navidog4x.ad.module.AdInsuranceModuleHandler;
import cn.com.mirarex.android.navidog4x.ad.view.AdViewHandle;
import cn.com.mirarex.android.navidog4x.autovoice.action.AutoVoiceAction;
import cn.com.mirarex.android.navidog4x.autovoice.module.AutoVoiceModule;
import cn.com.mirarex.android.navidog4x.autovoice.view.AutoVoiceViewHandler;
import cn.com.mirarex.android.navidog4x.checkviolation.action.CVAction;
import cn.com.mirarex.android.navidog4x.checkviolation.module.CVModule;
import cn.com.mirarex.android.navidog4x.checkviolation.view.CVViewHandle;
import cn.com.mirarex.android.navidog4x.datastore.action.DataStoreAction;
import cn.com.mirarex.android.navidog4x.datastore.module.DataStoreModule;
import cn.com.mirarex.android.navidog4x.datastore.view.DataStoreViewHandle;
import cn.com.mirarex.android.navidog4x.ecar.action.EcarAction;
import cn.com.mirarex.android.navidog4x.ecar.module.EcarModuleHandler;
import cn.com.mirarex.android.navidog4x.ecar.view.EcarViewHandle;
import cn.com.mirarex.android.navidog4x.integral.action.MileageAction;
import cn.com.mirarex.android.navidog4x.integral.module.MileageModule;
import cn.com.mirarex.android.navidog4x.integral.view.MileageViewHandle;
import cn.com.mirarex.android.navidog4x.map.action.MapAction;
import cn.com.mirarex.android.navidog4x.map.module.MapFuncHandle;
import cn.com.mirarex.android.navidog4x.map.view.MapViewHandle;
import cn.com.mirarex.android.navidog4x.nearby.action.NearbyAction;
import cn.com.mirarex.android.navidog4x.nearby.module.NearbyModule;
import cn.com.mirarex.android.navidog4x.nearby.view.NearbyViewHandler;
import cn.com.mirarex.android.navidog4x.obdtwo.action.OBDAction;
import cn.com.mirarex.android.navidog4x.obdtwo.view.OBDViewHandle;
import cn.com.mirarex.android.navidog4x.option.action.OptionAction;
import cn.com.mirarex.android.navidog4x.option.module.OptionModuleHandler;
import cn.com.mirarex.android.navidog4x.option.view.OptionViewHandler;
import cn.com.mirarex.android.navidog4x.paystore.action.PayStoreAction;
import cn.com.mirarex.android.navidog4x.paystore.module.PayStoreModule;
import cn.com.mirarex.android.navidog4x.paystore.view.PayStoreViewHandle;
import cn.com.mirarex.android.navidog4x.route.action.RouteAction;
import cn.com.mirarex.android.navidog4x.route.module.RouteModule;
import cn.com.mirarex.android.navidog4x.route.view.RouteViewHandle;
import cn.com.mirarex.android.navidog4x.search.action.SearchAction;
import cn.com.mirarex.android.navidog4x.search.module.SearchModule;
import cn.com.mirarex.android.navidog4x.search.view.SearchViewHandler;
import cn.com.mirarex.android.navidog4x.shortcut.action.ShortcutAction;
import cn.com.mirarex.android.navidog4x.shortcut.model.ShortcutModule;
import cn.com.mirarex.android.navidog4x.shortcut.view.ShortcutViewHandle;
import cn.com.mirarex.android.navidog4x.tachograph.action.TGAction;
import cn.com.mirarex.android.navidog4x.tachograph.module.TGModule;
import cn.com.mirarex.android.navidog4x.tachograph.view.TGViewHandle;
import cn.com.mirarex.android.navidog4x.user.action.UserAction;
import cn.com.mirarex.android.navidog4x.user.model.UserModule;
import cn.com.mirarex.android.navidog4x.user.view.UserViewHandle;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * <description> 模块注册中心 </description>
 * 
 */
public class ModuleRegisCenter {
	/** 导航模块 */
	private static final String TAG_MAP_MOD = MapAction.class.getName();
	/** 地图操控功能ID */
	private static final int ID_FUNC_MAP = 1073742825;
	/** 个人中心模块 */
	private static final String TAG_USER_MOD = UserAction.class.getName();
	/**
	 * Function ID that addTruncateRule pairs with the UserAction class-name tag.
	 */
	private static final int ID_FUNC_USERCENTER = 24576;
	/** 首页模块 */
	private static final String TAG_NEARBY_MOD = NearbyAction.class.getName();
	/**
	 * Function ID that addTruncateRule pairs with the NearbyAction class-name tag.
	 */
	private static final int ID_FUNC_NEARBY = 1073741826;
	/** 设置模块 */
	private static final String TAG_CONFIG_MOD = OptionAction.class.getName();
	/**
	 * The three config IDs here all share TAG_CONFIG_MOD, so each gets its own rule under the same
	 * OptionAction tag, differing only by action type.
	 */
	private static final int ID_FUNC_CONFIG_HELP = 1073741845;
	private static final int ID_FUNC_CONFIG_PROBLEMFEEDBACK = 1073741844;
	private static final int ID_FUNC_CONFIG_PRODUCTSUGGEST = 1073741846;


	/**
	 * 注册各模块逻辑到 {@link ActionControlDispatcher}
	 * 
	 * @param activity
	 *            当前Activity
	 */
	public static void regisModule(Activity activity) {
		// Read first to decide whether registration is needed; getInstance can yield null before
		// initInstance has run.
		ActionControlDispatcher control = ActionControlDispatcher.getInstance();
		// When an instance exists and isInit() is true, the whole body is skipped and the method
		// returns, so actions and rules are added once per initialised dispatcher rather than
		// duplicated on each call.
		if (control == null
				|| (control != null && !control.isInit())) {
			// Initialisation needs the activity and must come before regist and before any
			// registerFunction call.
			ActionControlDispatcher.initInstance(activity);
			ActionControlDispatcher.getInstance().regist();
			// control is read again so that the registrations below go to the instance getInstance
			// returns after initialisation, not the null or uninitialised value read at the top.
			control = ActionControlDispatcher.getInstance();
			// 首页 （首页界面）
			control.registerFunction(new NearbyAction(new NearbyViewHandler(),
					 new NearbyModule()));
			// 地图（组件界面）

			control.registerFunction(new MapAction(new MapViewHandle(),
					new MapFuncHandle()));
			// 路线
			control.registerFunction(new RouteAction(new RouteViewHandle(),
					new RouteModule()));
			// 本地搜索
			control.registerFunction(new SearchAction(new SearchViewHandler(),
					new SearchModule()));
			//设置模块
			control.registerFunction(new OptionAction(new OptionViewHandler(),
					 new OptionModuleHandler()));
			//OBDII
			control.registerFunction(new OBDAction(new OBDViewHandle(),
					 null));
			//语音控制
			control.registerFunction(new AutoVoiceAction(new AutoVoiceViewHandler(),
					new AutoVoiceModule()));
			// Registered like the others, with both a view handler and a module; registration
			// order follows the sequence of calls in this block.
			control.registerFunction(new DataStoreAction(new DataStoreViewHandle(),
					new DataStoreModule()));
			//payStore支付
			control.registerFunction(new PayStoreAction(new PayStoreViewHandle(),
					new PayStoreModule()));
			//e车生活
			control.registerFunction(new EcarAction(new EcarViewHandle(),
					new EcarModuleHandler()));
			//违章查询
			control.registerFunction(new CVAction(new CVViewHandle(),
					new CVModule()));
			//个人中心
			control.registerFunction(new UserAction(new UserViewHandle(),
					new UserModule()));
			//快捷方式
			control.registerFunction(new ShortcutAction(new ShortcutViewHandle(),
					new ShortcutModule()));
			//广告流量
			control.registerFunction(new AdAction(new AdViewHandle(),
					new AdInsuranceModuleHandler()));
			//行车记录仪
			control.registerFunction(new TGAction(new TGViewHandle(),
					new TGModule()));
			// 积分
			control.registerFunction(new MileageAction(new MileageViewHandle(),
					new MileageModule()));
			// 添加控制规则
			addTruncateRule();
		}

	}

	/**
	 * 设置控制规则
	 */
	private static void addTruncateRule() {
		// A new ViewPara is built for each rule instead of reusing one object, so if
		// addTruncateRule keeps the object it receives, the next rule's settings cannot alter an
		// earlier one.
		ViewPara para = new ViewPara();
		// Tags are built from action class names, so renaming or moving MapAction changes the tag
		// string this rule matches on.
		para.tag = new ModType(TAG_MAP_MOD);
		para.setActionType(ID_FUNC_MAP);
		// Every rule in this method sets arg2 to 1; only the tag and action type differ between
		// the six rules.
		para.arg2 = 1;
		ViewEventAbs.addTruncateRule(para);

		// Rule for the user module, keyed by UserAction's class name and ID_FUNC_USERCENTER.
		para = new ViewPara();
		para.tag = new ModType(TAG_USER_MOD);
		para.setActionType(ID_FUNC_USERCENTER);
		para.arg2 = 1;
		ViewEventAbs.addTruncateRule(para);

		// First of three rules under the OptionAction tag; together with the next two it covers
		// all three config function IDs.
		para = new ViewPara();
		para.tag = new ModType(TAG_CONFIG_MOD);
		para.setActionType(ID_FUNC_CONFIG_HELP);
		para.arg2 = 1;
		ViewEventAbs.addTruncateRule(para);

		// Same tag as the rule above, with the problem-feedback ID.
		para = new ViewPara();
		para.tag = new ModType(TAG_CONFIG_MOD);
		para.setActionType(ID_FUNC_CONFIG_PROBLEMFEEDBACK);
		para.arg2 = 1;
		ViewEventAbs.addTruncateRule(para);

		// Same tag again, with the product-suggestion ID.
		para = new ViewPara();
		para.tag = new ModType(TAG_CONFIG_MOD);
		para.setActionType(ID_FUNC_CONFIG_PRODUCTSUGGEST);
		para.arg2 = 1;
		ViewEventAbs.addTruncateRule(para);

		// Last rule, for the nearby module, keyed by NearbyAction's class name and ID_FUNC_NEARBY.
		para = new ViewPara();
		para.tag = new ModType(TAG_NEARBY_MOD);
		para.setActionType(ID_FUNC_NEARBY);
		para.arg2 = 1;
		ViewEventAbs.addTruncateRule(para);
	}
}
