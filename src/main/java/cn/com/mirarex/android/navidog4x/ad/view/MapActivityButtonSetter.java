/*
 * Two fixed instances exist, each owning one ActivityConfigurationContent that points back to it.
 * The on/off state is read lazily from the shared preference on the first isShow and then kept in
 * memory; open and close change only that memory copy. Both instances read the same
 * showActivityKey preference.
 */
package cn.com.mirarex.android.navidog4x.ad.view;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.util.InitPreferenceUtil;

/**
 * 活动按钮开关: one of the two activities of the user centre. Its button shows once the activity
 * has a page and the user has not switched it off (the page's checkbox, saved as showActivityKey).
 */
public class MapActivityButtonSetter {
	private static final MapActivityButtonSetter activity1 = new MapActivityButtonSetter();
	private static final MapActivityButtonSetter activity2 = new MapActivityButtonSetter();

	private final ActivityConfigurationContent content = new ActivityConfigurationContent();
	private Boolean opened;

	private MapActivityButtonSetter() {
		content.setter = this;
	}

	public static MapActivityButtonSetter getMyActivity1Instance() {
		return activity1;
	}

	public static MapActivityButtonSetter getMyActivity2Instance() {
		return activity2;
	}

	public ActivityConfigurationContent getConfigurationContent() {
		return content;
	}

	public void open() {
		opened = true;
	}

	public void close() {
		opened = false;
	}

	public boolean isShow() {
		// Null means the preference has not been read yet; after the first read it is not
		// consulted again in this process.
		if (opened == null) {
			opened = InitPreferenceUtil.readSharedBoolean(NaviApplication.getInstance(), "showActivityKey", true);
		}
		return opened && content.getPageUrl() != null;
	}

	/** The mark key (e.g. the NEW icon) shows until closed. */
	public boolean isShow(String key) {
		return isShow() && InitPreferenceUtil.readSharedBoolean(NaviApplication.getInstance(), key, true);
	}

	public void close(String key) {
		// Stores false under the key, so isShow(key) stays false for that key from then on, across
		// restarts.
		InitPreferenceUtil.saveSharedBoolean(NaviApplication.getInstance(), key, false);
	}
}
