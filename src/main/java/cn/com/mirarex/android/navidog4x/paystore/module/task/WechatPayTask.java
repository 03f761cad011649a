/*
 * Runs a WeChat payment in two asynchronous steps. payTypeForData registers an open-id listener
 * and starts a WeChat login. When the open id arrives, toPayByWechatpay sends a signed POST
 * carrying it, and the HTTP callback posts the parsed WechatPayEntity or a failure to mHandler.
 * When the status is "000", the handler stores a new order item on mPack, registers a
 * payment-response listener, calls WeChatUtil.WechatPay and stops. That listener turns WeChat's
 * error code into a pay state: success or failure sends action 4006 with the bundle's bSuccess
 * set, while cancel or an unknown code clears the order item.
 */
package cn.com.mirarex.android.navidog4x.paystore.module.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.OrderItem;
import cn.com.mirarex.android.navidog4x.paystore.module.constants.PayConstants;
import cn.com.mirarex.android.navidog4x.paystore.module.data.PayInfoJson;
import cn.com.mirarex.android.navidog4x.paystore.util.Md5Encrypt;
import cn.com.mirarex.android.navidog4x.paystore.util.WechatPayEntity;
import cn.com.mirarex.android.navidog4x.paystore.view.PayMainViewEvent;
import cn.com.mirarex.android.navidog4x.util.Config;
import cn.com.mirarex.android.navidog4x.util.MapHttpHandler;
import cn.com.mirarex.android.navidog4x.util.MapbarLog;
import com.ellaza.android.tpapi.WXEntryActivity;
import cn.com.mirarex.android.navidog4x.wxapi.WXOpenIdListener;
import cn.com.mirarex.android.navidog4x.wxapi.WXPayClickListener;
import cn.com.mirarex.android.navidog4x.wxapi.WeChatUtil;

import com.google.gson.Gson;
import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.net.HttpHandler;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.io.UnsupportedEncodingException;

public class WechatPayTask extends PayBaseTask{
    
    private static final int MSG_START_WECHAT = 0;
    private static final int MSG_NET_FAILURE = 1;
    private Object mData;
    /**
     * The open id delivered by the login callback. toPayByWechatpay appends it to the request, so
     * it must be set before that call.
     */
    private String PayOpenId;
    private String mMode = "00";
    /**
     * This field hides the inherited context. The constructor gives it the same Context it passes
     * to super.
     */
    private Context context;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case MSG_START_WECHAT:
                    WechatPayEntity entity = (WechatPayEntity) msg.obj;              
                    // Only a non-null entity with status "000", ignoring case, starts the WeChat
                    // payment. Anything else closes the dialog and shows the resubmit toast.
                    if(entity!=null&&entity.getStatus().equalsIgnoreCase("000")){
 
                        // The order item is recorded before payment, so the response listener and
                        // later steps can rely on mPack holding this trade number.
                        OrderItem orderItem = new OrderItem(getTradeNo(), PayConstants.PayType.WECHATPAY);
                        mPack.setmOrderItem(orderItem);
                        
                        // The listener is registered before WechatPay is called, so it is already
                        // in place when WeChatUtil reports the response. It closes the payment
                        // dialog first.
                        WeChatUtil.setOnRespListener(new WXPayClickListener() {
                            
                            @Override
                            public void onResp(BaseResp resp) {
                                dismissProgressDialog(mPayInfoDialog);
                                PayMainViewEvent.PayState mPayState = PayMainViewEvent.PayState.NONE;
                                // ERR_OK maps to SUCCESS and ERR_USER_CANCEL to CANCEL.
                                // ERR_AUTH_DENIED, ERR_COMM and ERR_SENT_FAILED map to FAILURE.
                                // Any other code leaves the state at NONE.
                                switch (resp.errCode) {
                                case BaseResp.ErrCode.ERR_OK:
                                    mPayState = PayMainViewEvent.PayState.SUCCESS;
                                    break;
                                case BaseResp.ErrCode.ERR_USER_CANCEL:
                                    mPayState = PayMainViewEvent.PayState.CANCEL;
                                    break;
                            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                            case BaseResp.ErrCode.ERR_COMM:
                            case BaseResp.ErrCode.ERR_SENT_FAILED:
                                mPayState = PayMainViewEvent.PayState.FAILURE;
                                break;
                            default:
                                break;
                            }

                        // NONE and CANCEL both clear mPack's order item, so no server check is
                        // sent for them.
                        if (mPayState != PayMainViewEvent.PayState.SUCCESS && mPayState != PayMainViewEvent.PayState.FAILURE) {
                            mPack.setmOrderItem(null);
                        } else {//支付成功或失败，去服务器查询支付结果
                            FuncPara para = new FuncPara();
                            para.setActionType(4006);
                            // bSuccess is true only for ERR_OK. A FAILURE still sends action 4006,
                            // with bSuccess false.
                            bundle.put("bSuccess", mPayState == PayMainViewEvent.PayState.SUCCESS);
                            para.setObj(bundle);
                            sendAction(para);
                        }
     
                            }
                        });
                        
                        // Payment is launched with the application instance rather than the task
                        // context. The task stops immediately, and the listener above handles the
                        // rest.
                        WeChatUtil.WechatPay(NaviApplication.getInstance(), entity);
                        stop();
                    }else{
                        dismissProgressDialog(mPayInfoDialog);
                        Toast.makeText(context, "请求服务器信息提交失败,请重新请求!",Toast.LENGTH_LONG).show();
                    }
                    break;
                case MSG_NET_FAILURE:
                    // On a network failure, the HTTP callback has already closed the payment
                    // dialog before this toast.
                    Toast.makeText(context, "联网失败，请确认已开通联网或检查网络状态后再试。",Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    private ProgressDialog mPayInfoDialog;
    private ProgressDialog WXInfoDialog;
    @SuppressWarnings("deprecation")
    public WechatPayTask(ModuleAbs func, Context context, FuncPara funcPara) {
        super(func,context,funcPara);
        this.context = context;
        // eName picks the PayInfoJson pay-type entry whose submit URL toPayByWechatpay uses.
        eName = "ydwxpay";
    }

    @Override
    protected void doTask() {
        super.doTask();
    }

    @Override
    protected void initViewPara() {
        payType = PayConstants.PayType.WECHATPAY;
    }

    @Override
    public void payTypeForData() {
        // WXInfoDialog covers the login step. takeOpenId closes it when the open id arrives.
        WXInfoDialog = new ProgressDialog(context);
        // The cancel listener is empty, so cancelling the dialog does not stop the pending login
        // or unregister the open-id listener.
        DialogInterface.OnCancelListener mCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        };
            // The open-id listener is set before loginWeChat so that it is in place when the login
            // reports back. It stores the id, closes the login dialog, and only then starts the
            // payment request.
            WXEntryActivity.setWXOpenIdListener(new WXOpenIdListener() {
                @Override
                public void takeOpenId(String openId) {
                    PayOpenId = openId;
                    dismissProgressDialog(WXInfoDialog);
                    Log.d(LogTag.TEMP, "微信回调 请求url:");
                    toPayByWechatpay();
                }
            });
        showProgressDialog("正在获取微信支付", WXInfoDialog, mCancelListener );
        WeChatUtil.loginWeChat(context);
 
    }


    /**
     * 微信支付
     */
    private void toPayByWechatpay() {
        Log.d(LogTag.TEMP, "进入方法"+Thread.currentThread().getName());
        // mPayInfoDialog stays open through a successful response and is closed later, either by
        // the handler on a bad status or by the WeChat response listener.
        mPayInfoDialog = new ProgressDialog(context);
        DialogInterface.OnCancelListener mCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        };
        showProgressDialog("联网获取信息，请稍候...", mPayInfoDialog, mCancelListener );
        String orderid = getTradeNo();
        // The sign string joins orderNumber, the product_code field and the key in this order
        // before MD5 hashing.
        String sign_str = "orderNumber=" + orderid + "&product_code=" + product_code + "&key=SIGN_KEY_PLACEHOLDER";
        StringBuilder sbUrl = new StringBuilder();
        Log.d(LogTag.TEMP, "拼接url");
        String submitUrl =  PayInfoJson.getInstance().getPayTypeByEname(eName).getSubmit_url();
        // Unlike the UnionPay request, no amount or subject is sent. If PayOpenId was never set,
        // string concatenation puts the text "null" into the openid parameter.
        sbUrl.append(submitUrl)
            .append("?orderNumber=").append(orderid)
            .append("&sign=").append(Md5Encrypt.md5(sign_str))
            .append("&product_code=" + Config.MAPBAR_TRINITY)
            .append("&openid=" + PayOpenId);
   
        MapbarLog.i("微信支付请求url:" + sbUrl.toString());
        Log.d(LogTag.TEMP, "微信支付请求url:" + sbUrl.toString());
        if (Log.isLoggable(LogTag.TEMP, 2)) {
            Log.d(LogTag.TEMP, " -->> submitUrl=" + submitUrl);
        }
        HttpHandler http = new MapHttpHandler(context);
        http.setRequest(sbUrl.toString(), HttpHandler.HttpRequestType.POST);
        http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onResponse(final int responseCode, String responseStatusLine, final byte[] data) {
                // The first decode only logs the body. Parsing below requires HTTP 200 and
                // non-null data.
                int msgType = MSG_NET_FAILURE;
                WechatPayEntity entity = null;
                if (data != null) {
                    try {
                        String res = new String(data, "UTF-8");
                        if (Log.isLoggable(LogTag.TEMP, 2)) {
                            Log.d(LogTag.TEMP, " -->> res=" + res);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (responseCode == 200 && data != null) {
                    try {
                        String result = new String(data, "UTF-8");
                        Gson gson = new Gson();
                        entity = gson.fromJson(result, WechatPayEntity.class);
                        msgType = MSG_START_WECHAT;
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                }
                // On a parsed response the dialog is left open for the handler. Only the failure
                // path closes it here.
                if (msgType != MSG_NET_FAILURE) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = msgType;
                    msg.obj = entity;
                    mHandler.sendMessage(msg);
                    return;
                }
                dismissProgressDialog(mPayInfoDialog);
                mHandler.sendEmptyMessage(msgType);
            }

        });
        http.execute(sbUrl.toString());
    }


    @Override
    protected void updateSubDialog() {
        
    }

    @Override
    protected void goPayResultView() {
        
    }

    @Override
    protected void goRefreshView() {
        
    }
}
