// Stand-in for the support library's PagerAdapter (served only as an AAR): the members the app's adapters override.
package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;

public abstract class PagerAdapter {
	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public Object instantiateItem(View container, int position) {
		return null;
	}

	public void destroyItem(View container, int position, Object object) {
	}

	public void startUpdate(View container) {
	}

	public void finishUpdate(View container) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}
}
