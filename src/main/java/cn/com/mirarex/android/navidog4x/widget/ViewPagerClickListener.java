/*
 * Callback that reports a pager click's event type and page index.
 */
package cn.com.mirarex.android.navidog4x.widget;

public interface ViewPagerClickListener {
    void onViewPagerClick(ViewPagerWidget.CLICKEVENTTYPE clickEventType,int pageIndex);
}
