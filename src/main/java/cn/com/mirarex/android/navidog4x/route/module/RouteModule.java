package cn.com.mirarex.android.navidog4x.route.module;

import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;

/** The route module's functions: route planning and bus transfers. */
public class RouteModule extends ModuleAbs {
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
