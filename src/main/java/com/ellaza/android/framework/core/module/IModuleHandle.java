/*
 * The contract the dispatcher uses: init() at registration, doAsynchFunc() for FuncPara actions,
 * and sysEvent() for broadcasts.
 */
package com.ellaza.android.framework.core.module;

import com.ellaza.android.framework.struct.FuncPara;

/** The function side of a module: runs the FuncPara actions sent to it. */
public interface IModuleHandle {
	void doAsynchFunc(FuncPara funcPara);

	Object doSyncTask(FuncPara funcPara);

	void init();

	void reset();

	void sysEvent(int eType);
}
