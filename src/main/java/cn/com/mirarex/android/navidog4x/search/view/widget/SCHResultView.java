/*
 * Shows POI search results in two lists, one for offline data and one for online results, under a
 * title bar whose left and right tabs choose between them. onRegisterView wires each button, list
 * row and in-row control to the OnActionListener the caller sets, and some clicks also log an
 * analytics event through MapNaviAnalysis. The caller fills the lists through the add methods and
 * switches between them with setOFFlineView and setOnlineView, which also keep the mIsOnline flag
 * that isOnline reports. A gas-station sort bar with distance and price buttons can be shown or
 * hidden on top. Most handlers call the listener directly, so it has to be set before the view can
 * receive clicks.
 */
package cn.com.mirarex.android.navidog4x.search.view.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.search.module.constants.SearchDataConstants;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.util.widget.BaseAdapterAbs;
import cn.com.mirarex.android.navidog4x.util.widget.FeatureListView;
import cn.com.mirarex.android.navidog4x.util.widget.ViewWidgetAbs;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;
import cn.com.mirarex.android.navidog4x.widget.TabBtnTopBar;
import cn.com.mirarex.android.navidog4x.widget.TabBtnTopBarClickListener;

public class SCHResultView extends ViewWidgetAbs implements ISCHResultView {
    private FeatureListView mOfflineResultListView;
    private FeatureListView mOnlineResultListView;
    private ViewGroup mOfflineLayout;
    private ViewGroup mOnlineLayout;
    /**
     * Tab bar whose left tab stands for the offline list and right tab for the online list; the
     * tab of the list on screen is disabled so it cannot be pressed again.
     */
    private TabBtnTopBar ui8_poiresult_titlebar;
    private OnActionListener mListener;
    /**
     * Gas sort bar and its divider line; every show and hide method changes both together.
     */
    private View mGasTypeView;
    private View mGasTypeLineView;
    
    /**
     * Sort buttons; the one for the sort now in use is disabled, and the other stays pressable.
     */
    private Button mDistanceType;
    private Button mPriceType;
    /** 在线 */
    private boolean mIsOnline = false;
    
    /**
     * Kept so the click handlers can pass it to MapNaviAnalysis.
     */
    private Context mContext = null;
    
    /** 无离线数据 */
    private View mNoOfflineDataView;
    /** 去购买数据 */
    private Button btnToBuyData;
    
    /**
     * Both constructors store the context first and then build the view with initView.
     */
    public SCHResultView(Context context) {
        super(context);
        mContext = context;
        initView();
    }
    
    public SCHResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }
    
    public FeatureListView getOnlineListView() {
        return mOnlineResultListView;
    }
    
    public FeatureListView getOfflineListView() {
        return mOfflineResultListView;
    }
    
    @Override
    protected void onCreateView() {
        // attachToRoot is true, so the inflated views become children of this widget and
        // findViewById in onFindView can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.sch_result_widget, this, true);
    }
    
    @Override
    protected void onFindView() {
        // Needs the layout to be inflated already; every id looked up here has to exist in
        // sch_result_widget.
        mOfflineResultListView = (FeatureListView) findViewById(R.id.sch_result_offline_list);
        mOnlineResultListView = (FeatureListView) findViewById(R.id.sch_result_online_list);
        mOfflineLayout = (ViewGroup) findViewById(R.id.sch_result_offline_parent);
        mNoOfflineDataView = findViewById(R.id.sch_offline_nodata);
        btnToBuyData = (Button) findViewById(R.id.sch_goto_data_btn);
        mOnlineLayout = (ViewGroup) findViewById(R.id.sch_result_online_parent);
        mGasTypeView = findViewById(R.id.sch_gaspoi_type);
        mGasTypeLineView = findViewById(R.id.sch_gaspoi_type_line);
        mDistanceType = (Button) findViewById(R.id.sch_gaspoi_distance_btn);
        mPriceType = (Button) findViewById(R.id.sch_gaspoi_price_btn);
        ui8_poiresult_titlebar = (TabBtnTopBar) findViewById(R.id.ui8_poiresult_titlebar);
        // Plain tab labels with no counts; setOfflineText and setOnlineText later replace them
        // with labels that carry a count. The center button is hidden.
        ui8_poiresult_titlebar.setTabBtnlText("离线列表");
        ui8_poiresult_titlebar.setTabBtnrText("在线列表");
        ui8_poiresult_titlebar.setBtncVisibility(View.GONE);
    }
    
    @Override
    protected void onInitStyleView() {
        // Start state: offline list on screen with its tab disabled, which matches mIsOnline
        // starting as false.
        mOnlineLayout.setVisibility(View.GONE);
        ui8_poiresult_titlebar.setTabBtnlEnabled(false);
    }
    
    @Override
    protected void onRegisterView() {
        // The sort buttons only report the request; which button is enabled is set later by
        // showGasView or showGasViewPrice.
        mDistanceType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnActionListener().onSearchByDistance();
            }
        });
        mPriceType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnActionListener().onSearchByGasPrice();
            }
        });
        // A row tap on either list hands that row's POI and its position to onChangToDetail.
        mOfflineResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
                FeatureListView list =  (FeatureListView) listView;
                getOnActionListener().onChangToDetail(list.getItem(position), position);
            }
        });
        mOnlineResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View v, final int position, long id) {
                FeatureListView list =  (FeatureListView) listView;
                getOnActionListener().onChangToDetail(list.getItem(position), position);
            }
        });
        // "tomap" names a control inside each row; the handler passes the whole item array of that
        // same list together with the tapped position, then logs a search event.
        mOnlineResultListView.getWrappedAdapter().setOnItemClickListener("tomap", new BaseAdapterAbs.OnItemViewClickListener() {
            @Override
            public void onClick(AdapterView<?> listView, BaseAdapterAbs parent, View v, String item, int position, long id) {
                getOnActionListener().onItemToMap(mOnlineResultListView.getItems(), position);
                MapNaviAnalysis.onEvent(mContext, "search_event", "搜索结果-条目-在地图打点");
            }
        });
        mOfflineResultListView.getWrappedAdapter().setOnItemClickListener("tomap", new BaseAdapterAbs.OnItemViewClickListener() {
            @Override
            public void onClick(AdapterView<?> listView, BaseAdapterAbs parent, View v, String item, int position, long id) {
                getOnActionListener().onItemToMap(mOfflineResultListView.getItems(), position);
                MapNaviAnalysis.onEvent(mContext, "search_event", "搜索结果-条目-在地图打点");
            }
        });
        // "navi" passes only the tapped POI and its position, then logs a navigation event.
        mOnlineResultListView.getWrappedAdapter().setOnItemClickListener("navi", new BaseAdapterAbs.OnItemViewClickListener() {
            @Override
            public void onClick(AdapterView<?> listView, BaseAdapterAbs parent, View v, String item, int position, long id) {
                FeatureListView list =  (FeatureListView) listView;
                getOnActionListener().onNavi(list.getItem(position), position);
                MapNaviAnalysis.onEvent(getContext(), "navi_event", "搜索结果-开始导航");
            }
        });
        mOfflineResultListView.getWrappedAdapter().setOnItemClickListener("navi", new BaseAdapterAbs.OnItemViewClickListener() {
            @Override
            public void onClick(AdapterView<?> listView, BaseAdapterAbs parent, View v, String item, int position, long id) {
                FeatureListView list =  (FeatureListView) listView;
                getOnActionListener().onNavi(list.getItem(position), position);
                MapNaviAnalysis.onEvent(getContext(), "navi_event", "搜索结果-开始导航");
            }
        });
        // The analytics event is logged before the listener is called.
        btnToBuyData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MapNaviAnalysis.onEvent(mContext, "search_event", "了解离线数据详情");
                getOnActionListener().onGoTOBuyData();
            }
        });
        ui8_poiresult_titlebar.setOnClickListener(new TabBtnTopBarClickListener() {
            @Override
            public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
                // Only the back button checks for a missing listener. Tab presses only notify the
                // listener and do not switch the lists here.
                switch (btnId) {
                case SUPER_L_LEFT:
                    if (getOnActionListener() != null) {
                        getOnActionListener().onBack();
                    }
                    break;
                case TAB_BTNL:
                    getOnActionListener().onChangedToOffline();
                    break;

                case TAB_BTNR:
                    getOnActionListener().onChangedToOnline();
                    break;

                default:
                    break;
                }
            }
        });
    }
    
    @Override
    public void setOfflineText(String number) {
        ui8_poiresult_titlebar.setTabBtnlText(getSmalSize(true, number));
    }
    
    @Override
    public void setOnlineText(String number) {
        ui8_poiresult_titlebar.setTabBtnrText(getSmalSize(false, number));
    }
    
    /**
     * For value "12" the offline label is the offline text followed by "(12)" wrapped in two
     * nested small tags, so the count is drawn smaller than the label text.
     */
    private CharSequence getSmalSize(boolean isOffline, String value) {
        return isOffline ? Html.fromHtml("离线列表<small><small>(" + value + ")</small></small>") : Html.fromHtml("在线列表<small><small>("
                + value + ")</small></small>");
    }
    
    @Override
    public void addOfflinePOIItems(POIObject[] items, SearchDataConstants.SCH_RESULT_LIST_TYPE showType, String key, boolean isOtherModel) {
        // Gives the list the search key twice, once through each setter. It then adds the items,
        // refreshes, and scrolls back to the first row, so a new result set starts at the top.
        mOfflineResultListView.setSearchKey(key);
        mOfflineResultListView.setAddSearchKey(key);
        mOfflineResultListView.addItems(items, showType, isOtherModel);
        mOfflineResultListView.refresh();
        mOfflineResultListView.setSelection(0);
    }
    
    @Override
    public POIObject getOfflinePOIItem(int index) {
        return mOfflineResultListView.getItem(index);
    }
    
    @Override
    public POIObject[] getOfflinePOIItems() {
        return mOfflineResultListView.getItems();
    }
    
    @Override
    public void clearOfflinePOIItems() {
        // Refreshes after clearing so the list redraws empty.
        mOfflineResultListView.clear();
        mOfflineResultListView.refresh();
    }
    
    @Override
    public void addOnlinePOIItems(POIObject[] items, SearchDataConstants.SCH_RESULT_LIST_TYPE showType, String key, boolean isOtherModel) {
        mOnlineResultListView.setSearchKey(key);
        mOnlineResultListView.setAddSearchKey(key);
        mOnlineResultListView.addItems(items, showType, isOtherModel);
        mOnlineResultListView.refresh();
        mOnlineResultListView.setSelection(0);
    }
    
    @Override
    public POIObject getOnlinePOIItem(int index) {
        return mOnlineResultListView.getItem(index);
    }
    
    @Override
    public POIObject[] getOnlinePOIItems() {
        return mOnlineResultListView.getItems();
    }
    
    @Override
    public void clearOnlinePOIItems() {
        mOnlineResultListView.clear();
        mOnlineResultListView.refresh();
    }
    
    @Override
    public boolean isOnline() {
        return mIsOnline;
    }
    
    /**
     * Private; only setOFFlineView and setOnlineView change the flag.
     */
    private void setIsOnline(boolean isOnline) {
        mIsOnline = isOnline;
    }
    
    @Override
    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }
    
    @Override
    public OnActionListener getOnActionListener() {
        return mListener;
    }
    
    @Override
    public void setOFFlineView() {
        // Disables the offline tab and enables the online tab. It also hides the no-data panel and
        // shows the list, so calling it after setNoDataOFFlineView puts the list back.
        ui8_poiresult_titlebar.setTabBtnlEnabled(false);
        ui8_poiresult_titlebar.setTabBtnrEnabled(true);
        mOnlineLayout.setVisibility(View.GONE);
        mOfflineLayout.setVisibility(View.VISIBLE);
        mOfflineResultListView.setVisibility(View.VISIBLE);
        mNoOfflineDataView.setVisibility(View.GONE);
        setIsOnline(false);
    }
    
    @Override
    public void setNoDataOFFlineView() {
        // Shows the no-data panel with its buy-data button in place of the offline list. It leaves
        // the tabs, the online layout and mIsOnline unchanged. Because setOFFlineView hides this
        // panel again, setOFFlineView must run before this call, not after it.
        mOfflineLayout.setVisibility(View.VISIBLE);
        mOfflineResultListView.setVisibility(View.GONE);
        mNoOfflineDataView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void setOnlineView() {
        // Mirror of setOFFlineView: the online tab is disabled and the offline layout hidden.
        ui8_poiresult_titlebar.setTabBtnlEnabled(true);
        ui8_poiresult_titlebar.setTabBtnrEnabled(false);
        mOnlineLayout.setVisibility(View.VISIBLE);
        mOfflineLayout.setVisibility(View.GONE);
        setIsOnline(true);
    }
    
    public void showGasView() {
        // Marks distance as the sort in use by disabling its button.
        mDistanceType.setEnabled(false);
        mPriceType.setEnabled(true);
        mGasTypeView.setVisibility(View.VISIBLE);
        mGasTypeLineView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Marks price as the sort in use by disabling its button.
     */
    public void showGasViewPrice() {
        mDistanceType.setEnabled(true);
        mPriceType.setEnabled(false);
        mGasTypeView.setVisibility(View.VISIBLE);
        mGasTypeLineView.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the enabled state of the sort buttons unchanged.
     */
    public void hiddlenGasView() {
    	mGasTypeView.setVisibility(View.GONE);
    	mGasTypeLineView.setVisibility(View.GONE);
    }
    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // Refreshes both lists, whichever one is on screen.
        mOnlineResultListView.refresh();
        mOfflineResultListView.refresh();
    }
    
}
