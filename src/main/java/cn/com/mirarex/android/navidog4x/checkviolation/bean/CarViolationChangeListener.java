/*
 * A single-method callback: onChange() passes no data, so a listener has to re-read whatever it
 * watches.
 */
package cn.com.mirarex.android.navidog4x.checkviolation.bean;

public interface CarViolationChangeListener {

	/**数据发生变化时的回调
	 */
	void onChange();
}
