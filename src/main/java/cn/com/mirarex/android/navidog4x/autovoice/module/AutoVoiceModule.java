/*
 * Runs voice POI searches off the calling thread. sysEvent creates and stops a SearchControler
 * thread, and doAsynchFunc wraps each search request in a SearchPoiAtask and queues it on that
 * thread.
 */
package cn.com.mirarex.android.navidog4x.autovoice.module;

import cn.com.mirarex.android.navidog4x.autovoice.module.task.SearchControler;
import cn.com.mirarex.android.navidog4x.autovoice.module.task.SearchPoiAtask;
import cn.com.mirarex.android.navidog4x.city.util.CityUtil;

import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;

/**
 * 说明: 语音模块,继承ModuleAbs类
 */
public class AutoVoiceModule extends ModuleAbs {
	/**线程处理器*/
	private SearchControler sControler;
	/**
	 * 异步方法处理入口
	 */
	@Override
	public void doAsynchFunc(FuncPara funcPara) {
		// Only actionType 3 is handled, and only after the 16777216 event has created sControler;
		// the task is queued on the controller thread, not run here.
		if(funcPara.actionType == 3){
			SearchPoiAtask spAtask = new SearchPoiAtask(this,context,funcPara);
			sControler.exeAtask(spAtask);
		}
		
	}
	
	/**
	 * 同步方法处理入口
	 */
	@Override
	public Object doSyncTask(FuncPara funcPara) {
		return null;
	}
	@Override
	public void init() {
		
	}
	
	/**
	 * 模块复位
	 */
	@Override
	public void reset() {
		
	}
	
	@Override
	public void sysEvent(int eType) {
		// Event 16777216 loads city data, then creates and starts the controller thread;
		// Integer.MIN_VALUE stops its looper. Every event, these two included, is then passed on
		// to super.sysEvent.
		if(eType == 16777216){
			//加载城市数据
			CityUtil.getDataFromLocal(context, null);
			sControler = new SearchControler();
			sControler.init();
		}else if(eType == Integer.MIN_VALUE){
			sControler.quit();
		}
		super.sysEvent(eType);
	}
	
	
}
