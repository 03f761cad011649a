package cn.com.mirarex.android.navidog4x.paystore.module;

import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;

public class PayStoreModule extends ModuleAbs {

	@Override
	public void doAsynchFunc(FuncPara funcPara) {
	}

	@Override
	public Object doSyncTask(FuncPara funcPara) {
		return null;
	}

	@Override
	public void init() {
	}

	@Override
	public void reset() {
	}
}
