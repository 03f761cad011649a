/*
 * Renders highway guide entries as a vertical stack of fixed-width cards, with an expand/collapse
 * button below them. setData stores the array and calls updateView, which removes all children and
 * rebuilds them from mData. Collapsed, it shows at most the first two entries; expanded, it shows
 * every entry; the button appears whenever the array holds more than two. Clicking the button
 * flips isShowMore and rebuilds, so the expanded state carries over to later setData calls. Each
 * card takes its corner shape from its position in the full array, and its colour and icons from
 * item.type.
 */
package com.ellaza.enavi.ar.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.enavi.ar.R;
import com.ellaza.enavi.ar.ui.util.DensityUtil;
import com.ellaza.mapdal.NaviCoreUtil;
import com.ellaza.navi.HighwayGuideItem;

import java.util.ArrayList;

public class HighWayGuideView extends LinearLayout {

	/** 高速路出口Item宽度（dp） */
	private final int WIDGET_WEIGHT = 150;
	private ImageButton moreBtn;
	private LayoutInflater inflater;
	private HighwayGuideItem[] mData;
	private ArrayList<View> views = new ArrayList<View>();
	/**
	 * Collapsed by default; only the more button's click changes it.
	 */
	private boolean isShowMore = false;
	

	public HighWayGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HighWayGuideView(Context context) {
		super(context);
		init();
	}

	private void init() {
		this.setOrientation(LinearLayout.VERTICAL);
		inflater = LayoutInflater.from(getContext());
	}

	public void setData(HighwayGuideItem[] data) {
		mData = data;
		updateView();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Safe to call repeatedly because it starts from an empty layout each time.
	 */
	private void updateView() {
		
		views.clear();
		removeAllViews();
		if (mData == null || mData.length == 0) {
			return;
		}
		// 一个一个的添加，防止某个Item数据为空
		for (int i = 0; i < mData.length; i++) {
			// With isShowMore false, only indices 0 and 1 are tried. A null entry still uses up
			// one of those two slots, since addItem skips it without adding a view.
			if (i > 1 && !isShowMore) {
				break;
			}
			addItem(mData[i], i);
		}
		// With 5 items: collapsed shows 2 cards plus the button, expanded shows 5 cards plus the
		// button.
		if (mData.length > 2) {			
			addMoreButton();
		}

	}

	private void addItem(HighwayGuideItem item, int index) {
		if (item == null) {
			return;
		}
		// With a null root, the layout_* attributes of the item's XML root are not applied, so the
		// size is set explicitly below.
		View itemView = inflater.inflate(R.layout.high_way_guide_item, null);
		itemView.setBackground(buildBackgroundDrawable(item, index));
		// 设置左上角ICON
		setTopLeftImage(item, itemView);
		// 设置离出口距离
		TextView distanceTextView = (TextView) itemView.findViewById(R.id.tv_distance);
		distanceTextView.setText(buildDistanceStr(item.distance));
		// 白底蓝字出口名称
		TextView roadNameTextView = (TextView) itemView.findViewById(R.id.tv_road_name);
		roadNameTextView.setText(item.name);
		// 重置布局大小
		LinearLayout.LayoutParams params = resetParams(item, index, roadNameTextView);
		itemView.setLayoutParams(params);
		addView(itemView);
		
	}

	/**
	 * A new button is built on every rebuild and always goes last, under the cards.
	 */
	private void addMoreButton() {
		moreBtn = new ImageButton(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), WIDGET_WEIGHT), DensityUtil.dip2px(getContext(), 16));
		moreBtn.setLayoutParams(params);
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(getResources().getColor(R.color.high_way_guide_more_btn_bg));
		float b = getResources().getDimension(R.dimen.high_way_guide_item_bg_corners);
		// The eight values are x/y radius pairs for top-left, top-right, bottom-right and
		// bottom-left, so only the bottom corners are rounded here.
		shape.setCornerRadii(new float[] { 0, 0, 0, 0, b, b, b, b });
		shape.setStroke(1, getResources().getColor(R.color.high_way_guide_more_btn_bg));

		moreBtn.setBackground(shape);
		Drawable drawable;
		int id;
		// The icon reflects the current state, because the button is recreated after every toggle.
		if (isShowMore) {
			id = R.drawable.ic_high_way_guide_expanded;
		} else {
			id = R.drawable.ic_high_way_guide_expand;
		}
		drawable = this.getResources().getDrawable(id);
		moreBtn.setImageDrawable(drawable);
		moreBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowMore = ! isShowMore;
				updateView();
			}
		});
		addView(moreBtn);
	}

	/**
	 * The height starts at 56dp and grows by one font height for each name line past the first.
	 * For example, a 16dp font fits 144/16 = 9 characters per line. A 20-character name then needs
	 * ceil(20/9) = 3 lines, giving 56 + 2*16 = 88dp.
	 */
	private LinearLayout.LayoutParams resetParams(HighwayGuideItem item, int index, TextView roadNameTextView) {
		float height = 56;// 每个item基础高度固定56dp
		// 高速路名字字体大小
		int fontSizeDip = DensityUtil.px2dip(getContext(), roadNameTextView.getTextSize());
		// 每行文字可用宽度（dp）
		int straightLineTextSize = 144;
		// 出行一行可以容纳多少字
		int rowTextSize = straightLineTextSize / fontSizeDip;
		// 一共需要显示多少行
		int rowNumber = (int) Math.ceil(item.name.length() / (float) rowTextSize);
		
		if (rowNumber > 1) {
			height += (rowNumber - 1) * fontSizeDip;
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), WIDGET_WEIGHT), DensityUtil.dip2px(getContext(), height));
		// The 2px gap separates stacked cards; the first card has none.
		if (index != 0) {
			params.topMargin = 2;
		}

		return params;
	}

	/**
	 * The unit suffix depends only on the raw metres: up to and including 1000 gets "m", and
	 * anything above gets "km".
	 */
	private String buildDistanceStr(int distance) {

		String dis = NaviCoreUtil.distance2String(distance, 0, true).distanceString;
		if (distance <= 1000) {
			return dis + "m";
		}
		return dis + "km";
	}

	/**
	 * 设置左上方icon和drawable
	 */
	private void setTopLeftImage(HighwayGuideItem item, View view) {

		View v1 = view.findViewById(R.id.v_high_way_guide_item_iv_1);
		View v2 = view.findViewById(R.id.v_high_way_guide_item_iv_2);
		View v3 = view.findViewById(R.id.v_high_way_guide_item_iv_3);

		// Type 5 shows only the station icon. Types 3 and 4 show three icons: park, gas and food.
		// Every other type shows the exit icon alone.
		switch (item.type) {
		case 5:
			v1.setVisibility(View.VISIBLE);
			v1.setBackground(this.getResources().getDrawable(R.drawable.ic_high_way_guide_station));
			v2.setVisibility(View.GONE);
			v3.setVisibility(View.GONE);
			break;
		case 3:
		case 4:
			v1.setVisibility(View.VISIBLE);
			v1.setBackground(this.getResources().getDrawable(R.drawable.ic_high_way_guide_park));
			v2.setVisibility(View.VISIBLE);
			v2.setBackground(this.getResources().getDrawable(R.drawable.ic_high_way_guide_gas));
			v3.setVisibility(View.VISIBLE);
			v3.setBackground(this.getResources().getDrawable(R.drawable.ic_high_way_guide_food));
			break;
		default:
			v1.setVisibility(View.VISIBLE);
			v1.setBackground(this.getResources().getDrawable(R.drawable.ic_high_way_guide_out));
			v2.setVisibility(View.GONE);
			v3.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 这里已经限定了代表不同的高速路出口 背景色
	 */
	private GradientDrawable buildBackgroundDrawable(HighwayGuideItem item, int index) {
		// Corner choice uses mData.length, not the number of cards actually shown.
		GradientDrawable shape = new GradientDrawable();
		float b = getResources().getDimension(R.dimen.high_way_guide_item_bg_corners);

		// A single entry is rounded on all four corners.
		if (mData.length == 1) {
			shape.setCornerRadius(b);
		} else {
			// The first of several entries rounds only its top corners.
			if (index == 0) {
				shape.setCornerRadii(new float[] { b, b, b, b, 0, 0, 0, 0 });
			} else if (index == mData.length - 1 && mData.length == 2) {
				shape.setCornerRadii(new float[] { 0, 0, 0, 0, b, b, b, b });
			} else if (index == mData.length - 1) {
				shape.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, 0, 0 });
			}// 如果是中间的，就不做任何设置
		}
		// Types 3 and 4 are green; every other type, including 2, is blue.
		switch (item.type) {
		case 2:
			shape.setColor(getResources().getColor(R.color.high_way_guide_item_bg_blue));
			break;
		case 3:
		case 4:
			shape.setColor(getResources().getColor(R.color.high_way_guide_item_bg_green));
			break;
		default:
			shape.setColor(getResources().getColor(R.color.high_way_guide_item_bg_blue));
			break;
		}
		return shape;
	}

}
