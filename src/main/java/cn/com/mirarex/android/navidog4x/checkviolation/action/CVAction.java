/*
 * Holds the action codes for the violation-query screens and passes every action unchanged to
 * ActionControlAbs. The high hex digit of each code groups related actions, and the low digits
 * tell the variants apart, for example 0x8000, 0x8001 and 0x8002 for the car-list editor.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.action;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.module.IModuleHandle;
import com.ellaza.android.framework.core.view.IViewHandle;
import com.ellaza.android.framework.struct.ActPara;

/** 违章查询ViewHandler和ActionControl类的action对象<br />
 * 命名规则：			(CV_		违章查询)<br />
 * 					(AUTHORITY_	违章查询城市授权)<br />
 * 					(VIOLATION_	违章查询申请车牌号)<br />
 * 					(GET_FAIL	获取失败)<br />
 * 					(RETURN		返回)<br />
 * 					(CANCEL		取消对话框)<br />
 * 					(EDIT		车辆车牌设置界面)
 */
public class CVAction extends ActionControlAbs {
	
	//违章查询城市授权查看(点击)(查询授权城市信息)
	public static final int CV_AUTHORITY_GET = 0x2000;
	//违章查询城市授权查看反馈（失败）
	public static final int CV_AUTHORITY_GET_FAIL = 0x2001;
	//违章查询城市授权返回
	public static final int CV_AUTHORITY_EDIT = 0x2002;
	//违章查询申请车牌号返回（修改车牌返回）
	//参数CarInfoBean
	public static final int CV_VIOLATION_GET = 0x4000;
	//违章查询申请车牌号返回（失败）
	public static final int CV_VIOLATION_GET_FAIL = 0x4001;
	//违章查询申请车牌号进入选择经常查询车牌
	public static final int CV_VIOLATION_SHORTWAY = 0x6000;
	//离开违章查询界面（拨打车管客服、拨打电话等）
	public static final int CV_MODULE_CANCEL = 0x7000;
	//违章查询默认车车牌号设置界面返回
	//arg0=formType;obj=CarInfoBean
	public static final int CV_CARLIST_EDIT_NEW = 0x8001;
	//违章查询默认车车牌号设置界面返回参数--用于修改car
	public static final int CV_CARLIST_EDIT = 0x8000;
	//违章查询默认车车牌号设置界面返回车辆result
	public static final int CV_CARLIST_RESULT = 0x8002;
	//违章查询行为验证
	public static final int CV_INIT = 0x1000;
	/**
	 * Takes the 0x3000 slot between the authority codes (0x2xxx) and the violation codes (0x4xxx).
	 */
	public static final int CV_AUTHORITY_RETURN = 0x3000;
	/**
	 * Takes the 0x5000 slot before CV_VIOLATION_SHORTWAY. Every constant here has a distinct
	 * value, which matching on actionType relies on.
	 */
	public static final int CV_VIOLATION_RETURN = 0x5000;
	
	
	public CVAction(IViewHandle viewHandle, IModuleHandle funcHandle) {
		super(viewHandle, funcHandle);
	}

	@Override
	public void action(ActPara actPara) {
		super.action(actPara);
	}

}
