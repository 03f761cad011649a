/*
 * Handles the events of the search-condition screen. It registers a listener on the
 * ISCHConditionView and turns keyword and hot-category requests into search actions. It also
 * routes navigation, map, nearby, frequent-address and hotel-booking requests to other actions. A
 * search sets aTask_key and onlineSearchTimeStart, shows a cancellable progress dialog and sends a
 * Bundle; refreshView later receives the result under actionID 1000, and refreshData accepts it
 * only if its key still matches and it arrived within 30 seconds. The displayed city lives in the
 * static cityname, which is filled from a chosen city, the map center, the device position or the
 * lastlocationcity preference. Methods that touch the view use mParentView, so registerListener
 * must run first.
 */
package cn.com.mirarex.android.navidog4x.search.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.ad.action.AdAction;
import cn.com.mirarex.android.navidog4x.ad.view.ActivityConfigurationContent;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.map.action.MapAction;
import cn.com.mirarex.android.navidog4x.nearby.action.NearbyAction;
import cn.com.mirarex.android.navidog4x.pojo.CityInfo;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.search.action.SearchAction;
import cn.com.mirarex.android.navidog4x.search.module.constants.SearchConstants;
import cn.com.mirarex.android.navidog4x.search.view.widget.ISCHConditionView;
import cn.com.mirarex.android.navidog4x.user.action.UserAction;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.util.NetInfoUtil;
import cn.com.mirarex.android.navidog4x.util.db.SuggestionProviderUtil;

import com.ellaza.android.framework.Global;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.framework.util.StringUtil;
import com.ellaza.android.search.SearchManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SCHConditionView界面事件处理类
 */
public class SCHConditionViewEvent extends SearchViewEventAbs implements DialogInterface.OnCancelListener {
    /**
     * Static, so every instance shares it. onSearch reads it as the search city, and refreshCity
     * and action 1007 overwrite it. The literal is only the starting value before any city is
     * resolved.
     */
    private static String cityname = "北京市";

    private ProgressDialog searchPro;// 弹出对话框
    /**
     * Set in registerListener and null until then.
     */
    private ISCHConditionView mParentView;

    /**
     * Holds the center POI last read by sendHotSearchRequest.
     */
    private POIObject obj = null;

    /**
     * Created once per instance and attached to the view in registerListener. It forwards the
     * view's user actions to this class.
     */
    private ISCHConditionView.OnActionListener mActionListener = new ViewOnActionListener();

    public SCHConditionViewEvent(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
        super(tag, viewPara, proxy);
    }

    /**
     * Casts the registered view, so the view passed in must implement ISCHConditionView or a
     * ClassCastException follows.
     */
    @Override
    public void registerListener(View v) {
        super.registerListener(v);
        mParentView = (ISCHConditionView) v;
        mParentView.setOnActionListener(mActionListener);
    }

    @Override
    public boolean keyBack() {
        // Always returns true, so the back key is consumed here. The keyboard and any progress
        // dialog are hidden first, and a visible suggestion list is closed instead of leaving the
        // screen.
        FrameHelper.hideSoftKeyword(context, mParentView.getCurrentEditText());
        hideProgressbar();
        if(mParentView.getSuggestListViewIsVisibile() == View.VISIBLE){
            mParentView.SetSuggestListViewGone();
        }else{
            MapNaviAnalysis.onPause(context, "cn.com.mirarex.android.navidog4x.SearchActivity");
            // When the screen was opened with arg1 4001, goBack gets a new ViewPara with arg1 4003
            // and the incoming arg2 and arg3; otherwise the plain goBack is used.
            if (viewPara.arg1 == 4001) {
                ViewPara para = new ViewPara();
                para.arg1 = 4003;
                para.arg2 = viewPara.arg2;
                para.arg3 = viewPara.arg3;
                goBack(para, false);
            } else {
                goBack();
            }
        }
        return true;
    }

    /**
     * 得到当前点 转化为poiobject
     *
     * @return poiobject
     */
    private POIObject checkCenterPoi() {
        // Builds a POI at the map controller's world center and copies it into the application's
        // center POI through cloneCenterPoi. The new object is returned for the nearby screen.
        POIObject poiObject = new POIObject();
        poiObject.setPoint(FrameHelper.getMapController().getWorldCenter());
        ((NaviApplication) context.getApplicationContext()).cloneCenterPoi(poiObject);
        return poiObject;
    }

    private void doSearch(String city, String key, int type) {
        // Stores the key and picks offline for type 2001 and online for any other value. The
        // global SearchManager.OFFLINE flag and the bundle's search_type are set together so the
        // two agree.
        this.key = key;
        Bundle bundle = new Bundle();
        FuncPara para = new FuncPara();
        if (type == 2001) {// 离线搜索
            SearchManager.OFFLINE = true;
            bundle.putBoolean("search_type", true);
        } else { // 在线搜索
            SearchManager.OFFLINE = false;
            bundle.putBoolean("search_type", false);
        }
        // The start time and a fresh task key are set before sending. refreshData uses both to
        // drop results that are cancelled, superseded or later than 30 seconds.
        onlineSearchTimeStart = System.currentTimeMillis();
        para.setActionType(type);
        aTask_key = Global.generateATaskKey();
        para.setaTask_key(aTask_key);
        bundle.putInt("serial", FrameHelper.getSerial());
        bundle.putInt("page_size", 10);
        bundle.putInt("page_index", 1);
        bundle.putInt("type", 1);
        bundle.putString("city", city);
        bundle.putString("key", key);
        // The device position is used only when both coordinates are positive. A null POI or a
        // zero or negative coordinate falls back to the fixed values below.
        POIObject centerPOI = ((NaviApplication) context.getApplicationContext()).getMyPosPoi();
        if (centerPOI != null && centerPOI.getLat() > 0 && centerPOI.getLon() > 0) {
            bundle.putInt("latitude", centerPOI.getLat());
            bundle.putInt("lontitude", centerPOI.getLon());
        } else { // 天安门的经纬度
            bundle.putInt("latitude", 3990850);
            bundle.putInt("lontitude", 11639750);
        }
        // Sort 1 is requested when the key contains either the add_oil or the add_air string
        // resource; otherwise sort is 0.
        if (isOil(key)) {
            bundle.putInt("sort", 1);
        } else {
            bundle.putInt("sort", 0);
        }
        para.arg1 = 5001;
        para.setObj(bundle);
        sendAction(para);
        // After sending, the key is saved as a suggestion for the city and the city is stored
        // under lastlocationcity, then the keyboard is hidden.
        SuggestionProviderUtil.insertSuggestion(context, key, 5, city);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        if(!StringUtil.isequals(cityname)){
            editor.putString("lastlocationcity", city);
            editor.commit();
        }
        FrameHelper.hideSoftKeyword(context, mParentView.getCurrentEditText());
    }

    /**
     * Substring match, so a longer key that embeds either resource string also counts. key must be
     * non-null.
     */
    private boolean isOil(String key) {
        return key.contains(context.getString(R.string.add_oil))
                || key.contains(context.getString(R.string.add_air));
    }

    @Override
    public void refreshView(int actionID, Object obj) {
        // Dispatches by action ID and ignores unknown IDs. Cases 1000, 1002, 1003 and 1007 expect
        // obj to be a ViewPara.
        switch (actionID) {
            case 1003:// 界面第一次显示
                ViewPara para = (ViewPara) obj;
                refreshFirstView(para);
                break;
            case 1002:// 返回选中的城市
                mParentView.refresh();
                MapNaviAnalysis.onResume(context, "cn.com.mirarex.android.navidog4x.SearchActivity");
                refreshCity((ViewPara) obj);
                break;
            case 1001:// 界面返回
                mParentView.getCurrentEditText().clearFocus();
                mParentView.getCurrentEditText().requestFocus();
                MapNaviAnalysis.onResume(context, "cn.com.mirarex.android.navidog4x.SearchActivity");
                mParentView.refreshCurrentView();
                break;
            case 1000:// 在线和离线搜索数据结果
                refreshData((ViewPara) obj);
                break;
            case 1007:// 定位城市
                ViewPara vp = (ViewPara) obj;
                // A label longer than three characters is cut to its first two plus an ellipsis,
                // e.g. a five-character name ABCDE shows as AB.... Unlike in refreshCity, this
                // value is not trimmed first.
                cityname = vp.getObj().toString();
                if (cityname.length() > 3) {
                    mParentView.setCity(cityname.substring(0, 2) + "...");
                } else {
                    mParentView.setCity(cityname);
                }
                break;
        }
    }

    private void refreshFirstView(ViewPara para) {
        // Both final locals are captured by the touch listener below.
        final EditText et = mParentView.getCurrentEditText();
        final View suggestLay = mParentView.getSuggestLay();
        // With arg1 4001 the editor is focused at once, the keyboard is shown and the hot grid is
        // hidden. Otherwise the hot grid shows, and the cursor and keyboard wait for the first
        // touch.
        if (viewPara.arg1 == 4001) {
            mParentView.setHotGridViewShow(View.GONE);
            et.clearFocus();
            et.requestFocus();
            et.setCursorVisible(true);
            suggestLay.setFocusable(true);
            FrameHelper.showSoftKeyword(context, et);
        } else {
            mParentView.setHotGridViewShow(View.VISIBLE);
            et.clearFocus();
            et.setCursorVisible(false);
          et.setOnTouchListener(new View.OnTouchListener() {
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                  // Reacts on ACTION_UP only and returns false, so the EditText still receives the
                  // touch and handles focus and text itself.
                  if (event.getAction() == MotionEvent.ACTION_UP) {
                      et.setCursorVisible(true);
                      suggestLay.setFocusable(true);
                      FrameHelper.showSoftKeyword(context, et);
                  }
                  return false;
              }
          });
        }
        mParentView.setCurrentView();
        // Passing null makes refreshCity resolve the current city rather than a chosen one.
        refreshCity(null);
    }



    /*
    * 处理搜索后返回的数据
    * */
    private void refreshData(ViewPara para) {
        // The dialog is hidden for every result, including results that are then ignored.
        hideProgressbar();
        // Only the response to the latest request is used. onCancel sets aTask_key to -1, so a
        // result sent under the cancelled key no longer matches.
        if (para.arg2 == aTask_key) {
            // Measured from onlineSearchTimeStart, a result arriving more than 30000 ms after the
            // request is reported as a failure and its data is discarded.
            if (System.currentTimeMillis() - onlineSearchTimeStart > 30000) {
                showToast(context, "加载失败,请稍候再试");
            } else {
                Bundle bundle = (Bundle) para.getObj();
                itemList = (List<POIObject>) bundle.getSerializable("data");
                // (nothing found offline in a city without offline data: the result screen offers the
                // data store)
                if ((itemList == null || itemList.size() == 0) && !SCHResultViewEvent.isNoOfflineData(bundle)) {
                    // Empty data with result code 200 means the search ran but matched nothing;
                    // any other code is reported as a network failure.
                    if (bundle.getInt("result") == 200) {
                        showToast(context, "查询无结果，请更换搜索词");
                    } else {
                        showToast(context, "搜索失败，请检查网络连接");
                    }
                } else {
                    // Otherwise the whole result bundle goes out as action 10002, carrying this
                    // screen's arg1 to arg3.
                    ViewPara para1 = new ViewPara();
                    para1.setActionType(10002);
                    para1.arg1 = viewPara.arg1;
                    para1.arg2 = viewPara.arg2;
                    para1.arg3 = viewPara.arg3;
                    para1.setObj(bundle);
                    sendActionAndPushHistory(para1);
                    MapNaviAnalysis.onPause(context, "cn.com.mirarex.android.navidog4x.SearchActivity");
                }
            }
        }
    }

    /****
     * 返回选中的城市,obj为null为地位城市 否则为选择的城市
     */
    private void refreshCity(ViewPara obj) {
        // The editor is committed only in the branches that write lastlocationcity.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        if (obj != null) {
            // A chosen city arrives as an Intent with a CityInfo extra named cityResult. A null
            // Intent returns before the label is touched.
            Intent i = (Intent) obj.getObj();
            if (i == null)
                return;
            CityInfo cityInfo = (CityInfo) i.getSerializableExtra("cityResult");
            if (!StringUtil.isNull(cityInfo.getLocation()) && !StringUtil.isequals(cityInfo.getName())) {
                try {
                    // The location is split as latitude,longitude and each part is scaled by
                    // 100000 to integer units, e.g. 39.9,116.4 gives lat 3990000 and lon 11640000.
                    // The Point takes x as longitude and y as latitude. The map zooms to level 9,
                    // centers there, and the POI becomes the application center POI.
                    String[] latlon = cityInfo.getLocation().split(",");
                    Point gp = new Point((int) (Double.parseDouble(latlon[1]) * 100000), (int) (Double.parseDouble(latlon[0]) * 100000));
                    NaviManager.getNaviManager().getNaviController().zoomTo(9);
                    NaviManager.getNaviManager().animateTo(gp);
                    POIObject poiObject = new POIObject();
                    poiObject.setCity(cityInfo.getName());
                    poiObject.setLon((int) (Double.parseDouble(latlon[1]) * 100000));
                    poiObject.setLat((int) (Double.parseDouble(latlon[0]) * 100000));
                    ((NaviApplication) context.getApplicationContext()).cloneCenterPoi(poiObject);
                    NaviManager.getNaviManager().getCenterPoiGenCodeing();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            cityname = cityInfo.getName();
            if (!StringUtil.isequals(cityname)) {
                editor.putString("lastlocationcity", cityname);
                editor.commit();
            }
        } else {// 获取当前城市
            // When nothing was chosen, the city comes first from the application center POI, then
            // from the device position, then from the saved lastlocationcity, with the default
            // literal as the last fallback.
            POIObject poi = ((NaviApplication) context.getApplicationContext()).getCenterPoi();
            if (poi == null || StringUtil.isNull(poi.getCity())) {
                POIObject myPoi = ((NaviApplication) context.getApplicationContext()).getMyPosPoi();
                if (myPoi == null) {
                    cityname = sp.getString("lastlocationcity", "北京市");
                } else {
                    // If the position is known but its city is not, the saved city is shown for
                    // now and the position is sent as action 6001.
                    if (StringUtil.isNull(myPoi.getCity())) {
                        cityname = sp.getString("lastlocationcity", "北京市");
                        FuncPara para = new FuncPara();
                        para.setActionType(6001);
                        para.setObj(myPoi);
                        sendAction(para);
                    } else {
                        cityname = myPoi.getCity();
                    }
                }
            } else {
                // In this branch only a city taken from the center POI is saved back to
                // preferences.
                cityname = poi.getCity().trim();
                if(!StringUtil.isequals(cityname)){
                    editor.putString("lastlocationcity", cityname);
                    editor.commit();
                }
            }
        }
        // Every branch that does not return early ends here, so the label is trimmed and shortened
        // the same way each time: a name over three characters becomes its first two plus an
        // ellipsis.
        cityname = cityname.trim();
        if (cityname.length() > 3) {
            mParentView.setCity(cityname.substring(0, 2) + "...");
        } else {
            mParentView.setCity(cityname);
        }
    }

    private class ViewOnActionListener implements ISCHConditionView.OnActionListener {
        /**
         * 按back键触发
         */
        @Override
        public void onBack() {
            keyBack();
        }

        @Override
        public void onSearch(String city, String key) {
            // Both city and key must be non-blank, otherwise nothing happens. The search itself
            // uses the stored cityname and always type 2001, so keyword searches from here take
            // doSearch's offline branch.
            if (city != null && !"".equals(city.trim()) && key != null && !"".equals(key.trim())) {
                showProgressBar(context.getString(R.string.newsearch_dialogmes) + key);
                searchType = 2001;
                doSearch(cityname, key, searchType);
            }
        }

        /**
         * 历史搜索出来的点 开始导航
         *
         * @param obj 目的地点
         */
        @Override
        public void startNavi(POIObject obj) {
            // Wraps the single destination in a one-element array and sends it to MapAction with
            // arg1 1002 and arg2 3001 through sendActionAndPushHistory. Track mode is turned off.
            ViewPara vp = new ViewPara();
            vp.setActionType(1073742825);
            vp.arg1 = 1002;
            vp.setObj(new POIObject[]{obj});
            vp.arg2 = 3001;
            sendActionAndPushHistory(vp, MapAction.class);
            ((NaviApplication) context.getApplicationContext()).setTrackMode(false);
            MapNaviAnalysis.onPause(context, "cn.com.mirarex.android.navidog4x.SearchActivity");
        }

        /**
         * 历史搜索 点击地图 传递一个list和poi
         *
         * @param obj 选中的点
         */
        @Override
        public void onItemToMap(POIObject obj) {
            // The map receives a one-item list paired with the index 0 of that item.
            ViewPara poiPara = new ViewPara();
            poiPara.actionType = 1073742825;
            poiPara.arg1 = 1004;

            List<POIObject> poiList = new ArrayList<POIObject>();
            poiList.add(obj);

            poiPara.obj = new Object[]{poiList, 0};
            ((NaviApplication) context.getApplicationContext()).setTrackMode(false);
            sendActionAndPushHistory(poiPara, MapAction.class);
            MapNaviAnalysis.onPause(context, "cn.com.mirarex.android.navidog4x.SearchActivity");
        }

        @Override
        public void goTONearby() {
            // Passes a fresh center POI from checkCenterPoi, which also updates the application
            // center POI, together with this screen's arg1 and arg2.
            ViewPara ap = new ViewPara();
            ap.setObj(checkCenterPoi());
            ap.actionType = 1073741826;
            ap.arg1 = viewPara.arg1;
            ap.arg2 = viewPara.arg2;
            sendActionAndPushHistory(ap, NearbyAction.class);
            MapNaviAnalysis.onPause(context, "cn.com.mirarex.android.navidog4x.SearchActivity");
        }

        @Override
        public void goTOOffenAdress() {
            ViewPara para = new ViewPara();
            para.setActionType(24576);
            sendActionAndPushHistory(para, UserAction.class);
        }

        @Override
        public void sendHotSearchRequest(String key, String type_code, int sort) {
            // Searches only when the center POI has positive longitude and latitude and a city.
            // Otherwise it warns the user and calls getCenterPoi, and nothing is searched on this
            // call.
            obj = ((NaviApplication) context.getApplicationContext()).getCenterPoi();
            if (obj != null) {
                if ((obj.getLon() > 0) && (obj.getLat() > 0) && (!StringUtil.isNull(obj.getCity()))) {
                    sendSearchRequest(key, obj.getCity(), obj.getPoint(), type_code, sort);
                } else {
                    showToast(context, "正在获取中心点，请稍后操作");
                    getCenterPoi();
                }
            } else {
                showToast(context, "正在获取中心点，请稍后操作");
                getCenterPoi();
            }
        }

        @Override
        public void goyudinghotel() {
            // The page URL comes from the remote config parameter bookingHotelUrl, with the
            // literal below as fallback. The map ad checkbox is hidden.
            ViewPara ap = new ViewPara();
            ActivityConfigurationContent configurationContent = new ActivityConfigurationContent();
            configurationContent.setActivityTitle("预订酒店");
            String url = "http://booking.example/hotel.html?fromid=YOUR_PARTNER_ID&est=marketing";
            String configParams = MapNaviAnalysis.MobConfig.getConfigParams(context, "bookingHotelUrl", url);
            configurationContent.setPageUrl(configParams);
            configurationContent.setMapAdCheckBoxShow(false);
            ap.actionType = 7;
            ap.setObj(configurationContent);
            sendActionAndPushHistory(ap, AdAction.class);
        }
    }

    /****
     * 保存搜索的key
     */
    private String key;

    List<Map<String, String>> historyList;
    // 搜索结果列表
    private List<POIObject> itemList;

    /**
     * Static, so it is shared with any other instance; each new request overwrites it.
     */
    private static long onlineSearchTimeStart;
    private int searchType;
    /**
     * Key of the request in flight; it becomes -1 after a cancel.
     */
    private int aTask_key;


    /******
     * 显示搜索进度框
     *
     * @param msg
     */
    private void showProgressBar(String msg) {
        // Dismisses any dialog still open so dialogs never stack. It registers this class as the
        // cancel listener, so cancelling the dialog reaches onCancel.
        if (searchPro != null) {
            searchPro.dismiss();
        }
        searchPro = new ProgressDialog(context);
        searchPro.setMessage(msg);
        searchPro.setOnCancelListener(this);
        searchPro.show();
    }

    /**
     * Nulling the field makes repeated calls do nothing.
     */
    private void hideProgressbar() {
        if (searchPro != null) {
            searchPro.dismiss();
            searchPro = null;
        }
    }

    private static Toast unDeleteToast;

    /**
     * show Toasts
     *
     * @param context
     */
    public void showToast(Context context, String msg) {
        // One static Toast is reused, so later messages replace its text instead of queueing new
        // toasts. The context argument is used only when the first toast is created.
        if (unDeleteToast != null) {
            unDeleteToast.setText(msg);
            unDeleteToast.setDuration(Toast.LENGTH_SHORT);
        } else {
            unDeleteToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        unDeleteToast.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Sends action 5005 with the current key to SearchAction, then clears the key. The order
        // matters: clearing first would send -1.
        FuncPara fp = new FuncPara();
        fp.actionType = 5005;
        fp.setaTask_key(aTask_key);
        sendAction(fp, SearchAction.class);
        // 取消搜索时停止请求数据
        aTask_key = -1;
    }


// ############################################################### Hot Search Item

    public void getCenterPoi() {
        // Reads the map view's center as x for longitude and y for latitude, stores it as the
        // application center POI, then calls getCenterPoiGenCodeing.
        Point point = NaviManager.getNaviManager().getNaviMapView().getController().getMapCenter();
        POIObject poiObject = new POIObject();
        poiObject.setLon(point.x);
        poiObject.setLat(point.y);
        ((NaviApplication) context.getApplicationContext()).cloneCenterPoi(poiObject);
        NaviManager.getNaviManager().getCenterPoiGenCodeing();
    }


    public void sendSearchRequest(String key, String city, Point point, String type_code, int sort) {
        // Only a GAS_STATION type code with a network link runs online. Every other case,
        // including gas stations without a network link, runs offline, and the global OFFLINE flag
        // is set to match.
        boolean isOffline = true;
        if (type_code.equals(SearchConstants.GAS_STATION)) {
            if (NetInfoUtil.getInstance().isNetLinked()) {
                isOffline = false;
                SearchManager.OFFLINE = false;
            } else {
                isOffline = true;
                SearchManager.OFFLINE = true;
            }
        } else {
            isOffline = true;
            SearchManager.OFFLINE = true;
        }

        int i = getSearchType(isOffline);

        // Sets the same start time and new task key as doSearch, so refreshData applies the same
        // checks. type is 3 here against 1 in doSearch, and latitude and longitude come from the
        // given point.
        onlineSearchTimeStart = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        FuncPara para = new FuncPara();
        para.actionType = i;
        aTask_key = Global.generateATaskKey();
        para.setaTask_key(aTask_key);
        bundle.putInt("page_size", 10);
        bundle.putBoolean("search_type", isOffline);
        bundle.putInt("serial", FrameHelper.getSerial());
        bundle.putInt("page_index", 1);
        bundle.putString("city", city);
        bundle.putString("poi_type_code", type_code);
        bundle.putInt("type", 3);
        bundle.putString("key", key);
        //当前位置为中心
        bundle.putInt("latitude", point.y);
        bundle.putInt("lontitude", point.x);
        bundle.putInt("sort", sort);
        para.arg1 = 6002;
        para.setObj(bundle);
        sendAction(para, SearchAction.class);
        // The dialog is shown after sending here, whereas onSearch shows it before calling
        // doSearch.
        showProgressBar(context.getString(R.string.newsearch_dialogmes) + key);
    }

    private int getSearchType(boolean isOffline) {
        // Only isOffline affects the result: true gives 2001, the offline value that doSearch
        // checks, and false gives 2002.
        boolean isHasCityData = true;

        boolean isKeyAdapter = false;
        if (isHasCityData || !NetInfoUtil.getInstance().isNetLinked() || !isKeyAdapter) {
        }
        int searchType;
        if (isOffline == true) {
            searchType = 2001;
        } else {
            searchType = 2002;
        }
        return searchType;
    }

}
