/*
 * Shows POI search results with a page tool in a footer, marking the search keys in names and
 * addresses. addItems stores the array and the list type, and the type decides which leading rows
 * are headers and whether gas prices are shown. Page buttons go to OnPageClickListener, and row
 * buttons go to the adapter's listeners under the keys tomap and navi.
 */
package cn.com.mirarex.android.navidog4x.util.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.search.module.constants.SearchDataConstants.SCH_RESULT_LIST_TYPE;

/** The search result list: POI rows with map and navigate buttons, and a page tool below. */
public class FeatureListView extends FeatureItemsListView<POIObject> {
	public interface OnPageClickListener {
		void onPrePage();

		void onNextPage();
	}

	private final View tools;
	private final View prev;
	private final View next;
	private final TextView label;
	/**
	 * Read when a page button is clicked; with none set, clicks do nothing.
	 */
	private OnPageClickListener pageListener;
	/**
	 * Picks header rows in isHeader and the gas price prefix in bindRow.
	 */
	private SCH_RESULT_LIST_TYPE showType = SCH_RESULT_LIST_TYPE.totalPoi;
	/**
	 * When true, rows hide the navigate button.
	 */
	private boolean otherModel;
	private String searchKey;
	private String addSearchKey;

	public FeatureListView(Context context, AttributeSet attrs) {
		super(context, attrs, new POIObject[0]);
		// Inflated without attaching so that addFooterView below adds it; the tool views are found
		// in it before it joins the list.
		View footer = LayoutInflater.from(context).inflate(R.layout.sch_result_list_tools, this, false);
		tools = footer.findViewById(R.id.sch_result_list_tools);
		prev = footer.findViewById(R.id.sch_result_list_prev);
		next = footer.findViewById(R.id.sch_result_list_next);
		label = (TextView) footer.findViewById(R.id.sch_result_list_page);
		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pageListener != null) {
					pageListener.onPrePage();
				}
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pageListener != null) {
					pageListener.onNextPage();
				}
			}
		});
		// The footer is added as not selectable, so taps on it do not count as item clicks.
		addFooterView(footer, null, false);
	}

	public void setOnPageClickListner(OnPageClickListener listener) {
		pageListener = listener;
	}

	/**
	 * text is the page label between the buttons; hiding the tools only affects the
	 * sch_result_list_tools view, not the whole footer.
	 */
	public void setToolState(boolean show, boolean prevEnabled, String text, boolean nextEnabled) {
		tools.setVisibility(show ? View.VISIBLE : View.GONE);
		prev.setEnabled(prevEnabled);
		next.setEnabled(nextEnabled);
		label.setText(text);
	}

	/** The key marked in the rows' names. */
	public void setSearchKey(String key) {
		searchKey = key;
	}

	/** The key marked in the rows' addresses. */
	public void setAddSearchKey(String key) {
		addSearchKey = key;
	}

	/**
	 * Only stores the data; call refresh afterwards so the rows redraw with the new type.
	 */
	public void addItems(POIObject[] pois, SCH_RESULT_LIST_TYPE type, boolean isOtherModel) {
		addItems(pois);
		showType = type;
		otherModel = isOtherModel;
	}

	@Override
	protected void bindRow(View row, POIObject poi, int position, AdapterView<?> listView) {
		// Header rows show the type name instead of the address and hide both buttons.
		boolean header = isHeader(position);
		CharSequence detail = header ? poi.getTypeName() : mark(poi.getAddress(), addSearchKey);
		// A distance is shown only when it is positive; for example, 350 with address "X" gives
		// "350米  X".
		if (!header && poi.getDis() > 0) {
			detail = TextUtils.concat(poi.getDis() + "米  ", detail == null ? "" : detail);
		}
		// Any row, header or not, gets the price prefix in gas price lists; for example, price 7.5
		// gives "油价 7.5  " before the rest.
		if (showType == SCH_RESULT_LIST_TYPE.gaspricePoi && poi.getPrice() != null) {
			detail = TextUtils.concat("油价 " + poi.getPrice() + "  ", detail);
		}
		((TextView) row.findViewById(R.id.feature_item_name)).setText(TextUtils.concat((position + 1) + ". ", mark(poi.getName(), searchKey)));
		((TextView) row.findViewById(R.id.feature_item_detail)).setText(detail);
		View tomap = row.findViewById(R.id.feature_item_tomap);
		View navi = row.findViewById(R.id.feature_item_navi);
		tomap.setVisibility(header ? View.GONE : View.VISIBLE);
		// Navigate is hidden on headers and in the other model; map is hidden only on headers.
		navi.setVisibility(header || otherModel ? View.GONE : View.VISIBLE);
		bindButton(tomap, "tomap", listView, position);
		bindButton(navi, "navi", listView, position);
	}

	/** The text with each place of key in it in blue. */
	private static CharSequence mark(String text, String key) {
		if (text == null || TextUtils.isEmpty(key)) {
			// With no key the text comes back unchanged, and a null text stays null.
			return text;
		}
		SpannableString span = new SpannableString(text);
		// Matches do not overlap: for "abcab" with key "ab", it marks 0 to 2, then searches from 2
		// and marks 3 to 5, then finds nothing more.
		for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
			span.setSpan(new ForegroundColorSpan(0xFF2196F3), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** Station and bus-line rows lead the first online page. */
	private boolean isHeader(int position) {
		// For example, in stationAndBus positions 0 and 1 are headers and position 2 is an
		// ordinary POI row.
		switch (showType) {
		case oneStation:
		case oneBusLine:
			return position == 0;
		case stationAndBus:
			return position < 2;
		default:
			return false;
		}
	}
}
