package cn.com.mirarex.android.navidog4x.option.module;

import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;

/**
 * 设置模块的业务层；设置界面只发送界面动作，没有异步或同步任务
 */
public class OptionModuleHandler extends ModuleAbs {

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
