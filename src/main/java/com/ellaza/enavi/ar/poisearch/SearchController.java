/*
 * Runs one along-route POI search for a single category at a time and passes its results to one
 * registered listener. goAlongSearch drops any earlier search, builds parameters around the final
 * destination of the current navigation route and submits them. The asynchronous callback tags
 * each returned Poi with a type code, icon and category, stores the list and notifies the
 * listener. The category and the last results live in the process-wide singleton, so
 * reGoAlongSearch can repeat the last query and clearPoiData forgets it. The listener receives
 * null whenever a search finds nothing or the data is cleared.
 */
package com.ellaza.enavi.ar.poisearch;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.enavi.ar.R;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.mapdal.WorldManager;
import com.ellaza.navi.NaviSession;
import com.ellaza.navi.RouteBase;

import java.util.ArrayList;

public class SearchController {
    /**
     * Holder idiom: the JVM creates the singleton on the first getInstance call, with no explicit
     * locking.
     */
    private static final class InstanceHolder {
        public static final SearchController searchController = new SearchController();
    }

    public interface SearchListener {
        /**
         *
         * @param pois 搜索结果，为空表示没有结果
         */
        void onSearchResult(ArrayList<Poi> pois);
    }

    /**
     * These strings must match the case labels in setTempPoiType exactly, or results get no icon
     * or type code.
     */
    public static final String GAS_STATION = "加油站";
    public static final String BANK = "银行";
    public static final String TOILET = "厕所";
    public static final String CAR_SERVICE = "汽车服务";

    /**
     * Holds only the latest submitted search; starting a new one clears this one first.
     */
    private AlongRoutePoiSearch alongRoutePoiSearch;

    private SearchListener mSearchListener;
    
    private ArrayList<Poi> mPois;
    /**
     * Set when a search is submitted and read when results arrive; clearPoiData resets it to null,
     * which turns reGoAlongSearch into a no-op.
     */
    private String currType;

    private SearchController() {}

    public static SearchController getInstance() {
        return InstanceHolder.searchController;
    }

    /**
     * Returns false without searching when no route exists, but any previous search is cleared
     * either way.
     */
    public boolean goAlongSearch(String currType) {
        boolean status = false;
        clearAlongSearch();
        RouteBase route = NaviSession.getInstance().getRoute();
        if (route != null) {
            // Uses the last destination, at index count minus one, as the search anchor and as the
            // point that picks the city.
            Point endPoint = route.getPlan().getDestination(route.getPlan().getDestinationNum() - 1).pos;
            ParamAlongRoutePoiSearch params = new ParamAlongRoutePoiSearch(endPoint, currType, route);
            WorldManager worldManager = WorldManager.getInstance();
            String regionName = worldManager.getRegionNameByPosition(endPoint, 1);
            params.setCity(regionName);
            params.setPageSize(10);
            params.setRange(3000);
            params.setMaxRadius(200);
            params.setMaxDistance(50000);
            params.setMaxResultNum(20);
            params.enableCompensation(false);
            params.setEnumDataPreference(EnumDataPreference.PREFERENCE_PREFER_ONLINE);
            // Stored before submitting so the callback can tag results with this category.
            this.currType = currType;
            alongRoutePoiSearch = new AlongRoutePoiSearch(params, listener );
            PoiSearchManager.getInstance().alongRouteSearch(alongRoutePoiSearch);
            status = true;
        }
        return status;
    }

    private void showAlongSearchRelult(ArrayList<Poi> pois) {
        mPois = pois;
        if (mSearchListener != null) {
            mSearchListener.onSearchResult(mPois);
        }
    }

    public ArrayList<Poi> getPois() {
        return mPois;
    }

    @SuppressWarnings("unused")
    private void cancelAlongSearch() {
        if (alongRoutePoiSearch != null) {
            alongRoutePoiSearch.cancelSearch();
        }
    }

    public void clearAlongSearch() {
        if (alongRoutePoiSearch != null) {
            alongRoutePoiSearch.clearup();
            alongRoutePoiSearch = null;
        }
    }

    /**
     * Only the RESP_NONE status is handled; any other status is ignored and mPois keeps its
     * previous value.
     */
    private AlongRoutePoiSearch.AlongRoutePoiSearchListener listener = new AlongRoutePoiSearch.AlongRoutePoiSearchListener() {
        @Override
        public void onSearchResult(RespAlongRoutePoiSearch response) {
            EnumRespStatus status = response.getStatus();
            switch (status) {
            case RESP_NONE:
                ArrayList<Poi> pois = response.loadAllPoiItem();
                if (pois == null || pois.size() == 0) {
                    // 没有搜到,提示，不显示.
                    mPois = null;
                    if (mSearchListener != null) {
                        mSearchListener.onSearchResult(mPois);
                    }
                } else { // 处理pos
                    // Tags are applied before the listener is notified, so it always sees fully
                    // tagged POIs.
                    setTempPoiType(pois);
                    showAlongSearchRelult(pois); // 展示.
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Does nothing when currType is null; an unmatched category still tags every POI, with a null
     * type code and icon id 0.
     */
    private void setTempPoiType(ArrayList<Poi> pois) {
        if(currType != null) {
            int aloneResId = 0;
            String type = null;
            switch (currType){
            case GAS_STATION:  // 加油站
                aloneResId = R.drawable.ar_alone_search_gas_station_h;
                type = "710,700";
                break;
            case CAR_SERVICE: // 汽车服务
                aloneResId = R.drawable.ar_alone_search_car_service_h;
                type = "700,700";
                break;
            case BANK: // 银行
                aloneResId = R.drawable.ar_alone_search_bank_h;
                type = ",800";
                break;
            case TOILET: // 公厕
                aloneResId = R.drawable.ar_alone_search_toilet_h;
                type = "H00,H00";
                break;
            default:
                break;
            }
           for (Poi poi : pois) {
               poi.setNdsPoint(new NdsPoint(poi.getPoint()));
               poi.setTypeCode(type);
               poi.setAloneType(currType);
               poi.setAloneImgId(aloneResId);

           }
        }
    }

    public void setSearchListener(SearchListener searchListener) {
        mSearchListener = searchListener;
    }

    public void clearSearchListener() {
        mSearchListener = null;
    }

	public void clearPoiData() {
        mPois = null;
        currType = null;
        if (mSearchListener != null) {
            mSearchListener.onSearchResult(mPois);
        }
	}

	/**
	 * Notifies null first so the display empties, then repeats the search for the stored category;
	 * does nothing when no category is stored.
	 */
	public void reGoAlongSearch() {
        if(!TextUtils.isEmpty(currType)) {
            mPois = null;
            if (mSearchListener != null) {
                mSearchListener.onSearchResult(mPois);
            }
            goAlongSearch(currType);
        }
	}
}
