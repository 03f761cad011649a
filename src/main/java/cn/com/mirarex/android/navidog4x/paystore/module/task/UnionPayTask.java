/*
 * Starts a UnionPay payment for the selected product. payTypeForData builds a signed POST URL from
 * the trade number, server price and product name, then sends it. The HTTP callback posts either
 * the parsed UnionPayEntity or a network failure to mHandler. When the status is "000", the
 * handler records a new order item on mPack, launches the UnionPay plug-in with the returned tn,
 * and stops the task. Any other outcome shows a toast. The result-view hooks do nothing here.
 */
package cn.com.mirarex.android.navidog4x.paystore.module.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.datastore.module.pojo.OrderItem;
import cn.com.mirarex.android.navidog4x.paystore.module.constants.PayConstants;
import cn.com.mirarex.android.navidog4x.paystore.module.data.PayInfoJson;
import cn.com.mirarex.android.navidog4x.paystore.util.Md5Encrypt;
import cn.com.mirarex.android.navidog4x.paystore.util.UnionPayEntity;
import cn.com.mirarex.android.navidog4x.util.Config;
import cn.com.mirarex.android.navidog4x.util.MapHttpHandler;
import cn.com.mirarex.android.navidog4x.util.MapbarLog;

import com.google.gson.Gson;
import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.net.HttpHandler;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UnionPayTask extends PayBaseTask {

    private static final int MSG_NET_FAILURE = 1;
    private static final int MSG_START_UNION = 0;
    private String mMode = "00";//01:测试   00:生产环境
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_UNION:
                    UnionPayEntity entity = (UnionPayEntity) msg.obj;
                    // Only a non-null entity whose status equals "000", ignoring case, counts as
                    // ready. A null entity, which Gson returns for an empty body, takes the
                    // resubmit-toast branch.
                    if (entity != null && entity.getStatus().equalsIgnoreCase("000")) {
                        String tn = entity.getTn();
                        // The order item is stored on mPack before the plug-in starts, so any
                        // later code that reads mPack's order item finds this trade number.
                        OrderItem orderItem = new OrderItem(getTradeNo(), PayConstants.PayType.UNIONPAY);
                        mPack.setmOrderItem(orderItem);
                        // startPayByJAR needs an Activity, so the task's context must be one or
                        // this cast throws ClassCastException.
                        UPPayAssistEx.startPayByJAR((Activity) context, PayActivity.class, null, null, tn, mMode);
                        stop();
                    } else {
                        Toast.makeText(context, "请求服务器信息提交失败,请重新请求!", Toast.LENGTH_LONG).show();
                    }
                    break;
                case MSG_NET_FAILURE:
                    Toast.makeText(context, "联网失败，请确认已开通联网或检查网络状态后再试。", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    private ProgressDialog mPayInfoDialog;

    @SuppressWarnings("deprecation")
    public UnionPayTask(ModuleAbs func, Context context, FuncPara funcPara) {
        super(func, context, funcPara);
        // eName picks the PayInfoJson pay-type entry whose submit URL the request uses.
        eName = "ipaynow_client";
    }

    @Override
    protected void doTask() {
        super.doTask();
    }

    @Override
    public void payTypeForData() {
        toPayByUnionpay();
    }

    /**
     * 银联支付
     */
    private void toPayByUnionpay() {
        mPayInfoDialog = new ProgressDialog(context);
        showProgressDialog("联网获取信息，请稍候...", mPayInfoDialog);
        String orderid = getTradeNo();
        // The sign string joins orderNumber, the product_code field and the key in this fixed
        // order before Md5Encrypt hashes it.
        String sign_str = "orderNumber=" + orderid + "&product_code=" + product_code + "&key=SIGN_KEY_PLACEHOLDER";
        StringBuilder sbUrl = new StringBuilder();
        String submitUrl = PayInfoJson.getInstance().getPayTypeByEname(eName).getSubmit_url();
        // desc keeps this default only if UTF-8 encoding throws. Otherwise it becomes the
        // URL-encoded product name.
        String desc = "导航犬激活码";
        try {
            desc = URLEncoder.encode(mPack.get_name(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // orderAmount is serverPrice parsed as a double, multiplied by 100 and cast to int, which
        // truncates: "12.50" gives 1250 and "0.999" gives 99. A non-numeric serverPrice throws
        // NumberFormatException here.
        sbUrl.append(submitUrl)
             .append("?orderNumber=").append(orderid)
             .append("&orderAmount=").append((int) (Double.parseDouble(serverPrice) * 100))
             .append("&subject=").append(desc)
             .append("&sign=").append(Md5Encrypt.md5(sign_str))
             .append("&product_code=" + Config.MAPBAR_TRINITY);

        MapbarLog.i("银联支付请求url:" + sbUrl.toString());
        HttpHandler http = new MapHttpHandler(context);
        http.setRequest(sbUrl.toString(), HttpHandler.HttpRequestType.POST);
        http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {

            @Override
            public void onResponse(final int responseCode, String responseStatusLine, final byte[] data) {
                // The dialog closes on every response, before any parsing.
                dismissProgressDialog(mPayInfoDialog);
                int msgType = MSG_NET_FAILURE;
                UnionPayEntity entity = null;
                // Only HTTP 200 with a non-null body is parsed. Any other code, or null data,
                // falls through as MSG_NET_FAILURE.
                if (responseCode == 200 && data != null) {
                    try {
                        String result = new String(data, "UTF-8");
                        Gson gson = new Gson();
                        entity = gson.fromJson(result, UnionPayEntity.class);
                        msgType = MSG_START_UNION;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (msgType != MSG_NET_FAILURE) {
                    // Posting through mHandler moves the result onto the handler's thread, where
                    // the toast and the plug-in launch run.
                    Message msg = mHandler.obtainMessage();
                    msg.what = msgType;
                    msg.obj = entity;
                    mHandler.sendMessage(msg);
                    return;
                }
                mHandler.sendEmptyMessage(msgType);
            }


        });
        http.execute(sbUrl.toString());
    }

    @Override
    protected void initViewPara() {
        // Action 4002 is only set on mPara here. This task sends no view parameter of its own.
        mPara.setActionType(4002);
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
