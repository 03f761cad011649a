/*
 * Shared base for the search screens' event classes; it only passes tag, view parameters and
 * activity proxy up to ViewEventAbs, which supplies all default behaviour.
 */
package cn.com.mirarex.android.navidog4x.search.view;


import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/** Base of the search screens' events: empty defaults, back leaves the screen. */
public abstract class SearchViewEventAbs extends ViewEventAbs {
	public SearchViewEventAbs(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}
}
