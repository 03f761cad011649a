package cn.com.mirarex.android.navidog4x.autovoice.module.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ellaza.android.framework.core.module.AsynchTask;

/**搜索线程控制器*/
public class SearchControler extends Thread {
	/**消息处理器*/
	private volatile Handler h;
	/**线程Looper*/
	private Looper loop;
	
	/**
	 * 添加任务，以供执行
	 * */
	public void exeAtask(AsynchTask aTask){
		// Tasks run one at a time on this thread, in send order; init() has made h.
		Message msg = Message.obtain();
		msg.obj = aTask;
		h.sendMessage(msg);
	}
	
    public void init(){
    	start();
    	// wait for run() to make the handler, so that exeAtask and quit can use it at once
    	while (h == null) {
    		Thread.yield();
    	}
    }
    
    //构造消息处理器
	public void run() {
		Looper.prepare();
		loop = Looper.myLooper();
		super.run();
		h = new Handler() {
			public void handleMessage(Message msg) {
				// Messages with a null obj are ignored.
				if(msg.obj != null){
					AsynchTask aTask = (AsynchTask) msg.obj;
					aTask.start();
				}
			}
		};
		Looper.loop();
	}
	
	//停止消息处理器
	public void quit(){
		// Stops the loop; tasks still queued are dropped and never started.
		loop.quit();
	}
	
}
