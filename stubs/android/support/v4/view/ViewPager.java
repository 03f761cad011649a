// Stand-in for the support library's ViewPager (android.support.v4, served only as an AAR): the type
// the real-goods shop's page callbacks return.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewPager extends ViewGroup {
	public ViewPager(Context context) {
		super(context);
	}
}
