/*
 * Builds the data-store list screen from DataManager, one row per package, and turns button taps
 * into actions. doRefreshView clears the rows and adds a header row. It then adds one row per
 * province package, followed by the two camera packages and the base data package. addPackage
 * derives each row's text and button from the package's free items. Clicks send a row action with
 * its package, open the activation-code page or open the pay store. Any DataManager state change
 * rebuilds the list while the view is attached.
 */
package cn.com.mirarex.android.navidog4x.datastore.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.datastore.module.DataManager;
import cn.com.mirarex.android.navidog4x.datastore.module.DataStoreModule;
import cn.com.mirarex.android.navidog4x.datastore.module.OnDataStateChangedListener;
import cn.com.mirarex.android.navidog4x.datastore.module.enumDataManagerState;
import cn.com.mirarex.android.navidog4x.datastore.module.data.NStoreArea;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseDataItem;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseDataPackage;
import cn.com.mirarex.android.navidog4x.paystore.action.PayStoreAction;

import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

/**
 * 数据列表: 全部数据、省市、电子眼和基础数据,每行显示大小、版本和状态;
 * 免费数据可下载、暂停、删除、更新,需认证的数据可购买;另有激活码入口
 */
public class DataStoreViewEvent extends ViewEventAbs implements OnDataStateChangedListener {
	private LinearLayout mRows;

	public DataStoreViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}

	@Override
	public void registerListener(View view) {
		super.registerListener(view);
		// mRows is set here, so registerListener must run before doRefreshView, which clears and
		// refills this container.
		mRows = (LinearLayout) view.findViewById(R.id.datastore_rows);
		view.findViewById(R.id.datastore_active).setOnClickListener(this);
		// Routes every DataManager state change to onStateChanged, which rebuilds the list.
		DataManager.addOnDataManagerStateListener(this);
	}

	@Override
	public void doRefreshView(ViewPara para) {
		mRows.removeAllViews();
		// Until the data is ready, only a placeholder row is shown. A later state change rebuilds
		// the list.
		if (!DataManager.isDataInited()) {
			addRow("正在获取数据列表...", null, null);
			return;
		}
		// The count covers the province packages only, not the three packages appended below.
		addRow(DataManager.getChinaZonePackage().getZoneName() + " (" + DataManager.getAllDataPackages().size() + ")", null, null);
		// The list is copied so that appending the extra packages leaves DataManager's own list
		// unchanged.
		List<BaseDataPackage> packs = new ArrayList<BaseDataPackage>(DataManager.getAllDataPackages());
		packs.add(DataManager.getBaseCmrData());
		packs.add(DataManager.getAdvancedCmrData());
		packs.add(DataManager.getBaseData());
		for (BaseDataPackage pack : packs) {
			addPackage(pack);
		}
	}

	private void addPackage(BaseDataPackage pack) {
		// The row's status and progress come from these free items, not from the package's merged
		// state.
		List<BaseDataItem> items = DataStoreModule.getFreeItems(pack);
		long size = 0, local = 0;
		int loading = 0, waiting = 0, paused = 0, done = 0;
		boolean update = false;
		for (BaseDataItem item : items) {
			size += item.getFileSize();
			local += item.getLocalFileSize();
			// Counts items per state code: 2 downloading, 3 waiting, 1 partial, 4 done.
			loading += item.getState() == 2 ? 1 : 0;
			waiting += item.getState() == 3 ? 1 : 0;
			paused += item.getState() == 1 ? 1 : 0;
			done += item.getState() == 4 ? 1 : 0;
			update |= item.isUpdate();
		}
		String state;
		int action = 0;
		// With no free items, the merged package state decides the text, and there is no button
		// (action 0).
		if (items.isEmpty()) {
			state = pack.getState() == 4 ? "已下载" : "未下载";
		} else if (loading > 0) {
			state = "下载中 " + percent(local, size);
			action = 6002;
		} else if (waiting > 0) {
			state = "等待下载";
			action = 6002;
		} else if (paused > 0) {
			state = "已暂停 " + percent(local, size);
			action = 6001;
		} else if (done == items.size()) {
			state = update ? "有更新" : "已下载";
			action = update ? 6001 : 6003;
		} else {
			state = "未下载";
			action = 6001;
		}
		// Indexed by action minus 6001: 6001 is download, 6002 is pause, 6003 is delete.
		String[] labels = { "下载", "暂停", "删除" };
		// Uses the map item's version first and the navi item's otherwise. If both are null, the
		// row text shows "null".
		String version = pack.getMapDataItem().getVersionName() != null ? pack.getMapDataItem().getVersionName() : pack.getNaviDataItem().getVersionName();
		// The size is rounded up to whole KB: 1025 bytes gives (1025+1023)/1024 = 2KB, and 0 bytes
		// gives 0KB.
		View row = addRow(pack.getProvinceName() + "  " + (pack.getFileSize() + 1023) / 1024 + "KB  " + version + "  " + state,
				action == 0 ? null : update && action == 6001 ? "更新" : labels[action - 6001], pack);
		// The action code is stored under a key so that the default tag can hold the package.
		// onClick reads both tags.
		row.findViewById(R.id.datastore_row_action).setTag(R.id.datastore_row_action, action);
		// Unverified packages get a buy button, except the base data package. The cast requires
		// the row layout's root to be a LinearLayout.
		if (!pack.isVerify() && pack != DataManager.getBaseData()) {
			Button buy = new Button(context);
			buy.setText("购买");
			buy.setTag(pack);
			buy.setOnClickListener(this);
			((LinearLayout) row).addView(buy);
		}
	}

	private static String percent(long local, long size) {
		// Returns a whole-number percentage, truncated: 512 of 2048 gives 25%. A size of 0 gives
		// 0% instead of dividing by zero.
		return (size == 0 ? 0 : local * 100 / size) + "%";
	}

	private View addRow(String text, String button, BaseDataPackage pack) {
		// Each row is inflated fresh. Header rows pass null for both the button text and the
		// package.
		View row = View.inflate(context, R.layout.datastore_list_item, null);
		((TextView) row.findViewById(R.id.datastore_row_text)).setText(text);
		Button action = (Button) row.findViewById(R.id.datastore_row_action);
		if (button == null) {
			action.setVisibility(View.GONE);
		} else {
			action.setText(button);
			action.setTag(pack);
			action.setOnClickListener(this);
		}
		mRows.addView(row);
		return row;
	}

	@Override
	public void onClick(View view) {
		// Action 1002 opens the activation-code page and records it in the history.
		if (view.getId() == R.id.datastore_active) {
			ViewPara para = new ViewPara();
			para.setActionType(1002);
			sendActionAndPushHistory(para);
		} else if (view.getId() == R.id.datastore_row_action) {
			FuncPara para = new FuncPara();
			// Sends the stored code (6001 to 6003) with the row's package as the FuncPara object.
			para.setActionType((Integer) view.getTag(R.id.datastore_row_action));
			para.setObj(view.getTag());
			sendAction(para);
		} else {
			// Only buy buttons reach this branch. Their tag is the package, whose province name
			// selects the area in the pay store.
			ViewPara para = new ViewPara();
			para.setActionType(3001);
			para.setObj(new NStoreArea(((BaseDataPackage) view.getTag()).getProvinceName()));
			sendActionAndPushHistory(para, PayStoreAction.class);
		}
	}

	@Override
	public void onStateChanged(enumDataManagerState state) {
		onRefreshChanged();
	}

	@Override
	public void onRefreshChanged() {
		// Skips the rebuild while the list is detached from its parent.
		if (parentView.getParent() != null) {
			doRefreshView(viewPara);
		}
	}
}
