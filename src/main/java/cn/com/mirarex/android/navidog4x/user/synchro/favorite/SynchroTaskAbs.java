/*
 * Base for one synchronisation task. resultCode starts as RESULT_ERROR, so a task that finishes
 * without setting it counts as failed.
 */
package cn.com.mirarex.android.navidog4x.user.synchro.favorite;

/**
 * 一项同步任务（收藏、常用地址）；结果码见常量。
 */
public abstract class SynchroTaskAbs {
	public static final int RESULT_SUCCESS = 0;
	/** 数量超出服务器的同步上限 */
	public static final int RESULT_OVERFLOW = 1;
	public static final int RESULT_ERROR = -1;

	protected int resultCode = RESULT_ERROR;

	public int getResultCode() {
		return resultCode;
	}

	/** 开始任务，完成后（主线程）调用done */
	public abstract void start(Runnable done);
}
