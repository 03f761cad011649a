package cn.com.mirarex.android.navidog4x.integral.module;

import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;

/** The mileage module's functions. */
public class MileageModule extends ModuleAbs {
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
