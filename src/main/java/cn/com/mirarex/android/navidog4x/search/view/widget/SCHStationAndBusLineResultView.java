/*
 * Shows public transit search results in two lists: one of bus lines, one of stations.
 * setBusLineView and setSationListView each show one list and hide the other. The title bar shows
 * the search key given to setKey, and its left button reports back through the OnActionListener.
 * Row taps and the in-row "tomap" and "tonavi" controls pass the tapped item to the listener. For
 * stations, the city parsed from the POI's link is written onto the POI before detail and map
 * calls. Each add and clear method refreshes its list at once.
 */
package cn.com.mirarex.android.navidog4x.search.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.util.Utils;
import cn.com.mirarex.android.navidog4x.util.widget.BaseAdapterAbs;
import cn.com.mirarex.android.navidog4x.util.widget.FeatureStationBusListView;
import cn.com.mirarex.android.navidog4x.util.widget.FeatureStationListView;
import cn.com.mirarex.android.navidog4x.util.widget.ViewWidgetAbs;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.search.bus.BusLineObject;

public class SCHStationAndBusLineResultView extends ViewWidgetAbs
        implements ISCHStationAndBusLineView {
    /**
     * Holds BusLineObject items, whereas the station list below holds POIObject items.
     */
    private FeatureStationBusListView mBusLineListView;// 公交列表
    private ViewGroup mStationParent;
    private ViewGroup mBusLineParent;
    private OnActionListener mListener;
    private FeatureStationListView mStationLineListView;// 站点列表
    private SimpleTopBar ui8_stationresult_titlebar;

    private boolean mIsOnline = false;

    /**
     * Unlike the other result view, these constructors do not keep the context, since no handler
     * here logs analytics.
     */
    public SCHStationAndBusLineResultView(Context context) {
        super(context);
        initView();
    }

    public SCHStationAndBusLineResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeatureStationBusListView getBusLineListView() {
        return mBusLineListView;
    }

    public FeatureStationListView getStaionListView() {
        return mStationLineListView;
    }

    @Override
    protected void onCreateView() {
        // attachToRoot is true, so onFindView can find the inflated views through this widget.
        LayoutInflater.from(getContext()).inflate(
                R.layout.sch_station_bus_result, this, true);
    }

    @Override
    protected void onFindView() {
        // The ids must exist in sch_station_bus_result.
        ui8_stationresult_titlebar = (SimpleTopBar) findViewById(R.id.ui8_stationresult_titlebar);
        mBusLineListView = (FeatureStationBusListView) findViewById(R.id.sch_result_bus_list);
        mStationLineListView = (FeatureStationListView) findViewById(R.id.sch_result_station_list);
    }

    /**
     * Nothing to set up here; the lists start with whatever visibility the layout gives them.
     */
    @Override
    protected void onInitStyleView() {
    }

    @Override
    protected void onRegisterView() {

        // Only the left button is handled, and only when a listener is set; every other button id
        // is ignored.
        ui8_stationresult_titlebar
                .setOnClickListener(new SimpleTopBarClickListener() {

                    @Override
                    public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
                        switch (btnId) {
                        case SUPER_L_LEFT:
                            if (getOnActionListener() != null) {
                                getOnActionListener().onBack();
                            }
                            break;
                        default:
                            break;
                        }
                    }
                });
        // A bus row tap passes the line's BusLineObject and its position to onChangToDetail.
        mBusLineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View v,
                    int position, long id) {
                FeatureStationBusListView list = (FeatureStationBusListView) listView;
                getOnActionListener().onChangToDetail(list.getItem(position),
                        position);
            }
        });
        // The bus line map control passes only the tapped line, with no position and no list.
        mBusLineListView.getWrappedAdapter()
                .setOnItemClickListener("tomap",
                        new BaseAdapterAbs.OnItemViewClickListener() {
                            @Override
                            public void onClick(AdapterView<?> listView,
                                    BaseAdapterAbs parent, View view,
                                    String urlPath, int position, long id) {
                                FeatureStationBusListView list = (FeatureStationBusListView) listView;
                                getOnActionListener().onItemToMap(
                                        list.getItem(position));
                            }
                        });

        mStationLineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view,
                    int position, long id) {
                FeatureStationListView list = (FeatureStationListView) listView;
                // Reads the city from the POI's link and stores it on that POI before opening the
                // detail view; the map control below does the same.
                POIObject poi = list.getItem(position);
                String city = Utils.getCityFromPoiLink(poi.getLink());
                poi.setCity(city);
                getOnActionListener().onChangToDetail(poi, position);
            }
        });

        mStationLineListView.getWrappedAdapter()
                .setOnItemClickListener("tomap",
                        new BaseAdapterAbs.OnItemViewClickListener() {
                            @Override
                            public void onClick(AdapterView<?> listView,
                                    BaseAdapterAbs parent, View view,
                                    String urlPath, int position, long id) {
                                FeatureStationListView list = (FeatureStationListView) listView;
                                POIObject poi = list.getItem(position);
                                String city = Utils.getCityFromPoiLink(poi
                                        .getLink());
                                poi.setCity(city);
                                getOnActionListener().onItemToMap(poi);
                            }
                        });
        // The station navigation control passes the POI without filling its city, together with
        // its position.
        mStationLineListView.getWrappedAdapter()
                .setOnItemClickListener("tonavi",
                        new BaseAdapterAbs.OnItemViewClickListener() {
                            @Override
                            public void onClick(AdapterView<?> listView,
                                    BaseAdapterAbs parent, View view,
                                    String data, int position, long id) {
                                FeatureStationListView list = (FeatureStationListView) listView;
                                getOnActionListener().onNavi(
                                        list.getItem(position), position);
                            }
                        });
    }

    @Override
    public void setKey(String key) {
        // Shows the search key as the title bar's center text.
        ui8_stationresult_titlebar.setCenterTitleText(key);
    }

    /**
     * 设置展示公交列表
     */
    @Override
    public void addBuslinePOIItems(BusLineObject[] items) {
        // Refreshes right away so the added lines are drawn.
        mBusLineListView.addItems(items);
        mBusLineListView.refresh();
    }

    /**
     * 设置展示公交站点列表
     */
    @Override
    public void addStationPOIItems(POIObject[] items) {
        mStationLineListView.addItems(items);
        mStationLineListView.refresh();
    }

    /**
     * The "Online" getters and clear below all work on the bus line list.
     */
    @Override
    public BusLineObject getOnlinePOIItem(int index) {
        return mBusLineListView.getItem(index);
    }

    @Override
    public BusLineObject[] getOnlinePOIItems() {
        return mBusLineListView.getItems();
    }

    @Override
    public void clearOnlinePOIItems() {
        // Refreshes after clearing so the list redraws empty.
        mBusLineListView.clear();
        mBusLineListView.refresh();
    }

    @Override
    public boolean isOnline() {
        return mIsOnline;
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
    public POIObject getStationPOIItem(int index) {
        return mStationLineListView.getItem(index);
    }

    @Override
    public POIObject[] getStationPOIItems() {
        return mStationLineListView.getItems();
    }

    @Override
    public void clearStationPOIItems() {
        mStationLineListView.clear();
        mStationLineListView.refresh();
    }

    @Override
    public void setSationListView() {
        // Switches to the station list by hiding the bus line list; setBusLineView does the
        // reverse.
        mBusLineListView.setVisibility(View.GONE);
        mStationLineListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBusLineView() {
        mBusLineListView.setVisibility(View.VISIBLE);
        mStationLineListView.setVisibility(View.GONE);

    }
}
