/*
 * Base for synchronisation observers: subclasses receive progress fractions and the finished task
 * list, and can fold that list into one outcome with finalOutcomeCode.
 */
package cn.com.mirarex.android.navidog4x.user.synchro.favorite;

import java.util.List;

/**
 * 同步中心的观察者：同步进度（0到1）和完成时的任务列表。
 */
public abstract class SynchroCenterObserver {

	public abstract void progress(double value);

	public abstract void complete(List<SynchroTaskAbs> synchroTaskList);

	/** 1 有任务超出同步上限，-1 有任务失败，0 全部成功 */
	protected int finalOutcomeCode(List<SynchroTaskAbs> synchroTaskList) {
		int code = SynchroTaskAbs.RESULT_SUCCESS;
		for (SynchroTaskAbs task : synchroTaskList) {
			// Overflow wins at once: [ERROR, OVERFLOW] gives 1, [SUCCESS, ERROR] gives -1, and an
			// empty list gives 0.
			if (task.getResultCode() == SynchroTaskAbs.RESULT_OVERFLOW) {
				return SynchroTaskAbs.RESULT_OVERFLOW;
			}
			if (task.getResultCode() != SynchroTaskAbs.RESULT_SUCCESS) {
				code = SynchroTaskAbs.RESULT_ERROR;
			}
		}
		return code;
	}
}
