/*
 * Shows the screen for buying one NStoreArea, with one button for each payment type that
 * PayInfoJson offers. A tap sends the function number stored on that button to its payment task,
 * along with the item. Replies come back through refreshView. The UnionPay page's result is turned
 * into a 4005 query that carries bSuccess. Codes 3004 and 3005 update the status text.
 */
package cn.com.mirarex.android.navidog4x.paystore.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.datastore.module.data.NStoreArea;
import cn.com.mirarex.android.navidog4x.paystore.module.data.PayInfoJson;

import com.ellaza.android.framework.Global;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 支付页面: 列出支付信息中有的支付方式,点击后由对应任务下单支付. viewPara.obj为要买的NStoreArea.
 */
public class PayMainViewEvent extends ViewEventAbs {
	/** 支付状态 */
	public enum PayState {
		NONE, SUCCESS, CANCEL, FAILURE
	}

	/** 支付方式英文名、显示名、支付任务的功能号 */
	private static final String[][] PAY_TYPES = { { "ipaynow_client", "银联支付", "4001" },
			{ "ydwxpay", "微信支付", "4003" } };

	/**
	 * Set from viewPara's obj in the constructor, so opening this screen with any other type of
	 * obj fails with a ClassCastException.
	 */
	private NStoreArea mPack;
	private TextView mStateText;

	public PayMainViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
		mPack = (NStoreArea) viewPara.getObj();
	}

	@Override
	public void registerListener(View view) {
		super.registerListener(view);
		((TextView) view.findViewById(R.id.pay_name)).setText(mPack.get_name());
		mStateText = (TextView) view.findViewById(R.id.pay_state);
		LinearLayout types = (LinearLayout) view.findViewById(R.id.pay_types);
		for (String[] type : PAY_TYPES) {
			// A type gets a button only when PayInfoJson knows its English name, so with neither
			// type present the list stays empty.
			if (PayInfoJson.getInstance().getPayTypeByEname(type[0]) != null) {
				Button button = new Button(context);
				button.setText(type[1]);
				// The tag holds the function number as a string, and onClick parses it back, for
				// example "4003" becomes 4003.
				button.setTag(type[2]);
				button.setOnClickListener(this);
				types.addView(button);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Button clicks pass null for bSuccess, so the order request carries only the item.
		pay(Integer.parseInt((String) view.getTag()), null);
	}

	private void pay(int actionType, Boolean bSuccess) {
		Map<String, Object> bundle = new HashMap<String, Object>();
		bundle.put("pay_tag", mPack);
		// The key is added only for the UnionPay result query (4005), so a task can tell a fresh
		// order from a result check by whether bSuccess is present.
		if (bSuccess != null) {
			bundle.put("bSuccess", bSuccess);
		}
		FuncPara para = new FuncPara();
		para.setActionType(actionType);
		para.setaTask_key(Global.generateATaskKey());
		para.setObj(bundle);
		sendAction(para);
	}

	/**
	 * 10: 银联支付页面的结果(obj为ViewPara,其obj为结果Intent); 3004: 支付结果(arg1为PayState序号);
	 * 3005: 订单已支付,刷新
	 */
	@Override
	public void refreshView(int actionType, Object obj) {
		ViewPara para = (ViewPara) obj;
		switch (actionType) {
		case 10:
			Intent data = (Intent) para.getObj();
			// A null Intent, or any pay_result other than "success" (case ignored), counts as not
			// paid.
			boolean bSuccess = data != null && "success".equalsIgnoreCase(data.getStringExtra("pay_result"));
			pay(4005, bSuccess);
			mStateText.setText(bSuccess ? "正在查询支付结果..." : "支付未完成: " + mPack.get_name());
			break;
		case 3004:
			// arg1 is compared with the PayState ordinal, so only SUCCESS (1) shows the success
			// text, and every other state shows "支付未完成". arg3 is appended as given.
			mStateText.setText(para.arg1 == PayState.SUCCESS.ordinal() ? "支付成功: " + para.arg3 : "支付未完成: " + para.arg3);
			break;
		case 3005:
			// Appends to the existing status text instead of replacing it, so the result line
			// stays above the order number.
			mStateText.append("\n订单号: " + mPack.getmOrderItem().getOrderNO());
			break;
		default:
			break;
		}
	}
}
