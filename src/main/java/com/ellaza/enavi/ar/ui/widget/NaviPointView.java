/*
 * Places a waypoint or end-point marker on a supplied RelativeLayout at a screen position
 * projected from the point's NDS coordinate. Callers set the point, the end flag, the index and
 * wayPointSize, then call build. build calls rebuildXY to turn the projected fractions into
 * pixels. It then chooses a left or right edge marker when the projection lies off-screen, or
 * otherwise a full icon with name and distance. Finally it adds itself to baseView. Screen size is
 * read only in the constructor that takes baseView.
 */
package com.ellaza.enavi.ar.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.enavi.ar.NaviDataManager;
import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.log.Log;
import com.ellaza.enavi.ar.ui.entity.NaviPoint;
import com.ellaza.enavi.ar.ui.util.DensityUtil;
import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.mapdal.NdsPoint;

public class NaviPointView extends LinearLayout {

	private final String TAG = "NaviPointView";
	private RelativeLayout baseView;
	// 经过计算后，AR canvas中的x
	private int rebuildX;
	// 经过计算后，AR canvas中的y
	private int rebuildY;
	// 屏幕宽度
	private int displayWidth;
	// 屏幕高度
	private int displayHeight;
	// 如果是终点，为true
	private boolean isEndPoint;
	// 加载布局这种不同场景需要的布局
	private View mView;

	private NaviPoint poiInfoBean;

	public NaviPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * baseView receives this view in build, so this constructor must be used before build is
	 * called.
	 */
	public NaviPointView(Context context, RelativeLayout baseView) {
		super(context);
		this.baseView = baseView;
		getScreenSize();
	}

	public void setEndPoint(boolean endPoint) {
		this.isEndPoint = endPoint;
	}

	public void setPoint(NaviPoint poiInfoBean) {
		this.poiInfoBean = poiInfoBean;
	}

	/**
	 * 加载点，并且显示在Canvas上
	 */
	public void build() {
		// 这里面需要处理 点 上的布局设计，根据真实出点和AR canvas进行布局
		if (poiInfoBean == null || poiInfoBean.getPos() == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// 将Mapbar点 转成 笛卡尔点，之后再得到AR Canvas上的点 ，(x,y)找到布局，放置就可以
		rebuildXY();
		// The margins set in each branch place the marker within baseView.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// The x value is 0 or below when the projection falls left of the screen, or was forced
		// left by rebuildXY.
		if (rebuildX <= 0) {
			// 点显示还是名称显示 ，左方 (终点or途经点)
			mView = inflater.inflate(R.layout.navi_point_view_simple, this);
			if (isEndPoint) {
				mView.setBackgroundResource(R.drawable.navi_way_end_point_left);
			} else {
				// With more than one waypoint, the edge marker shows the one-based index, so index
				// 0 displays "1".
				if (wayPointSize > 1) {
					mView.setBackgroundResource(R.drawable.navi_way_point_more_left);
					TextView textView = (TextView) mView.findViewById(R.id.tv_bg);
					textView.setText(String.valueOf(index + 1));
					textView.setPadding(DensityUtil.dip2px(getContext(), 6), textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
				} else {
					mView.setBackgroundResource(R.drawable.navi_way_point_simple_left);
				}
			}
			params.leftMargin = 0;
			params.topMargin = rebuildY;
		} else if (rebuildX >= displayWidth) {
			// 点显示 还是 名称显示 ，右方 (终点or途经点)
			mView = inflater.inflate(R.layout.navi_point_view_simple, this);
			if (isEndPoint) {
				mView.setBackgroundResource(R.drawable.navi_way_end_point_right);
			} else {
				if (wayPointSize > 1) {
					mView.setBackgroundResource(R.drawable.navi_way_point_more_right);
					TextView textView = (TextView) mView.findViewById(R.id.tv_bg);
					textView.setText(String.valueOf(index + 1));
					textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), DensityUtil.dip2px(getContext(), 6), textView.getPaddingBottom());
				} else {
					mView.setBackgroundResource(R.drawable.navi_way_point_simple_right);
				}
			}
			// Pinned 38dp in from the right edge of the screen.
			params.leftMargin = displayWidth - DensityUtil.dip2px(getContext(), 38);
			params.topMargin = rebuildY;
		} else {
			// 图标 可显示文字 和 距离
			params.leftMargin = rebuildX;
			params.topMargin = rebuildY;
			// findViewById below searches this view, which now holds the inflated layout.
			mView = inflater.inflate(R.layout.navi_point_view_full, this);
			TextView icon = (TextView) findViewById(R.id.tv_icon);
			if (isEndPoint) {
				icon.setBackgroundResource(R.drawable.navi_way_end_point_normal);
			} else {
				icon.setBackgroundResource(R.drawable.navi_way_point_normal);
			}
			TextView tvName = (TextView) findViewById(R.id.tv_right_top);
			tvName.setText(poiInfoBean.getName());

			// 名称宽度再加20dp
			float widthText = tvName.getPaint().measureText(poiInfoBean.getName()) + DensityUtil.dip2px(getContext(), 20);
			// Shifts left so the name plus 20dp fits on screen. For example, with a width of 1080,
			// x = 1000 and a text width of 200: since 80 < 200, leftMargin becomes 880.
			if ((displayWidth - rebuildX) < widthText) {
				params.leftMargin = (int) (displayWidth - widthText);
			}

			TextView tvKm = (TextView) findViewById(R.id.tv_right_bottom);
			// Hidden when rebuildXY produced no distance and none was set earlier.
			if (TextUtils.isEmpty(poiInfoBean.getDistance())) {
				tvKm.setVisibility(GONE);
			} else {
				tvKm.setVisibility(VISIBLE);
				tvKm.setText(poiInfoBean.getDistance());
			}

		}
		baseView.addView(this, params);
	}

	/**
	 * 将NDS 或者 Mapbar的Point，转成笛卡尔坐标系
	 */
	private void rebuildXY() {
		// A null projection becomes {0,0,0}, which gives x = 0 and so the left-edge marker.
		NdsPoint ndsPoint = new NdsPoint(poiInfoBean.getPos());
		/**
		 * <h1>AR Canvas width 比例</h1>
		 * <p>
		 * <p>
		 * <p>
		 * 返回的float[]例如 0.5 , 0.3 , 12.00
		 * </p>
		 * <h3>0.5:代表按照x轴 ,位于显示宽度 50%的位置</h3>
		 * <p>
		 * <h3>0.3:代表按照y轴 ,位于显示高度 30%的位置</h3>
		 * <p>
		 * <h3>12.00:代表与车辆距离</h3>
		 */
		float[] position = NaviDataManager.getInstance().pointNds2Screen(ndsPoint);
		if (position == null) {
			position = new float[] { 0, 0, 0 };
		}
		/*
		 * 如果为Y为负数，手动设置到中心位置
		 */
		if (position[1] < 0) {
			position[1] = 0.5f;
		} else if (position[1] > 0.8f) {
			position[1] = 0.5f;
			if (position[0] > 0.5f) {
				// 释放到右方(终点or途经点)
				position[0] = 2.0f;
			} else {
				// 释放到左方(终点or途经点)
				position[0] = -1f;
			}
		}
		rebuildX = (int) (displayWidth * position[0]);
		rebuildY = (int) (displayHeight * position[1]);
		String distance = null;
		// The distance is updated only for a three-value result with a non-zero distance;
		// otherwise any earlier distance on the point stays.
		if (position.length == 3 && position[2] != 0) {
			// XXm,YYkm
			distance = buildDistanceStr((int) position[2]);
			// 与车辆距离
			poiInfoBean.setDistance(distance);
		}
		Log.i(TAG + " NaviPointManager", "rebuildXY x=" + rebuildX + ",y=" + rebuildY + ",distance=" + distance);
	}

	/**
	 * 构造距离字符串，其中源数据单位是米（m）
	 */
	private String buildDistanceStr(int distance) {
		// Returns null for an empty formatted string. The suffix is "m" up to and including 1000
		// metres, and "km" above that.
		String dis = NaviCoreUtil.distance2String(distance, 0, true).distanceString;
		if (TextUtils.isEmpty(dis)) {
			return null;
		}

		if (distance <= 1000) {
			return dis + "m";
		}
		return dis + "km";
	}

	/**
	 * 通过getResources 得到displayMetrics
	 */
	private void getScreenSize() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels;
		displayWidth = w_screen;
		displayHeight = h_screen;

	}

	/**
	 * Any value above 1 switches the edge markers to the numbered style.
	 */
	private int wayPointSize;

	public void wayPointSize(int wayPointSize) {
		this.wayPointSize = wayPointSize;
	}

	/**
	 * Zero-based position, shown as index + 1 on numbered edge markers.
	 */
	private int index;

	public void setIndex(int index) {
		this.index = index;
	}
}
