/*
 * Maps an async action type to one payment task, builds it with this module, the context and
 * funcPara, and starts it. There are two tasks that start a payment and two that fetch its result.
 */
package cn.com.mirarex.android.navidog4x.paystore.module;

import cn.com.mirarex.android.navidog4x.paystore.module.task.UnionPayResultTask;
import cn.com.mirarex.android.navidog4x.paystore.module.task.UnionPayTask;
import cn.com.mirarex.android.navidog4x.paystore.module.task.WechatPayResultTask;
import cn.com.mirarex.android.navidog4x.paystore.module.task.WechatPayTask;

import com.ellaza.android.framework.core.module.AsynchTask;
import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;

/**
 * 支付功能: 4001 银联支付, 4003 微信支付, 4005 银联支付结果, 4006 微信支付结果
 */
public class PayStoreModule extends ModuleAbs {
	@Override
	public void doAsynchFunc(FuncPara funcPara) {
		AsynchTask task = null;
		switch (funcPara.actionType) {
		case 4001:
			task = new UnionPayTask(this, context, funcPara);
			break;
		case 4003:
			task = new WechatPayTask(this, context, funcPara);
			break;
		case 4005:
			task = new UnionPayResultTask(this, context, funcPara);
			break;
		case 4006:
			task = new WechatPayResultTask(this, context, funcPara);
			break;
		// Any other action type starts nothing.
		default:
			return;
		}
		task.start();
	}
}
