/*
 * Drives the keyword search screen: a title bar with an edit box, a city button and voice input, a
 * grid of hot categories, a list of past keywords, and a suggestion list that takes the place of
 * the scroll view while the user types. setCurrentView reads the stored keywords of type 5, keeps
 * the first 30 and adds a placeholder row when none remain, then builds the grid and the history
 * list from them. The text watcher, the SuggestListView and SuggestAbleListener share two one-shot
 * flags that decide whether the next text change or suggestion result is shown. Every search,
 * navigation, back and hot-category action goes out through the OnActionListener set by the host.
 */
package cn.com.mirarex.android.navidog4x.search.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.city.CityActivity;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.search.bean.SearchHistoryItem;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.util.db.FavoriteProviderUtil;
import cn.com.mirarex.android.navidog4x.util.db.SuggestionProviderUtil;
import cn.com.mirarex.android.navidog4x.util.widget.ViewWidgetAbs;
import cn.com.mirarex.android.navidog4x.util.widget.VoiceInput;
import cn.com.mirarex.android.navidog4x.util.widget.suggest.SuggestAble;
import cn.com.mirarex.android.navidog4x.util.widget.suggest.SuggestListView;
import cn.com.mirarex.android.navidog4x.util.widget.suggest.SuggestionUtil;
import cn.com.mirarex.android.navidog4x.widget.EditTopBar;
import cn.com.mirarex.android.navidog4x.widget.EditTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.framework.util.StringUtil;
import com.ellaza.android.search.offline.MPoiSearcher;
import com.ellaza.android.search.poi.InfoTypeObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/** 搜索初始界面UI */
public class SCHConditionView extends ViewWidgetAbs implements ISCHConditionView {

	/**
	 * Receives every outgoing action; most handlers test it for null and do nothing when no
	 * listener is set.
	 */
	private ISCHConditionView.OnActionListener mOnActionListener;
	private ListView ui8_keysearch_history_listview;
	private GridView ui8_keysearch_hottype;
	private ImageButton ui8_keysearch_midlayout_delbtn;
	private ListView ui8_keysearch_suggest_listview;
	private SuggestListView suggestlist;
	private EditTopBar ui8_keysearch_titlebar;

	/**
	 * These three counts split TypeAdapter's rows into sections in this order: often-used
	 * addresses, favorites, then history. Within this view only historyDataNumber is ever changed,
	 * by the clear-history row.
	 */
	private int oftenAddressNumber = 0;
	private int favoriteDataNumber = 0;
	private int historyDataNumber = 0;
	/**
	 * Grid labels in display order. The first and last are always shown and are routed by their
	 * text in the grid click handler. The middle three appear only when the hot-type list has a
	 * type with the same name. hottypepicarr must keep the same length and order.
	 */
	private String hottypenamearr[] = { "预订酒店", "餐饮美食", "宾馆住宿", "加油站", "附近" };
	private int hottypepicarr[] = {
			R.drawable.ui8_keysearch_hottype_yudinghotel,
			R.drawable.ui8_keysearch_hottype_catering,
			R.drawable.ui8_keysearch_hottype_hotel,
			R.drawable.ui8_keysearch_hottype_gas,
			R.drawable.ui8_keysearch_hottype_more
	};
	/**
	 * One slot fewer than the labels, because the last cell is routed by name and needs no code.
	 * It is indexed by grid position, filled in InitLayout and read in the grid click handler.
	 * Slot 0 is never written, since the first cell is also routed by name.
	 */
	private String[] hottypecode = new String[hottypenamearr.length - 1];


	/**搜索历史数据集*/
	List<Map<String, String>> searchHistoryData;
	/**
	 * Replaced by a new adapter on each InitLayout that has history; refresh only notifies it.
	 */
	private SearchHistoryAdapter searchHistoryAdapter;
	
	/** 为true时下一次输入内容变化不触发联想列表 */
	private boolean bisshowsuggest = false;
	/** 按下键盘搜索后为true，此时不再显示下一次的联想结果 */
	private boolean bispresskeyboard = false;

	private Context context;

	/** 点击开始导航 */
	OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getOnActionListener() != null) {
				getOnActionListener().startNavi(((POIObject) v.getTag()));
				FrameHelper.hideSoftKeyword(context, getCurrentEditText());
				MapNaviAnalysis.onEvent(getContext(), "navi_event",
						"搜索-历史标识点-开始导航");
			}
		}
	};
	/**
	 * Attached to the detail text of each history row. Passing a null key with type 5 deletes
	 * every stored search keyword, and refreshCurrentView then rebuilds the list, which leaves
	 * only the no-history placeholder.
	 */
	OnClickListener deleteClicker = new OnClickListener() {

		@Override
		public void onClick(View v) {
			SuggestionProviderUtil.deleteSuggestion(context, null, 5);
			refreshCurrentView();
		}
	};

	/**
	 * A message with what 1 must carry a POIObject in obj, which is handed to onItemToMap. Other
	 * what values are ignored. The listener is used here without a null check.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getOnActionListener().onItemToMap((POIObject) msg.obj);
				break;

			}
		};
	};

	/**
	 * Both constructors store the context in a field used by the listeners and adapters, then call
	 * initView.
	 */
	public SCHConditionView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public SCHConditionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	@Override
	protected void onCreateView() {
		// Inflating with attachToRoot true makes the layout this view's children, so the
		// findViewById calls in onFindView search this view.
		LayoutInflater.from(getContext()).inflate(
				R.layout.sch_key_condition_widget, this, true);

	}

	@Override
	protected void onFindView() {
		ui8_keysearch_titlebar = (EditTopBar) this
				.findViewById(R.id.ui8_keysearch_titlebar);
		// The city button is shown from the start because getCity reads the search city from its
		// text.
		ui8_keysearch_titlebar.setCityVisibility(View.VISIBLE);
		ui8_keysearch_titlebar.setEditHint("请输入搜索的地点");
		ui8_keysearch_hottype = (GridView) this
				.findViewById(R.id.ui8_keysearch_hottype);
		ui8_keysearch_history_listview = (ListView) this
				.findViewById(R.id.ui8_keysearch_history_listview);
		ui8_keysearch_midlayout_delbtn = (ImageButton) this
				.findViewById(R.id.ui8_keysearch_midlayout_delbtn);
		ui8_keysearch_suggest_listview = (ListView) this
				.findViewById(R.id.ui8_keysearch_suggest_listview);
	}

	/** 显示输入法 */
	private void showSoftInput() {
		// A Handler built without a looper argument binds to the calling thread's looper, so this
		// must be called on a thread that has one, normally the UI thread. The 500 ms delay lets
		// the edit box be laid out before the keyboard is requested.
		new Handler() {
			public void handleMessage(Message msg) {
				if (ui8_keysearch_titlebar != null) {
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(
							ui8_keysearch_titlebar.getEditTextObject(),
							InputMethodManager.RESULT_SHOWN);
					// Besides the direct showSoftInput request, the toggle also asks the input
					// method manager to show the keyboard.
					imm.toggleSoftInput(InputMethodManager.RESULT_SHOWN,
							InputMethodManager.HIDE_IMPLICIT_ONLY);

					// 设置光标闪动
					ui8_keysearch_titlebar.getEditTextObject()
							.requestFocus();
					ui8_keysearch_titlebar
							.getEditTextObject().setCursorVisible(true);
				}
				super.handleMessage(msg);
			};
		}.sendEmptyMessageDelayed(0, 500);
	}
	

	/** 初始化布局 */
	private void InitLayout() {
		// If the hot list is null or empty, the grid gets no cells. Otherwise the first and last
		// names are always added, and a middle name is added only when a hot type has the same
		// name. A duplicate name in the hot list adds the cell once, and the first type code
		// wins.
		List<InfoTypeObject> hotList = MPoiSearcher.getNaviTypeHot();
		// Example: if the hot list holds the catering and gas station types but not the hotel
		// type, the cells are booking, catering, gas station, nearby, which is four cells at
		// positions 0 to 3.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		if (hotList != null && hotList.size() > 0) {
			for (int i = 0; i < hottypenamearr.length; i++) {
				if (i == 0) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemImage", hottypepicarr[i]);// 添加图像资源的ID
					map.put("ItemText", hottypenamearr[i]);// 按序号做ItemText
					lstImageItem.add(map);
				} else if (i == hottypenamearr.length - 1) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemImage", hottypepicarr[i]);// 添加图像资源的ID
					map.put("ItemText", hottypenamearr[i]);// 按序号做ItemText
					lstImageItem.add(map);
					break;
				} else {
					for (int j = 0; j < hotList.size(); j++) {
						if (hottypenamearr[i].equals(hotList.get(j).getTypeName())) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("ItemImage", hottypepicarr[i]);// 添加图像资源的ID
							map.put("ItemText", hottypenamearr[i]);// 按序号做ItemText
							lstImageItem.add(map);
							// The code is stored at the position the new cell just took, so in
							// that example catering's code goes to slot 1 and gas station's to
							// slot 2, matching the positions the grid reports on click.
							hottypecode[lstImageItem.size() - 1] = hotList.get(j).getTypeCode();
							break;
						}
					}
				}
			}
		}
		SearchGridAdapter adapter = new SearchGridAdapter(context, lstImageItem);
		// Setting the selector to a transparent colour keeps a pressed cell from being
		// highlighted.
		ui8_keysearch_hottype.setSelector(R.color.transparent);//消除点击时的颜色
		ui8_keysearch_hottype.setAdapter(adapter);

		//历史记录存在，就展现。
		if (searchHistoryData == null || searchHistoryData.size() == 0) {
			this.findViewById(R.id.ui8_keysearch_midlayout).setVisibility(View.GONE);
		} else {
			// 如果什么数据都没有则删除按钮隐藏,否则不隐藏
			if (searchHistoryData.size() == 1 && searchHistoryData.get(0).keySet().toArray(new String[]{})[0].equals(context.getString(R.string.sch_no_search_history))) {
				// A single entry keyed by the no-history string is the placeholder added by
				// refreshHistoryView, so the area with the delete button is hidden. The list is
				// still given the placeholder row below.
				this.findViewById(R.id.ui8_keysearch_midlayout).setVisibility(View.GONE);
			} else {
				this.findViewById(R.id.ui8_keysearch_midlayout).setVisibility(View.VISIBLE);
			}
			searchHistoryAdapter = new SearchHistoryAdapter(context, searchHistoryData);
			ui8_keysearch_history_listview.setAdapter(searchHistoryAdapter);


			searchHistoryAdapter.notifyDataSetChanged();
			// 解决scrollview不能完整显示的方法
			int totalHeight = 0;
			// Each row is measured and the list's height is fixed to the sum, because a list
			// inside a scroll view does not size itself. Example: 3 rows of 60 px with a 1 px
			// divider give 180 + 1 × 2 = 182 px.
			for (int i = 0; i < searchHistoryAdapter.getCount(); i++) {
				View listItem = searchHistoryAdapter.getView(i, null, ui8_keysearch_history_listview);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = ui8_keysearch_history_listview.getLayoutParams();
			params.height = totalHeight + ui8_keysearch_history_listview.getDividerHeight() * (searchHistoryAdapter.getCount() - 1);
			ui8_keysearch_history_listview.setLayoutParams(params);
		}
	}

	@Override
	public void refreshCurrentView() {
		// setCurrentView already ends with refresh, so refresh runs a second time here. Each run
		// clears bispresskeyboard and notifies the history adapter.
		setCurrentView();

		refresh();
	}

	private void refreshHistoryView() {
		// 数据库里取出的所有关键字数据
		List<Map<String, String>> list = SuggestionProviderUtil.getAllKeywords(context, 5);
		searchHistoryData = new ArrayList<Map<String, String>>();
		if (list != null) {
			// 只保留前30条历史数据，其余的从数据库删除
			for (int i = 0; i < list.size(); i++) {
				// Only the first 30 entries in the order returned are kept. Example: with 35
				// stored keywords, entries 0 to 29 are shown and entries 30 to 34 are deleted from
				// storage.
				if (i < 30) {
					searchHistoryData.add(list.get(i));
				}
				if (i >= 30) {
					// Each record is deleted by the first key of its map, which is the keyword
					// itself.
					SuggestionProviderUtil.deleteSuggestion(context, list.get(i).keySet().toArray(new String[] {})[0], 5);
				}
			}
		}

		//只有当没有搜索记录的时候显示
		if (searchHistoryData == null || searchHistoryData.size() == 0) {
			// The placeholder uses the no-history string as both key and value. InitLayout and
			// SearchHistoryAdapter recognise it by its key alone.
			Map<String, String> deleteInfo = new HashMap<String, String>();
			deleteInfo.put(context.getString(R.string.sch_no_search_history), context.getString(R.string.sch_no_search_history));
			searchHistoryData.add(deleteInfo);
		}
	}

	@Override
	protected void onInitStyleView() {

	}

	@Override
	protected void onRegisterView() {
		// 点击事件注册
		ui8_keysearch_titlebar.setOnClickListener(new EditTopBarClickListener() {
			// 事件回调

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Setting this flag makes SuggestAbleListener drop the next suggestion result, so
				// a late result does not cover the search that was just started.
				bispresskeyboard = true;
				ui8_keysearch_suggest_listview.setVisibility(View.GONE);
				findViewById(R.id.ui8_keysearch_scrollview).setVisibility(View.VISIBLE);
				if (getOnActionListener() != null) {
					// An empty key shows a toast and starts no search; the suggestion list is
					// hidden in either case.
					if (StringUtil.isNull(getKey())) {
						showToast("请输入要搜索的关键字");
					} else {
						getOnActionListener().onSearch(getCity(), getKey());
					}

				}
				return true;
			}

			@Override
			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				switch (btnId) {
				case SUPER_L_LEFT:// 返回
					if (getOnActionListener() != null) {
						getOnActionListener().onBack();
					}
					break;
				case EDIT_RIGHT_SEARCH:// 搜索
					// Same as the keyboard search action, except that bispresskeyboard is not set,
					// so a pending suggestion result can still appear.
					ui8_keysearch_suggest_listview.setVisibility(View.GONE);
					findViewById(R.id.ui8_keysearch_scrollview).setVisibility(View.VISIBLE);
					if (getOnActionListener() != null) {
						if (StringUtil.isNull(getKey())) {
							showToast("请输入要搜索的关键字");
						} else {
							getOnActionListener().onSearch(getCity(), getKey());
						}
					}

					break;
				case EDIT_DEL:// 清除
					// Clearing the text fires the text watcher, which then swaps the delete button
					// for the voice button.
					ui8_keysearch_titlebar.delEditString();
					break;
				case EDIT_CITY:// 城市选择
					MapNaviAnalysis.onEvent(context, "search_event",
							"点击搜索切换城市");
					ui8_keysearch_suggest_listview.setVisibility(View.GONE);
					findViewById(R.id.ui8_keysearch_scrollview).setVisibility(View.VISIBLE);
					// Request code 1002 marks the city picker result, which comes back to the host
					// activity and not to this view. The analytics page is paused before the
					// picker opens.
					MapNaviAnalysis.onPause(context,
							"cn.com.mirarex.android.navidog4x.SearchActivity");
					Intent intent = new Intent(context, CityActivity.class);
					// The context must be an Activity. Any exception here is swallowed, and in
					// that case no picker opens.
					try {
						((Activity) context).startActivityForResult(intent,
								1002);
					} catch (Exception e) {
					}
					break;
				case EDIT_VOICE: {// 语音
					VoiceInput vi = new VoiceInput(context);
					vi.setCallback(new VoiceInput.Callback() {
						@Override
						public void onGetMessag(String text) {
							if (!StringUtil.isNull(text)) {
								ui8_keysearch_titlebar.setEditString(text);
								// setEditString fires the text watcher, so recognised text can
								// bring up suggestions just like typed text. The cursor is moved
								// to the end of the new text.
								Selection.setSelection(ui8_keysearch_titlebar.getEditTextObject().getText(), text.length());
							}
						}
					});
					vi.show();
					break;
				}
				default:
					break;
				}
			}

		});
		ui8_keysearch_titlebar.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String txt = s.toString();
				// 输入内容为空时不出现联想词表
				if (!StringUtil.isNull(txt) && !bisshowsuggest) {
					suggestlist.doAfterTextChanged(txt);
				} else {// 如果按搜索了也应该把联想词列表隐藏
					ui8_keysearch_suggest_listview
							.setVisibility(View.GONE);
					findViewById(R.id.ui8_keysearch_scrollview).setVisibility(
							View.VISIBLE);
				}
				// 输入内容清空时显示语音按钮
				if (StringUtil.isNull(txt)) {
					ui8_keysearch_titlebar.setDelVisibility(View.GONE);
					ui8_keysearch_titlebar.setVoiceVisibility(View.VISIBLE);
				} else {
					ui8_keysearch_titlebar.setVoiceVisibility(View.GONE);
					ui8_keysearch_titlebar.setDelVisibility(View.VISIBLE);
				}
				// The skip flag lasts for exactly one text change, so only the change made by the
				// click that set it is skipped.
				bisshowsuggest = false;
			}
		});
		// 删除历史搜索内容被点击后
		ui8_keysearch_midlayout_delbtn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same deletion as deleteClicker, but the history area is hidden before
						// the rebuild. refreshCurrentView then checks the placeholder and keeps it
						// hidden.
						SuggestionProviderUtil.deleteSuggestion(context, null, 5);
						((RelativeLayout) findViewById(R.id.ui8_keysearch_midlayout)).setVisibility(View.GONE);
						refreshCurrentView();
					}
				});
		// The SuggestListView is not added to the layout. It only fetches suggestions and hands
		// them to SuggestAbleListener, which fills ui8_keysearch_suggest_listview. It is created
		// here, so text changes must not reach the watcher before this line.
		suggestlist = new SuggestListView(context);
		suggestlist.setProvider(new SuggestAbleListener());
		ui8_keysearch_history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each history item is a map whose first key is the keyword; the placeholder row
				// is made clickable in the adapter, which keeps it from reaching this handler.
				Map<String, String> obj = (Map<String, String>) parent.getItemAtPosition(position);
				String searchKey = obj.keySet().toArray(new String[] {})[0];
				if (getOnActionListener() != null) {
					// 不触发suggest
					bisshowsuggest = true;
					getOnActionListener().onSearch(getCity(), searchKey);
					ui8_keysearch_titlebar.setEditString(searchKey);// 点哪个给哪个输入框赋值
					Selection.setSelection(ui8_keysearch_titlebar.getEditTextObject().getText(), searchKey.length());
				}
			}
		});

		ui8_keysearch_suggest_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Suggestion items are String arrays whose element 0 is the keyword and
						// element 1 is the detail text.
						String searchkey = ((String[]) parent
								.getItemAtPosition(position))[0];
						if (getOnActionListener() != null) {
							bisshowsuggest = true;

							ui8_keysearch_titlebar.setEditString(searchkey);
							Selection
									.setSelection(
											ui8_keysearch_titlebar
													.getEditTextObject()
													.getText(),
											searchkey.length());
							getOnActionListener().onSearch(getCity(), searchkey);
						}
					}
				});
		ui8_keysearch_hottype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HashMap<String, Object> map = (HashMap<String, Object>) parent
						.getItemAtPosition(position);
				if (getOnActionListener() != null) {
					// 隐藏键盘
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before any hot-category action is sent to the
					// listener.
					imm.hideSoftInputFromWindow(
							SCHConditionView.this.getWindowToken(), 0);
					String searchkey = (String) map.get("ItemText");

					// These two cells are routed by their label. Every other cell searches by the
					// type code stored for its position.
					if("附近".equals(searchkey)){
						// 进入周边搜索界面
						MapNaviAnalysis.onEvent(context, "search_event",
								"点击搜索更多进入周边搜索界面");
						getOnActionListener().goTONearby();
					}else if("预订酒店".equals(searchkey)){
						getOnActionListener().goyudinghotel();
					}else{
						// Continuing the InitLayout example, tapping position 2, gas station,
						// sends that label with hottypecode[2] and 0.
						getOnActionListener()
						.sendHotSearchRequest(
								searchkey,
								hottypecode[position], 0);
					}

				}
			}

		});
		// The current map centre is copied into a new POIObject, with x as longitude and y as
		// latitude, and stored on the application. getCenterPoiGenCodeing is then called for that
		// point, and the keyboard is shown after the delay set in showSoftInput.
		Point point = NaviManager.getNaviManager().getNaviMapView().getController().getMapCenter();
		POIObject poiObject = new POIObject();
		poiObject.setLon(point.x);
		poiObject.setLat(point.y);
		((NaviApplication) context.getApplicationContext()).cloneCenterPoi(poiObject);
		NaviManager.getNaviManager().getCenterPoiGenCodeing();
		showSoftInput();
	}

	@Override
	public int getSuggestListViewIsVisibile() {
		// Returns one of the View visibility constants, so the host can check whether suggestions
		// are on screen.
		return ui8_keysearch_suggest_listview.getVisibility();
	}

	@Override
	public void SetSuggestListViewGone() {
		// The scroll view and the suggestion list are always switched as a pair, so only one of
		// them is visible at a time.
		this.findViewById(R.id.ui8_keysearch_scrollview).setVisibility(
				View.VISIBLE);
		ui8_keysearch_suggest_listview.setVisibility(View.GONE);
	}

	private void setSuggestView(final ArrayList<String[]> suggests) {
		// A new adapter is built for each result set, and the height is fixed the same way as for
		// the history list, summing row heights plus dividers between rows.
		SuggestListAdapter suggestlistadapter = new SuggestListAdapter(context,
				suggests);
		ui8_keysearch_suggest_listview.setAdapter(suggestlistadapter);

		// 解决scrollview不能完整显示的方法
		int totalHeight = 0;
		for (int i = 0; i < suggestlistadapter.getCount(); i++) {
			View listItem = suggestlistadapter.getView(i, null,
					ui8_keysearch_suggest_listview);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = ui8_keysearch_suggest_listview
				.getLayoutParams();
		params.height = totalHeight
				+ ui8_keysearch_suggest_listview.getDividerHeight()
				* (suggestlistadapter.getCount() - 1);
		ui8_keysearch_suggest_listview.setLayoutParams(params);
		
	}

	/**
	 * Shows suggestion pairs as the keyword followed by a grey detail.
	 */
	class SuggestListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<String[]> myStrs = null;

		public SuggestListAdapter(Context context, ArrayList<String[]> strs) {
			myStrs = strs;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return myStrs == null ? 0 : myStrs.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end, or a null list, give null instead of throwing.
			return myStrs != null && position < myStrs.size() ? myStrs
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder mHolder;
			// A view is reused only when its tag is a Holder; otherwise a new row is inflated.
			if (convertView != null && convertView.getTag() instanceof Holder) {
				mHolder = (Holder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(R.layout.suggestlist_item, null);
				mHolder = new Holder();
				mHolder.textView = (TextView) convertView
						.findViewById(R.id.ui8_suggestlist_item_name);
			}

			String name = myStrs.get(position)[0];
			String detail = myStrs.get(position)[1];
			// 转义文字，避免被当作HTML标签解析
			final String text = (name == null ? null : TextUtils.htmlEncode(name)) + "  "
					+ "<font  color=\"#D3D3D3\">" + (detail == null ? null : TextUtils.htmlEncode(detail))
					+ "<font/>";
			// Both parts are HTML-escaped before being joined, so a keyword such as A<B is shown
			// literally and not parsed as a tag. The detail is wrapped in a grey font tag and
			// shown two spaces after the name.
			mHolder.textView.setText(Html.fromHtml(text));

			if (convertView != null) {
				// The row's id is set to its position in the list.
				convertView.setId(position);
			}
			return convertView;
		}

		class Holder {
			TextView textView;
		}
	}

	/**
	 * Handles both sources of suggestions: the stored keywords it searches itself, and the results
	 * SuggestListView passes back through SetSuggextList.
	 */
	private class SuggestAbleListener implements SuggestAble {
		@Override
		public List<String[]> getSuggestList(String keyword) {
			List<String[]> listNew = null;
			// A keyboard search cancels exactly one suggestion result; the flag is cleared here,
			// so later results are shown again.
			if (bispresskeyboard) {
				bispresskeyboard = false;
			} else {
				// Stored keywords of type 5 that match the input become pairs with an empty
				// detail. The list is shown only if at least one match exists.
				List<String> result = SuggestionProviderUtil.findAlls(context,
						keyword, 5);
				listNew = new ArrayList<String[]>();
				for (String value : result) {
					listNew.add(new String[] { value, "" });
				}
				if (listNew != null && listNew.size() > 0) {
					ui8_keysearch_suggest_listview.setVisibility(View.VISIBLE);
					findViewById(R.id.ui8_keysearch_scrollview)
							.setVisibility(View.GONE);
					setSuggestView((ArrayList<String[]>) listNew);
				} else {
					findViewById(R.id.ui8_keysearch_scrollview)
							.setVisibility(View.VISIBLE);
					ui8_keysearch_suggest_listview.setVisibility(View.GONE);
				}
			}
			
			// Returns null when the result was skipped because of the keyboard flag.
			return (ArrayList<String[]>) listNew;
		}

		@Override
		public void getURLSuggestList(String keyword) {
			// Remote suggestions are requested for the keyword type in the city currently shown on
			// the city button.
			SuggestionUtil.SuggestType type = SuggestionUtil.SuggestType.TYPE_KEYWORD;
			String city = getCity();
			suggestlist.getSuggests(context, type, city, keyword);
		}

		@Override
		public void SetSuggextList(ArrayList<String[]> suggests) {
			// Same one-shot handling of the keyboard flag as in getSuggestList, applied to results
			// handed back by SuggestListView.
			if (bispresskeyboard) {
				bispresskeyboard = false;
			} else {
				if (suggests != null && suggests.size() > 0) {
					ui8_keysearch_suggest_listview.setVisibility(View.VISIBLE);
					findViewById(R.id.ui8_keysearch_scrollview)
							.setVisibility(View.GONE);
					setSuggestView(suggests);
				} else {
					ui8_keysearch_suggest_listview.setVisibility(View.GONE);
					findViewById(R.id.ui8_keysearch_scrollview)
							.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/** 历史列表项Adapter */
	private class SearchHistoryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * Holds the list built by refreshHistoryView, which is never empty because the placeholder
		 * fills it when no keyword is stored.
		 */
		private List<Map<String, String>> schHistoryData;
		
		public SearchHistoryAdapter(Context context, List<Map<String, String>> schHistoryData) {
			this.schHistoryData = schHistoryData;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return schHistoryData.size();
		}

		@Override
		public Object getItem(int position) {
			return schHistoryData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			if (convertView == null) {
				// The delete listener is attached only when a row is first inflated, so recycled
				// rows keep it.
				convertView = mInflater.inflate(R.layout.item_sch_history_listitem, parent, false);
				holder = new ViewHolder();
				holder.text1 = (TextView) convertView.findViewById(R.id.item_history_title_id);
				holder.text2 = (TextView) convertView.findViewById(R.id.item_history_detail);
				convertView.setTag(holder);
				holder.text2.setOnClickListener(deleteClicker);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The placeholder can only be the last row, and only the last row is checked for it.
			// It shows the no-history text without a background or icons.
			if (position == schHistoryData.size() - 1) {
				// 没有历史记录时，最后一条显示无搜索历史的提示
				if (schHistoryData.get(position).keySet().toArray(new String[] {})[0].equals(context.getString(R.string.sch_no_search_history))) {
					holder.text1.setVisibility(View.GONE);
					holder.text2.setVisibility(View.VISIBLE);
					holder.text2.setText(schHistoryData.get(position).keySet().toArray(new String[] {})[0]);
					holder.text2.setBackgroundDrawable(null);
					holder.text2.setCompoundDrawables(null, null, null, null);
					
					// A clickable row handles its own touch, so the list's item click listener
					// does not run for the placeholder. Normal rows stay non-clickable, so their
					// clicks reach onItemClick.
					convertView.setClickable(true);
				} else {
					holder.text2.setVisibility(View.GONE);
					holder.text1.setVisibility(View.VISIBLE);
					holder.text1.setText(schHistoryData.get(position).keySet().toArray(new String[] {})[0]);//index 0 的key值就是条目名称
					convertView.setClickable(false);
				}
			} else {
				holder.text2.setVisibility(View.GONE);
				holder.text1.setVisibility(View.VISIBLE);
				holder.text1.setText(schHistoryData.get(position).keySet().toArray(new String[] {})[0]);//index 0 的key值就是条目名称
				convertView.setClickable(false);
			}
			
			return convertView;
		}

	}
	
	/**
	 * Shared by both adapters. SearchHistoryAdapter uses only text1 and text2.
	 */
	class ViewHolder {
		ImageView imgDetail, imageType;
		CheckBox checkBox;
		TextView text1;
		TextView text2;
		View listViewDiv;
	}

	/** 常用地址、收藏和历史记录列表Adapter */
	private class TypeAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * Rows are ordered as often-used addresses, then favorites, then history, with the section
		 * sizes taken from the three count fields.
		 */
		private Vector<POIObject> typeData = null;

		public TypeAdapter(Context context, Vector<POIObject> typeData) {
			this.typeData = typeData;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// One extra row for clearing history is added when history exists. Example: 2
			// addresses, 3 favorites and 4 history entries give 9 items and 10 rows.
			return historyDataNumber > 0 ? typeData.size() + 1 : typeData.size();
		}

		@Override
		public Object getItem(int position) {
			return typeData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// 首先判断是否有历史纪录，有才显示清除历史纪录
			if (historyDataNumber > 0 && position == typeData.size()) {
				convertView = mInflater.inflate(R.layout.item_sch_history_listitem, parent, false);
				holder = new ViewHolder();
				holder.text1 = (TextView) convertView.findViewById(R.id.item_history_title_id);
				holder.text2 = (TextView) convertView.findViewById(R.id.item_history_detail);
				holder.text1.setVisibility(View.GONE);
				holder.text2.setVisibility(View.VISIBLE);
				holder.text2.setFocusable(true);
				holder.text2.setText(getResources().getString(R.string.sch_clear_navi_history));
				Drawable btnClear = getResources().getDrawable(R.drawable.btn_clear_all);
				btnClear.setBounds(0, 0, btnClear.getMinimumWidth(),btnClear.getMinimumHeight());
				holder.text2.setCompoundDrawables(btnClear, null, null, null);
				holder.text2.setPadding(15, 5, 15, 5);

				holder.text2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Deletes the records of type 4, then sets the history count to zero;
						// getCount drops the clear row the next time the list asks for it.
						FavoriteProviderUtil.deleteAlls(context, 4, -1);
						historyDataNumber = 0;
					}
				});
				
			} else {
				// Normal rows are also inflated fresh on every call, so a recycled clear row is
				// never reused for a normal row.
				convertView = mInflater.inflate(R.layout.option_common_list_item, parent, false);
				holder = new ViewHolder();
				holder.imageType = (ImageView) convertView.findViewById(R.id.option_list_item_left_image);
				holder.imgDetail = (ImageView) convertView.findViewById(R.id.option_list_item_right_detail);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.option_list_item_checkbox);
				holder.text1 = (TextView) convertView.findViewById(R.id.option_list_item_center_title);
				holder.text2 = (TextView) convertView.findViewById(R.id.option_list_item_center_content);
				convertView.setTag(holder);
				holder.checkBox.setVisibility(View.GONE);
				holder.imgDetail.setVisibility(View.VISIBLE);
				holder.imgDetail.setImageResource(R.drawable.btn_search_tonavi_state);
				// 设置每条标识点信息
				holder.imgDetail.setTag(typeData.get(position));
				holder.imgDetail.setOnClickListener(listener);
				// 搜索历史常用地址显示
				if (oftenAddressNumber > 0 && position < oftenAddressNumber) {
					if ("家".equals(typeData.get(position).getCustomName())) {
						holder.imageType.setImageResource(R.drawable.home_saved_white);
					} else if ("公司".equals(typeData.get(position).getCustomName())) {
						holder.imageType.setImageResource(R.drawable.company_saved_white);
					} else {
						holder.imageType.setImageResource(R.drawable.oftenadd_saved_white);
					}

					holder.text1.setText(typeData.get(position).getCustomName());
					if (!StringUtil.isNull(typeData.get(position).getName())) {
						holder.text2.setVisibility(View.VISIBLE);
						if (!StringUtil.isNull(typeData.get(position).getAddress())) {
							holder.text2.setText(typeData.get(position).getName() + "  " + "地址:" + typeData.get(position).getAddress());
						} else {
							holder.text2.setText(typeData.get(position).getName());
						}
					} else {
						holder.text2.setVisibility(View.GONE);
					}

				} else {
					// 搜索历史常用地址收藏夹显示
					if (favoriteDataNumber > 0 && position < oftenAddressNumber + favoriteDataNumber) {
						holder.imageType.setImageResource(R.drawable.btn_option_favorited_white);
					} else if (historyDataNumber > 0 && position < oftenAddressNumber + favoriteDataNumber+ historyDataNumber) {
						holder.imageType.setImageResource(R.drawable.ic_search_history);
					}
					
					holder.text1.setText(typeData.get(position).getName());
					if (StringUtil.isNull(typeData.get(position).getAddress())) {
						holder.text2.setVisibility(View.GONE);
					} else {
						holder.text2.setVisibility(View.VISIBLE);
						holder.text2.setText(typeData.get(position).getAddress());
					}
				}
			}
			return convertView;
		}

	}

	@Override
	public void setHistoryItems(SearchHistoryItem[] items) {

	}

	@Override
	public SearchHistoryItem[] getHistoryItems() {
		// Always returns null.
		return null;
	}

	@Override
	public void setCity(String city) {
		// The city lives only in the title bar's button text; getCity reads it back from there.
		ui8_keysearch_titlebar.setCityBtnText(city);

	}

	@Override
	public String getCity() {
		return ui8_keysearch_titlebar.getCityBtnText();
	}

	@Override
	public void setKey(String key) {
		ui8_keysearch_titlebar.setEditString(key);
		// Placing the cursor at the end of the new key keeps further typing appended to it.
		int position = ui8_keysearch_titlebar.getEditString().length();
		Selection.setSelection(ui8_keysearch_titlebar.getEditTextObject().getText(), position);
	}

	@Override
	public String getKey() {
		return ui8_keysearch_titlebar.getEditString().toString();
	}

	@Override
	public EditText getCurrentEditText() {
		return ui8_keysearch_titlebar.getEditTextObject();
	}

	@Override
	public void clearHistory() {

	}

	@Override
	public void setOnActionListener(OnActionListener listener) {
		mOnActionListener = listener;
	}

	@Override
	public OnActionListener getOnActionListener() {
		return mOnActionListener;
	}

	@Override
	public void refresh() {
		// Clears the keyboard flag so that the next suggestion result is shown, then redraws the
		// history rows.
		bispresskeyboard = false;
		if (searchHistoryAdapter != null) {
			searchHistoryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View getSuggestLay() {
		return ui8_keysearch_titlebar.getEditTextObject();
	}

	@Override
	public void setCurrentView() {
		// Order matters: the history data must be loaded before InitLayout decides whether to show
		// the list and builds the adapter from it.
		refreshHistoryView();
		InitLayout();
		refresh();
	}

	@Override
	public boolean getGOBackDirect() {
		// Always returns true.
		return true;
	}
	
	/**
	 * 获取保存好的viewpager的位置
	 */
	public int getLastPagePosition() {
		// Reads the stored pager position from the default shared preferences, giving 1 when none
		// is saved.
		int lastPagePosi = PreferenceManager.getDefaultSharedPreferences(context).getInt("search_lastPage_position", 1); // 默认为1
		return lastPagePosi;
	}

	/**
	 * Pages a fixed list of views. Each page's key object is its view, which isViewFromObject
	 * compares by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No state is saved, and restoreState ignores whatever it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	/** 显示toast */
	private void showToast(String msg) {
		// The message stays on screen for the long toast duration.
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void setHotGridViewShow(int visible) {
		// Takes one of the View visibility constants and applies it to the hot-category grid only.
		ui8_keysearch_hottype.setVisibility(visible);
		
	}
	
}
