/*
 * Handles the data helper screen: registerListener keeps the DataHelperView and installs an inner
 * listener that turns back, activation and privilege-activity clicks into framework actions.
 * Activation runs in a fixed order: first the device-identifier check, then the network check,
 * then validation of four code segments, and only then sends action 5001 with the joined code. The
 * privilege activity builds a URL from the MAC, the converted IMEI, the channel and an MD5 auth
 * value, then opens it through AdAction. refreshView turns flag 1003 into action 5003 and records
 * it in history.
 */
package cn.com.mirarex.android.navidog4x.datastore.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.ad.action.AdAction;
import cn.com.mirarex.android.navidog4x.ad.view.ActivityConfigurationContent;
import cn.com.mirarex.android.navidog4x.datastore.module.LicenseCheck;
import cn.com.mirarex.android.navidog4x.datastore.view.widget.DataHelperView;
import cn.com.mirarex.android.navidog4x.datastore.view.widget.IDataHelperView;
import cn.com.mirarex.android.navidog4x.search.view.SearchViewEventAbs;
import cn.com.mirarex.android.navidog4x.util.AndroidUtil;
import cn.com.mirarex.android.navidog4x.util.Config;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.util.NetInfoUtil;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.framework.util.MD5Util;
import com.ellaza.android.framework.util.StringUtil;

public class DataHelperViewEvent extends SearchViewEventAbs {
    /**
     * Set in registerListener and never cleared; it is the view the action listener was attached
     * to.
     */
    private DataHelperView mParentView;
    public DataHelperViewEvent(ModType modType, ViewPara viewPara,
            IActivityProxy activity) {
        super(modType, viewPara, activity);
    }

    @Override
    public void ModuleEvent(ActPara actPara) {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void registerListener(Dialog dialog) {

    }

    @Override
    public void registerListener(View view) {
        super.registerListener(view);
        // The registered view must be a DataHelperView, otherwise the cast throws before any
        // listener is attached.
        mParentView = (DataHelperView) view;
        mParentView.setOnActionListener(new OnActionListener());
    }

    @Override
    public void doRefreshView(ViewPara viewPara) {

    }

    @Override
    public void refreshView(int flag, Object obj) {
        // Only flag 1003 is acted on; every other flag is ignored.
        switch (flag) {
        case 1003:
            // obj must be a ViewPara: its arg3 and obj are copied into a fresh ViewPara with
            // action type 5003, which is sent and pushed onto history.
            ViewPara viewPara = new ViewPara();
            viewPara.setActionType(5003);
            viewPara.arg3 = ((ViewPara) obj).arg3;
            viewPara.setObj(((ViewPara) obj).getObj());
            sendActionAndPushHistory(viewPara);
            break;
        default:
            break;
        }
    }

    @Override
    public Object storeUIData() {
        return null;
    }

    @Override
    public boolean keyBack() {
        return super.keyBack();
    }

    /**
     * 检查imei是否可以激活或购买数据 可以为true 不可以为false
     */
    public static boolean validateIMEI() {
        // The identifier is converted by LicenseCheck.changeImei and rejected only on an exact
        // match with one of the two fixed strings; any other result, including null, returns true.
        String imei = LicenseCheck.changeImei(AndroidUtil.getIdentifyId());
        if (!" - - ".equals(imei) && !"000000-00-000000".equals(imei)) {
            return true;
        }
        return false;
    }

    private boolean checkImeiValidate() { // 可以为true 不可以为false
        // The dialog appears only on failure, and callers must stop when false comes back, as
        // onRegister does.
        boolean bResult = true;
        if (!validateIMEI()) {
            bResult = false;
            cn.com.mirarex.android.navidog4x.widget.Dialog imeiDialog = new cn.com.mirarex.android.navidog4x.widget.Dialog(this.context);
            imeiDialog.setMessage("抱歉，读取手机信息失败，暂时不能购买，请重启手机后再试");
            imeiDialog.setSingleText(R.string.confirm);
            imeiDialog.setSingleClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            imeiDialog.show();
        }
        return bResult;
    }

    /**
     * 获得特权地址
     */
    public String getPageUrl() {
        // The MAC is preferred for the auth hash. The converted IMEI is used only when
        // StringUtil.isNull reports the MAC empty, and the bare fixed suffix is hashed when both
        // are empty. For example, a MAC "aa" hashes "aa" plus the suffix.
        String mac_path = AndroidUtil.getMACSource();
        String imei_path = LicenseCheck.changeImei(AndroidUtil.getIdentifyId());
        String valName = null;
        if (!StringUtil.isNull(mac_path)) {
            valName = MD5Util.getMD5String(mac_path
                    + "AUTH_SALT_PLACEHOLDER");
        } else if (!StringUtil.isNull(imei_path)) {
            valName = MD5Util.getMD5String(imei_path
                    + "AUTH_SALT_PLACEHOLDER");
        } else {
            valName = MD5Util
                    .getMD5String("AUTH_SALT_PLACEHOLDER");
        }
        StringBuffer sb = new StringBuffer();
        NaviApplication app = (NaviApplication) this.getContext()
                .getApplicationContext();
        // Both identifiers are appended as they are, even when empty. AC_GET_WEBVIEW_URL must
        // already end in a query separator, because "mac=" follows it directly.
        sb.append(URLConfigs.AC_GET_WEBVIEW_URL).append("mac=").append(mac_path)
                .append("&imei=").append(imei_path).append("&channel_flag=")
                .append(app.getChannel())
                .append("&activity_flag=tq1115").append("&auth=")
                .append(valName).append("&product_flag=")
                .append(Config.ANDROID_TRINITY).append("&dataType=")
                .append(app.getDataType());
        return sb.toString();
    }

    private class OnActionListener implements
            IDataHelperView.OnActionListener {

        @Override
        public void onBack() {
            // Goes through keyBack, which here only defers to the superclass.
            keyBack();
        }

        @Override
        public void onRegister(String editText1, String editText2, String editText3, String editText4) {
            // 激活
            MapNaviAnalysis.onEvent(context, "datamanage_event", "点击激活按钮");    
            // The identifier check runs before the network check, so the failure dialog shows even
            // when offline.
            if(!checkImeiValidate()){
                return ;
            }
            if (!NetInfoUtil.getInstance().isNetLinked()) {
                Toast.makeText(context, "网络暂时无法连接，请稍后再试",
                        Toast.LENGTH_SHORT).show();
            }else if((editText1 == null && editText2 == null && editText3 == null && editText4 == null )){
                Toast.makeText(getContext(), "激活码不能为空，请输入激活码再进行注册",  Toast.LENGTH_SHORT).show();
            }else if(editText1 != null && editText2 != null && editText3 != null && editText4 != null && editText1.trim().length() == 4 &&  editText2.trim().length() == 4 && editText3.trim().length() == 4 && editText4.trim().length() == 4){
                // The keyboard is hidden before dispatch. Action 5001 is sent without pushing
                // history, unlike the other two actions.
                FrameHelper.hideSoftKeyword(getContext(),getParentView());      
                FuncPara para = new FuncPara();
                para.setActionType(5001);
                para.setObj(editText1 + "-" + editText2 +"-"+editText3+"-"+editText4);
                sendAction(para);
            }else{
                Toast.makeText(getContext(), "激活码格式输入不全，请重新输入激活码再进行注册",  Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onActiveCodeView() {
            // 特权活动
            NaviApplication app = (NaviApplication) context
                    .getApplicationContext();
            String channel = app.getChannel();
            // The channel is added to the analytics label, so clicks are counted per channel.
            MapNaviAnalysis.onEvent(getContext(), "datamanage_event",
                    "点击特权活动-" + channel);
            if (NetInfoUtil.getInstance().isNetLinked()) {
                ViewPara view_t1112 = new ViewPara();
                // Action type 7 carries an ActivityConfigurationContent with the titled web page
                // and the map-ad checkbox hidden. It is routed to AdAction and pushed onto
                // history, and the URL is rebuilt by getPageUrl on each click.
                view_t1112.actionType = 7;
                ActivityConfigurationContent config = new ActivityConfigurationContent();
                config.setActivityTitle("获取激活码");
                config.setPageUrl(getPageUrl());
                config.setMapAdCheckBoxShow(false);
                view_t1112.setObj(config);
                sendActionAndPushHistory(view_t1112, AdAction.class);
            } else {
                Toast.makeText(context, "对不起，请检查网络连接", Toast.LENGTH_LONG)
                        .show();
            }

        }

    }

}
