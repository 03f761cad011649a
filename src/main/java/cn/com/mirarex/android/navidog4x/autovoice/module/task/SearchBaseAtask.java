/*
 * Base for voice search tasks: start() registers the task with its module under the FuncPara task
 * key, then runs doTask() on the calling thread, which is the controller thread when
 * SearchControler runs it.
 */
package cn.com.mirarex.android.navidog4x.autovoice.module.task;

import android.content.Context;

import com.ellaza.android.framework.core.module.AsynchTask;
import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;

/**语音搜索基础线程类，此线程统一管理*/
public abstract  class SearchBaseAtask extends AsynchTask {

	public SearchBaseAtask(ModuleAbs func, final Context context,
			FuncPara funcPara) {
		super(func, context, funcPara);
		
	}


	@Override
	public void start() {
		func.putAsynTask(funcPara.getaTask_key(), this);
		doTask();
	}

}
