/*
 * load() replaces pois from FavoriteProviderUtil and redraws the list, and the anonymous adapter
 * draws each row from pois, checked and editMode at bind time. The top bar's right button switches
 * between viewing and editing, deleting every checked record when it leaves edit mode. A row click
 * either toggles that row's check or opens the POI detail. load() reads topBar, so
 * registerListener must run before setViewData or doRefreshView.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.option.action.OptionAction;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.util.db.FavoriteProviderUtil;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 地点列表（layout option_poi_list）：FavoriteProviderUtil中一类记录（1 收藏，3 常用地址，4 历史目的地）。
 * 点一行打开POI详情；右上“编辑”显示勾选框，勾选后点“删除”删除。返回本界面时重新读取列表。
 */
abstract class OptionPoiListEvent extends OptionSimpleEvent {
	/** 常用地址的槽位名：家、单位、地址1..3 */
	private static final int[] SLOT_NAMES = { R.string.option_home, R.string.option_company, R.string.option_address1,
			R.string.option_address2, R.string.option_address3 };

	/**
	 * FavoriteProviderUtil record type used for both query and delete; the value 3 also switches
	 * rows to named slots.
	 */
	private final int type;
	/**
	 * Replaced whole on each load. For type 3 an entry can be null, meaning an empty slot.
	 */
	private List<POIObject> pois = new ArrayList<POIObject>();
	/**
	 * Membership uses POIObject's equals and hashCode. load() clears it, so a selection never
	 * survives a reload or a mode change.
	 */
	private final Set<POIObject> checked = new HashSet<POIObject>();
	private boolean editMode;
	private SimpleTopBar topBar;
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return pois.size();
		}

		public Object getItem(int position) {
			return pois.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.option_common_list_item, parent, false);
			}
			POIObject poi = pois.get(position);
			TextView title = (TextView) convertView.findViewById(R.id.option_list_item_center_title);
			TextView content = (TextView) convertView.findViewById(R.id.option_list_item_center_content);
			// For type 3 the title comes from the row position, e.g. position 1 shows
			// option_company, and an empty slot shows no content.
			if (type == 3) {
				title.setText(SLOT_NAMES[position]);
				content.setText(poi == null ? "" : poi.getName());
			} else {
				title.setText(poi.getFitName());
				content.setText(poi.getAddress());
			}
			CheckBox box = (CheckBox) convertView.findViewById(R.id.option_list_item_checkbox);
			// The checkbox takes neither focus nor clicks, so a row click reaches the ListView's
			// item listener, which keeps checked up to date.
			box.setFocusable(false);
			box.setClickable(false);
			box.setVisibility(editMode && poi != null ? View.VISIBLE : View.GONE);
			// Set on every bind, because a recycled row would otherwise keep an earlier row's
			// check.
			box.setChecked(checked.contains(poi));
			return convertView;
		}
	};

	OptionPoiListEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy, int titleId, int type) {
		super(tag, viewPara, proxy, titleId);
		this.type = type;
	}

	@Override
	public void registerListener(View view) {
		super.registerListener(view);
		topBar = (SimpleTopBar) view.findViewById(R.id.option_top_layout);
		topBar.setSuperRightBtnVisibility(View.VISIBLE);
		topBar.setOnClickListener(new SimpleTopBarClickListener() {
			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				if (btnId == SuperTopBar.SUPERTOPBUTTONID.SUPER_L_LEFT) {
					goBack();
				} else if (btnId == SuperTopBar.SUPERTOPBUTTONID.SUPER_RIGHT) {
					// In edit mode the button deletes each checked POI of this type, then
					// refreshes NaviManager's POIs. With nothing checked it only leaves edit mode.
					if (editMode) {
						for (POIObject poi : checked) {
							FavoriteProviderUtil.deleteDataByUniquenessAndType(context, poi, type);
						}
						NaviManager.getNaviManager().updateMyPois();
					}
					// The mode flips before load() so the button text matches the new mode; after
					// a delete it reads option_edit again.
					editMode = !editMode;
					load();
				}
			}
		});
		ListView list = (ListView) view.findViewById(R.id.option_poi_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				POIObject poi = pois.get(position);
				// Empty frequent-address slots ignore clicks.
				if (poi == null) {
					return;
				}
				if (editMode) {
					// remove returns false when the POI was not checked, so one click toggles it
					// either way.
					if (!checked.remove(poi)) {
						checked.add(poi);
					}
					adapter.notifyDataSetChanged();
				} else {
					ViewPara vp = new ViewPara();
					// OptionViewFactory maps 1073741846 to the option_detail layout. The detail
					// screen receives the POI as obj.
					vp.actionType = 1073741846;
					vp.obj = poi;
					sendActionAndPushHistory(vp, OptionAction.class);
				}
			}
		});
	}

	@Override
	public void setViewData(OPTION_VIEW_TYPE viewType, Object obj) {
		// Both arguments are ignored; the list always comes from the database.
		load();
	}

	/** OptionViewHandler.back refreshes the list when the screen shows again (e.g. after the detail). */
	@Override
	public void doRefreshView(ViewPara para) {
		load();
	}

	private void load() {
		checked.clear();
		pois = type == 3 ? FavoriteProviderUtil.queryOfenAddresses(context, false) : FavoriteProviderUtil.queryAlls(context, type);
		topBar.setRightBtnText(context.getString(editMode ? R.string.option_delete : R.string.option_edit));
		adapter.notifyDataSetChanged();
	}
}
