/*
 * Runs one purchase as a server round trip before and after a payment step that each subclass
 * supplies. doTask posts a create-order request. On status "000" it stores the order id and price
 * and calls payTypeForData. Later getOrderState sets payState and drives updateSubDialog,
 * goPayResultView and, when the order is paid, goRefreshView.
 */
package cn.com.mirarex.android.navidog4x.paystore.module.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.datastore.module.data.NStoreArea;
import cn.com.mirarex.android.navidog4x.paystore.action.PayStoreAction;
import cn.com.mirarex.android.navidog4x.paystore.module.constants.PayConstants;
import cn.com.mirarex.android.navidog4x.paystore.view.PayMainViewEvent;
import cn.com.mirarex.android.navidog4x.util.Config;
import cn.com.mirarex.android.navidog4x.util.MapHttpHandler;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.module.AsynchTask;
import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.net.HttpHandler;

/**
 * 支付任务: 先在服务器创建订单,再交给子类的支付方式;支付后查询订单状态.
 * funcPara.obj为Map: "pay_tag"为要买的NStoreArea.
 */
public abstract class PayBaseTask extends AsynchTask {
	private static final ModType TAG = new ModType(PayStoreAction.class.getName());

	protected ViewPara mPara = new ViewPara();
	protected Map<String, Object> bundle;
	protected NStoreArea mPack;
	protected PayConstants.PayType payType;
	/**
	 * Holds a PayMainViewEvent.PayState ordinal, not the enum. It starts at NONE, and only
	 * getOrderState changes it.
	 */
	protected int payState = PayMainViewEvent.PayState.NONE.ordinal();
	/**
	 * Sent as _pay_type when the order is created, so a subclass must set it before doTask runs.
	 */
	protected String eName;
	protected String product_code = Config.MAPBAR_TRINITY;
	protected String serverPrice;
	protected ProgressDialog mpDialog;
	private String mTradeNo;
	private boolean mSuccess;

	public PayBaseTask(ModuleAbs func, Context context, FuncPara funcPara) {
		super(func, context, funcPara);
		// Runs inside this constructor, before the subclass's field initialisers, so initViewPara
		// must not rely on them.
		initViewPara();
	}

	protected abstract void initViewPara();

	/**
	 * Called from the create-order callback once the order number is in bundle under "tradeNO".
	 */
	public abstract void payTypeForData();

	protected abstract void updateSubDialog();

	protected abstract void goPayResultView();

	protected abstract void goRefreshView();

	@SuppressWarnings("unchecked")
	@Override
	protected void doTask() {
		// funcPara's object must be a Map whose "pay_tag" entry is an NStoreArea. Anything else
		// fails here or at get_name below.
		bundle = (Map<String, Object>) funcPara.getObj();
		mPack = (NStoreArea) bundle.get("pay_tag");
		mpDialog = new ProgressDialog(context);
		showProgressDialog("正在创建订单,请稍候...", mpDialog);
		HttpHandler http = new MapHttpHandler(context);
		http.setRequest(URLConfigs.NPAY_CREATE_ORDER_URL, HttpHandler.HttpRequestType.POST);
		http.addPostParamete("_name", mPack.get_name());
		http.addPostParamete("_imei", NaviApplication.getInstance().getIMEI());
		http.addPostParamete("_pay_type", eName);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int code, String statusLine, byte[] data) {
				// The dialog closes before the reply is checked, so it also goes away on failure.
				dismissProgressDialog(mpDialog);
				JSONObject obj = parse(code, data);
				// A non-200 code, a null body or bad JSON gives null and counts as failure, as
				// does any status other than "000". The task then stops without calling
				// payTypeForData.
				if (obj == null || !"000".equals(obj.optString("status"))) {
					Toast.makeText(context, "创建订单失败,请稍后再试", Toast.LENGTH_LONG).show();
					stop();
					return;
				}
				// optString yields an empty string when orderId or price is absent, never null.
				setOrderNo(obj.optString("orderId"));
				serverPrice = obj.optString("price");
				bundle.put("tradeNO", mTradeNo);
				payTypeForData();
			}
		});
		http.execute();
	}

	/** 向服务器查询订单状态,得到后显示支付结果 */
	protected void getOrderState(String orderNo) {
		HttpHandler http = new MapHttpHandler(context);
		http.setRequest(URLConfigs.NPAY_GET_ORDER_STATE_URL + orderNo, HttpHandler.HttpRequestType.GET);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int code, String statusLine, byte[] data) {
				// Runs first on every reply, paid or not.
				updateSubDialog();
				JSONObject obj = parse(code, data);
				// Only a pay_state of "1" counts as paid. "0", a failed request or bad JSON all
				// set NONE.
				boolean paid = obj != null && "1".equals(obj.optString("pay_state"));
				payState = (paid ? PayMainViewEvent.PayState.SUCCESS : PayMainViewEvent.PayState.NONE).ordinal();
				goPayResultView();
				if (paid) {
					goRefreshView();
				}
			}
		});
		http.execute();
	}

	private static JSONObject parse(int code, byte[] data) {
		try {
			// Code 200 with body {"status":"000"} yields that object. Code 500, a null body or
			// text that is not JSON yields null.
			return code == 200 && data != null ? new JSONObject(new String(data, "UTF-8")) : null;
		} catch (JSONException | java.io.UnsupportedEncodingException e) {
			return null;
		}
	}

	/** 支付结果在任务stop()之后才回来,仍送回支付模块 */
	@Override
	public void sendAction(ActPara para) {
		ActionControlDispatcher.getInstance().dispatch(TAG, TAG, para);
	}

	protected void showProgressDialog(String msg, ProgressDialog dialog) {
		showProgressDialog(msg, dialog, null);
	}

	protected void showProgressDialog(String msg, ProgressDialog dialog, DialogInterface.OnCancelListener listener) {
		dialog.setMessage(msg);
		// Passing null clears a cancel listener left on the dialog by an earlier call.
		dialog.setOnCancelListener(listener);
		dialog.show();
	}

	protected void dismissProgressDialog(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected void setOrderNo(String orderNo) {
		mTradeNo = orderNo;
	}

	protected String getTradeNo() {
		return mTradeNo;
	}

	protected void setSuccess(Boolean success) {
		// A null Boolean counts as false.
		mSuccess = success != null && success;
	}

	protected boolean isSuccess() {
		return mSuccess;
	}
}
