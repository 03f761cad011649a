/*
 * Processes the outcome of a UnionPay payment. doTask reads the result bundle from the task
 * parameter, shows a progress dialog, and either schedules an order-state query after a delay or
 * just closes the dialog. The Handler runs these steps on the thread that created the task. The
 * overridden hooks reuse the bundle and mPack that doTask stored, to send either the pay-result
 * view (action 3004) or a refresh (action 3005).
 */
package cn.com.mirarex.android.navidog4x.paystore.module.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.mirarex.android.navidog4x.datastore.module.data.NStoreArea;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.OrderItem;
import cn.com.mirarex.android.navidog4x.paystore.module.constants.PayConstants;

import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ViewPara;

import java.util.Map;

public class UnionPayResultTask extends PayBaseTask{
	
	private static final int MSG_HANDLE_RESULT = 0;
	private static final int MSG_GET_ACTIVATION = 2;
	/**
	 * The no-argument Handler posts to the creating thread's looper. On MSG_GET_ACTIVATION it
	 * reads the order number held on mPack's order item, saves it in the bundle under tradeNO, and
	 * asks for that order's state.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_HANDLE_RESULT:
				dismissProgressDialog(mpDialog);
				break;
			case MSG_GET_ACTIVATION:
				String tradeNO = mPack.getmOrderItem().getOrderNO();
				bundle.put("tradeNO", tradeNO);
				setOrderNo(tradeNO);
				getOrderState(tradeNO);
				break;
			default:
				break;
			}
		}
		
	};

	private ProgressDialog mpDialog = null;
	@SuppressWarnings("deprecation")
	public UnionPayResultTask(ModuleAbs func, Context context, FuncPara funcPara) {
		super(func, context, funcPara);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doTask() {
	  // Without a Map payload there is nothing to process, so mPara is sent unchanged and the task
	  // stops.
	  if (funcPara == null || funcPara.getObj() == null 
			  || !( funcPara.getObj() instanceof Map<?,?>) ) {
		  sendAction(mPara);
		  stop();
		  return;
	  }
	  bundle = (Map<String,Object>)funcPara.getObj();
	  // mPack is null when the bundle has no pay_tag entry, but later steps read it directly, so
	  // callers must supply it.
	  mPack = (NStoreArea)(bundle.containsKey("pay_tag") ?
			  bundle.get("pay_tag") : null);
	  mpDialog = new ProgressDialog(context);
	  showProgressDialog("请稍候,正在处理",mpDialog);
	  Boolean bSuccess = (Boolean) bundle.get("bSuccess");
	  setSuccess(bSuccess);
	  if(isSuccess()){
		  // Success delays the query by 5000 ms. Failure only closes the dialog.
		  mHandler.sendEmptyMessageDelayed(MSG_GET_ACTIVATION, 5000);
	  }
	  else{
		  mHandler.sendEmptyMessage(MSG_HANDLE_RESULT);
	  }
	}

	@Override
	protected void initViewPara() {
		payType = PayConstants.PayType.UNIONPAY;
	}

	@Override
	public void payTypeForData() {

	}

	@Override
	protected void updateSubDialog() {
		dismissProgressDialog(mpDialog);
	}

	@Override
	protected void goPayResultView() {
		// arg1 carries payState, arg2 the UNIONPAY ordinal and arg3 the product name.
		mPara.arg1 = payState;
		mPara.obj = bundle;
		mPara.arg2 = PayConstants.PayType.UNIONPAY.ordinal();
		mPara.arg3 = mPack.get_name();
        mPara.setActionType(3004);
        sendAction(mPara);
	}

	@Override
	protected void goRefreshView() {
	    // The order item is rebuilt from the current trade number so that the refreshed view, sent
	    // with the same bundle, sees this UnionPay order.
	    OrderItem orderItem = new OrderItem(getTradeNo(), PayConstants.PayType.UNIONPAY);
	    mPack.setmOrderItem(orderItem);
		ViewPara para = new ViewPara();
        para.setActionType(3005);
        para.setObj(bundle);
        sendAction(para);
	}

}
