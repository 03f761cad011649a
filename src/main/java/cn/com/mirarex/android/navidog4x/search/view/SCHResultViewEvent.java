/*
 * Drives the search result screen: it reads the search parameters and first result page from a
 * Bundle, sends further paged search requests, stores each returned page and fills an online or an
 * offline list on the SCHResultView bound in registerListener. refreshView is the entry for
 * incoming events: 1003 carries the opening Bundle, 1000 a page reply, and 1004 or 1005 a bus
 * station or bus line reply. Replies are parsed by setFirstVaribale into per-mode page caches and
 * counters, then updateViewShow draws the current page and the paging tools. Each request stamps a
 * new aTask_key and start time, and a reply is used only if it carries that key and arrives within
 * 30000 ms. registerListener must run before any refresh, since every drawing step goes through
 * mParentView.
 */
package cn.com.mirarex.android.navidog4x.search.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.datastore.action.DataStoreAction;
import cn.com.mirarex.android.navidog4x.datastore.module.DataManager;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseDataPackage;
import cn.com.mirarex.android.navidog4x.map.action.MapAction;
import cn.com.mirarex.android.navidog4x.option.action.OptionAction;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.search.action.SearchAction;
import cn.com.mirarex.android.navidog4x.search.module.constants.SearchConstants;
import cn.com.mirarex.android.navidog4x.search.module.constants.SearchDataConstants.SCH_RESULT_LIST_TYPE;
import cn.com.mirarex.android.navidog4x.search.view.widget.ISCHResultView;
import cn.com.mirarex.android.navidog4x.search.view.widget.SCHResultView;
import cn.com.mirarex.android.navidog4x.util.ApkInstallUtil;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.util.NetInfoUtil;
import cn.com.mirarex.android.navidog4x.util.widget.FeatureListView;

import com.ellaza.android.framework.Global;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.framework.util.StringUtil;
import com.ellaza.android.search.SearchManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SCHResultViewEvent extends SearchViewEventAbs implements DialogInterface.OnCancelListener{
	/**
	 * The result screen bound in registerListener; every drawing and paging-tool call goes through
	 * it, so it must be set before any refreshView event.
	 */
	private SCHResultView mParentView;
	/**
	 * Receives the user actions of the result view (back, tap, map, detail, sort, online/offline
	 * switch) and turns them into navigation or new searches.
	 */
	private ISCHResultView.OnActionListener mViewListener = new OnViewActionListner();
	
	//上个页面传过来的变量
	private String	mTypeName;
	/**
	 * Category code from the opening Bundle, empty when absent; compared with
	 * SearchConstants.GAS_STATION to choose the gas layouts and which page cache is used.
	 */
	private String	mTypeCode;
	/**
	 * Position read from the opening Bundle as ints, 0 when absent, and sent unchanged with every
	 * page request.
	 */
	private int 	mLatitude;
	private int		mLongtitude;
	/**
	 * Sort order for gas station results: 0 selects the distance-sorted list with its own counters
	 * and cache, any other value uses the general online list; defaults to 1.
	 */
	private int 	mSort;
	/**
	 * Search type from the opening Bundle, echoed in every request; with value 1, switching to
	 * offline without cached pages only shows a toast.
	 */
	private int		searchType;//搜索类型
	/**
	 * Taken from the Bundle, or an empty POIObject when absent, so it is not null once the opening
	 * parameters are read.
	 */
	private POIObject nearbyObject;//附近搜索的中心点POI
 
	
	//当前页面展示的数据
	private List<POIObject> itemListOnline;
	/**
	 * Lists on display: itemListOnline serves general and price-sorted gas results, this one
	 * distance-sorted gas results, and itemListOff offline results.
	 */
	private List<POIObject> itemListOnlineGasDistance;
	private List<POIObject> itemListOff;
	/**
	 * Raw list of the last page reply before it is assigned to one of the display lists.
	 */
	private List<POIObject> itemList = null;
	/**
	 * Leading station row of the first online page, recorded by setOnLineStationBusPageInfo.
	 */
	private POIObject stationPoi;
	/**
	 * Bus line row recorded by setOnLineStationBusPageInfo, or null when the first page has none.
	 */
	private POIObject busPoi;
	
	//当前页面展示的数据对应的页数
	private int currentPageOnline = 1;
	/**
	 * 1-based page numbers; each mode keeps its own, so switching between modes comes back to the
	 * page that mode was on.
	 */
	private int currentPageOnlineGasDistance = 1;
	private int currentPageOffline = 1;
	
	//当前页面展示的数据对应的总页数
	private int onLinePageTotal = 1;
	/**
	 * Total page counts from replies; paging forward stops once the current page reaches them.
	 */
	private int onLinePageTotalGasDistance = 1;
	private int offLinePageTotal = 1;
	
	//加油站数据按距离排序在线总条数
	private int onLineTotalCountGasDistance = 0;
	/**
	 * Result totals shown in the count label; onLineTotalCount is lowered when updateViewShow
	 * removes leading station or bus line rows.
	 */
	private int onLineTotalCount = 0;
	private int offLineTotalCount = 0;
	
	//当前页面查询的关键字和城市
	private String searchKey;
	/**
	 * Query key and city reused by every follow-up page request; a first-page reply replaces them
	 * only with a non-empty key or city.
	 */
	private String city;
	
	//按照一页读取的数据存放
	private HashMap<Integer, List<POIObject>> savedONLineData;
	/**
	 * Page caches keyed by page number, one per mode, so revisiting a page redraws without a
	 * request; each is recreated when a non-empty first page for its mode arrives, dropping the
	 * pages of the earlier search.
	 */
	private HashMap<Integer, List<POIObject>> savedONLineAccordingDistanceData;
	private HashMap<Integer, List<POIObject>> savedOFFLineData;
	
	//该类的局部变量
	private static Toast unDeleteToast = null;
	/**
	 * Set whenever a request is sent; a reply arriving more than 30000 ms later is rejected. Being
	 * static, it is shared by all instances.
	 */
	private static long onlineSearchTimeStart;//用来定时查询时间
	/**
	 * Chooses the offline or online list, counters and caches; set from the first row's
	 * isOffline() of a non-empty reply and by the online/offline switches.
	 */
	private boolean isDataFromOffline;
	private ProgressDialog searchPro;
	/**
	 * Row layout of the list; on the first online page it can mark leading station or bus line
	 * rows, which shifts positions in the tap handlers.
	 */
	SCH_RESULT_LIST_TYPE showType = SCH_RESULT_LIST_TYPE.init_value;
	/**
	 * Layout saved when leaving the online list, restored by onChangedToOnline.
	 */
	SCH_RESULT_LIST_TYPE savedOnlineShowType = SCH_RESULT_LIST_TYPE.init_value;
	/**
	 * Layout saved when leaving the offline list, restored by onChangedToOffline when offline
	 * pages are cached.
	 */
	SCH_RESULT_LIST_TYPE savedOFFlineShowType = SCH_RESULT_LIST_TYPE.init_value;
	/**
	 * Key of the latest request; replies whose arg2 differs are ignored, and cancelling the
	 * progress dialog sets it to -1.
	 */
	private int aTask_key;
	/**
	 * Set when the screen is opened with arg1 4001 and passed to the view with each batch of rows.
	 */
	private boolean isOtherModel = false;

	
	public SCHResultViewEvent(ModType tag, ViewPara viewPara,
			IActivityProxy proxy) {
		super(tag, viewPara, proxy);
	}
	

	/**
	 * 监听事件
	 */
	@Override
	public void registerListener(View v) {
		// The base registration runs first; then both list views get the same paging handlers,
		// which pick the mode from isDataFromOffline.
		super.registerListener(v);
		mParentView = (SCHResultView) v;
		mParentView.setOnActionListener(mViewListener);
		//翻页点击按键事件
		mParentView.getOnlineListView().setOnPageClickListner(new FeatureListView.OnPageClickListener() {
			@Override
			public void onPrePage() {
				showPreviousData();
			}
			@Override
			public void onNextPage() {
				showNextData();
			}
		});
		
		mParentView.getOfflineListView().setOnPageClickListner(new FeatureListView.OnPageClickListener() {
			@Override
			public void onPrePage() {
				showPreviousData();
			}
			@Override
			public void onNextPage() {
				showNextData();
			}
		});
	}
	
	/**
	 * Moves one page forward in the current mode: a cached next page is shown at once and the
	 * counter advanced; otherwise that page is requested and the counter moves only when
	 * setFirstVaribale stores the reply. At the last page nothing happens. Example: online page 2
	 * of 5 with page 3 not cached sends doSearch(city, searchKey, 3).
	 */
	private void showNextData() {
		if(isDataFromOffline == true) {
			MapNaviAnalysis.onEvent(context, "search_event", "离线搜索结果下一页");

			// Offline results carry no station or bus line rows, so the layout is only gas price
			// or plain.
			if(mTypeCode.equals(SearchConstants.GAS_STATION)) {
				showType = SCH_RESULT_LIST_TYPE.gaspricePoi;
			}else {
				showType = SCH_RESULT_LIST_TYPE.totalPoi;
			}
			
			if(currentPageOffline < offLinePageTotal ) {
				if(savedOFFLineData.get(currentPageOffline + 1) != null) {
					itemListOff = savedOFFLineData.get(currentPageOffline + 1);
					currentPageOffline ++;
					updateViewShow(showType);
				}else {
					showProgressBar(context.getString(R.string.please_wait));
					doSearch(city, searchKey, currentPageOffline + 1);
				}
			}
		}else {
			MapNaviAnalysis.onEvent(context, "search_event", "在线搜索结果下一页");
			
			// Distance-sorted gas results page with their own counters and cache.
			if(mTypeCode.equals(SearchConstants.GAS_STATION) && mSort ==0) {
				showType = SCH_RESULT_LIST_TYPE.gaspricePoi;
				
				if(currentPageOnlineGasDistance < onLinePageTotalGasDistance) {
					if(savedONLineAccordingDistanceData.get(currentPageOnlineGasDistance + 1) != null) {
						itemListOnlineGasDistance = savedONLineAccordingDistanceData.get(currentPageOnlineGasDistance + 1);
						currentPageOnlineGasDistance ++;
						updateViewShow(showType);
					}else {
						// Only online requests check the network; without it a toast is shown and
						// nothing is sent.
						boolean isNetLinked = NetInfoUtil.getInstance().isNetLinked();
						if(!isNetLinked) {
							showToast(context, "搜索失败，请检查网络连接");
							return;
						}
						showProgressBar(context.getString(R.string.please_wait));
						doSearch(city, searchKey, currentPageOnlineGasDistance + 1);
					}
				}
			}else {
				// Pages after the first carry no leading station or bus line rows, so the plain
				// layout is used.
				if(mTypeCode.equals(SearchConstants.GAS_STATION)) {
					showType = SCH_RESULT_LIST_TYPE.gaspricePoi;
				}
				else {
					showType = SCH_RESULT_LIST_TYPE.totalPoi;
				}
				if(currentPageOnline < onLinePageTotal) {
					if(savedONLineData.get(currentPageOnline + 1) != null) {
						itemListOnline = savedONLineData.get(currentPageOnline + 1);
						currentPageOnline ++;
						updateViewShow(showType);
					}else {
						boolean isNetLinked = NetInfoUtil.getInstance().isNetLinked();
						if(!isNetLinked) {
							showToast(context, "搜索失败，请检查网络连接");
							return;
						}
						showProgressBar(context.getString(R.string.please_wait));
						doSearch(city, searchKey, currentPageOnline + 1);
					}
				}
			}
		}
		
	}


	/**
	 * Mirror of showNextData one page back, keeping the current showType; at page 1 nothing
	 * happens.
	 */
	private void showPreviousData() {
		if(isDataFromOffline == true) {
			if(currentPageOffline > 1) {
				if(savedOFFLineData.get(currentPageOffline - 1) != null) {
					itemListOff = savedOFFLineData.get(currentPageOffline - 1);
					currentPageOffline --;
					updateViewShow(showType);
				}else {
					showProgressBar(context.getString(R.string.please_wait));
					doSearch(city, searchKey, currentPageOffline - 1);
				}
			}
		}else {
			if(mTypeCode.equals(SearchConstants.GAS_STATION) && mSort ==0) {
				if(currentPageOnlineGasDistance > 1) {
					if(savedONLineAccordingDistanceData.get(currentPageOnlineGasDistance -1) != null) {
						itemListOnlineGasDistance = savedONLineAccordingDistanceData.get(currentPageOnlineGasDistance -1);
						currentPageOnlineGasDistance --;
						// Page 1 may start with station or bus line rows, so its layout is
						// recomputed from the cache before drawing.
						if(currentPageOnlineGasDistance == 1) {
							setOnLineStationBusPageInfo();
						}
						updateViewShow(showType);
					}else {
						showProgressBar(context.getString(R.string.please_wait));
						doSearch(city, searchKey, currentPageOnlineGasDistance - 1);
					}
				}
			}else {
				if(currentPageOnline > 1) {
					if(savedONLineData.get(currentPageOnline -1) != null) {
						itemListOnline = savedONLineData.get(currentPageOnline -1);
						currentPageOnline --;
						if(currentPageOnline == 1) {
							setOnLineStationBusPageInfo();
						}
						updateViewShow(showType);
					}else {
						showProgressBar(context.getString(R.string.please_wait));
						doSearch(city, searchKey, currentPageOnline - 1);
					}
				}
			}
		}
		
	}
	
	/**
	 * Dispatches events sent to this screen: 1003 carries the opening Bundle, 1000 a page reply,
	 * 1004 and 1005 station or bus line replies, and 1001 a return to this screen, which redraws
	 * the view and restarts the analytics page timer. Other codes are ignored.
	 */
	@Override
	public void refreshView(int actionType, Object obj) {
		switch (actionType) {
		case 1000:
			refreshViewByData((ViewPara)obj);
			break;
		case 1001:
			refreshViewByBack((ViewPara)obj);
			MapNaviAnalysis.onResume(context, "cn.com.mirarex.android.navidog4x.SearchResultActivity");
			break;
		case 1003:
			// Opened with arg1 4001: rows are drawn in the other-model form, and keyBack and the
			// tap handlers return 4002 or 4003 results instead of opening new screens.
			if(((ViewPara)obj).arg1 == 4001) {
				isOtherModel = true;
			}
			refreshViewByPara((ViewPara)obj);
			break;
		case 1004:
			refreshBusLine((ViewPara)obj);
			break;
			
		case 1005:
			refreshBusLine((ViewPara)obj);
			break;
		}
		
	}
	
	/**
	 * 接收到上个页面传过来search
	 * @param vPara
	 */
	private void refreshViewByPara(ViewPara vPara){
		// Reads the opening Bundle, setting defaults for absent keys and empty caches, then
		// handles the first page carried in the same Bundle through setFirstVaribale. A null
		// Bundle leaves the screen untouched.
		Bundle bundle = (Bundle) vPara.getObj();
		if(bundle == null) {
			return;
		}
        hideProgressbar();
		searchType = bundle.getInt("type");
        mTypeName = bundle.containsKey("poi_type_name")?bundle.getString("poi_type_name"):"";
    	mTypeCode = bundle.containsKey("poi_type_code")?bundle.getString("poi_type_code"):"";
    	mSort = bundle.containsKey("sort")?bundle.getInt("sort",1):1;
    	nearbyObject = bundle.containsKey("nearbypoi")?(POIObject) bundle.getSerializable("nearbypoi"):null;
    	if(nearbyObject == null) {
    		nearbyObject = new POIObject();
    	}
        // Fresh caches for this search, so no page of an earlier search can be shown.
        savedOFFLineData = new HashMap<Integer, List<POIObject>>();
        savedONLineAccordingDistanceData = new HashMap<Integer, List<POIObject>>();
        savedONLineData = new HashMap<Integer, List<POIObject>>();
       
    	mLatitude = bundle.containsKey("latitude")?bundle.getInt("latitude"):0;
        mLongtitude = bundle.containsKey("lontitude")?bundle.getInt("lontitude"):0;
        
        // The Bundle is handled as a page reply (result, page_index, data and so on); an absent
        // result reads as 0 and takes the failure path.
        setFirstVaribale(vPara);
        // An offline search with no rows in a city without usable offline data shows the
        // no-offline-data panel instead of the list.
        if (isNoOfflineData(bundle)) {
        	showNoOfflineDataView();
        	return;
        }
        updateViewShow(showType);
	}
	
	/**
	 * 接收到更新数据的回调函数
	 * @param para
	 */
	private void refreshViewByData(ViewPara para) {
		// The progress dialog is closed even for replies that are then ignored.
		hideProgressbar();
		// Only the reply to the latest request is used, and it is dropped if more than 30000 ms
		// passed since the request, for example one arriving 31 s later.
		if(para.arg2 == aTask_key) {//如果不一致说明此搜索已经执行了
			long onlineSearchTimeEnd = System.currentTimeMillis();
			long intervalTime = onlineSearchTimeEnd - onlineSearchTimeStart;
			if(intervalTime > 30000) {
				//当在线搜索回调函数超过三十秒是提示
				showToast(context, "加载失败,请稍候再试");
			}else {
				// Redraws only when the reply was stored; a failed or empty later page leaves the
				// current page on screen.
				if(setFirstVaribale(para)) {
					updateViewShow(showType);
				}
			}
		}
	}
	
	/**
	 * 刷新列表内容
	 * @param obj
	 */
	private void refreshViewByBack(ViewPara obj) {
		mParentView.refresh();
	}
	
	/**
	 * 接收到公交站点或公交线路搜索结果的回调函数
	 * @param para
	 */
	private void refreshBusLine(ViewPara para) {
		// Same key and 30000 ms checks as for page replies.
		hideProgressbar();
		if(para.arg2 == aTask_key) {
			long intervalTime = System.currentTimeMillis() - onlineSearchTimeStart;
			if(intervalTime > 30000) {
				showToast(context, "加载失败,请稍候再试");
			}else {
				Bundle bundle = (Bundle) para.getObj();
				// Type defaults to 7; doStationAndBusSearch sends 7 for a station search (2005)
				// and 8 for a bus line search (2006), which selects the empty-result message
				// below.
				int type = bundle.containsKey("type")?bundle.getInt("type", 7):7;
				List<Object> objectList = (List<Object>) bundle.getSerializable("data");
				if(objectList != null && objectList.size() != 0) {
					// Non-empty results are forwarded as action 20009 and this screen is pushed on
					// the history.
					para.setActionType(20009);
					sendActionAndPushHistory(para);
					MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
				}else if(type == 7) {
					showToast(context, "没有更多站点信息，请稍候再试");
				}else {
					showToast(context, "没有更多公交线路，请稍候再试");
				}
			}
		}
	}
	
	
	/**
	 * 保存统一调动数据请求接口之后回调函数
	 * @param para
	 * @return
	 */
	private boolean setFirstVaribale(ViewPara para) {
		// Stores a page reply in the mode given by its first row and returns whether the view
		// should be redrawn. A first page starts a new search: that mode's cache is recreated and
		// the layout recomputed; later pages are added to the existing cache. Example: page_index
		// 3, page_count 5 and ten online rows go to savedONLineData under key 3 and
		// currentPageOnline becomes 3.
		boolean sucessful = false;
		Bundle bundle = (Bundle) para.getObj();
		int retcode = bundle.getInt("result");//搜索请求返回状态
		// On failure the page-1 state is restored from the cache when the current page is 1, and
		// false keeps the old list on screen.
		if (retcode != 200){
			showToast(context, "搜索失败，请检查网络连接");
			if(isDataFromOffline == true) {
				if(currentPageOffline == 1) {
					setOFFLineFirstPageInfo();
				}
			}else {
				if(currentPageOnline == 1) 
					setOnLineStationBusPageInfo();
			}
			sucessful = false;
		}else {
			
			int currentPage = bundle.getInt("page_index");
			int pageCount = bundle.getInt("page_count");
			int total_count = bundle.getInt("total_count");
			itemList = (List<POIObject>) bundle.getSerializable("data");
			
			if(currentPage == 1) {
				
				if(itemList != null && itemList.size() != 0) {
					
					// The first row decides online or offline, so a reply can switch modes by
					// itself.
					isDataFromOffline = itemList.get(0).isOffline();
					if(isDataFromOffline == true) {
						itemListOff = itemList;
						currentPageOffline = currentPage;
						offLinePageTotal = pageCount;
						offLineTotalCount = total_count;
						savedOFFLineData = new HashMap<Integer, List<POIObject>>();
						savedOFFLineData.put(currentPageOffline, itemListOff);
						setOFFLineFirstPageInfo();
					}else {
						if(mTypeCode.equals(SearchConstants.GAS_STATION) && mSort ==0) {
							itemListOnlineGasDistance = itemList;
							currentPageOnlineGasDistance = currentPage;
							onLinePageTotalGasDistance = pageCount;
							onLineTotalCountGasDistance = total_count;
							savedONLineAccordingDistanceData = new HashMap<Integer, List<POIObject>>();
							savedONLineAccordingDistanceData.put(currentPageOnlineGasDistance, itemListOnlineGasDistance);
						}else {
							itemListOnline = itemList;
							currentPageOnline = currentPage;
							onLinePageTotal = pageCount;
							onLineTotalCount = total_count;
							savedONLineData = new HashMap<Integer, List<POIObject>>();
							savedONLineData.put(currentPageOnline, itemListOnline);
						}
						// Online page 1 may begin with station or bus line rows; the layout is
						// computed from them.
						setOnLineStationBusPageInfo();
					}
					
					// Key and city from the reply replace the query only when non-empty, so
					// follow-up page requests use the reply's values.
					String receiveKey = bundle.getString("key");
					if(receiveKey != null && !"".equals(receiveKey)) {
						searchKey = receiveKey;
					}
					
					String receiveCity = bundle.getString("city");
					if(receiveCity != null && !"".equals(receiveCity)) {
						city = receiveCity;
					}
					sucessful = true;
				}else {
					// Empty first page: the toast is skipped when the no-offline-data panel will
					// be shown; the mode stays as it was, its list is emptied, and true still
					// redraws the empty list.
					if (!isNoOfflineData(bundle)) {
						showToast(context, "查询无结果，请更换搜索词");
					}
					if(isDataFromOffline == true) {
						itemListOff = new ArrayList<POIObject>();
						currentPageOffline = currentPage;
						offLinePageTotal = pageCount;
						offLineTotalCount = total_count;
					}else {
						if(mTypeCode.equals(SearchConstants.GAS_STATION) && mSort ==0) {
							itemListOnlineGasDistance = new ArrayList<POIObject>();
							currentPageOnlineGasDistance = currentPage;
							onLinePageTotalGasDistance = pageCount;
							onLineTotalCountGasDistance = total_count;
						}else {
							itemListOnline = new ArrayList<POIObject>();
							currentPageOnline = currentPage;
							onLinePageTotal = pageCount;
							onLineTotalCount = total_count;
						}
					}
					sucessful = true;
				}
			}else {
				// An empty later page returns false, so the counters and the page on screen stay
				// unchanged.
				if(itemList == null || itemList.size() == 0) {
					showToast(context, "查询无结果，请更换搜索词");
					sucessful = false;
				}else {
					if(mTypeCode.equals(SearchConstants.GAS_STATION)) {
						showType = SCH_RESULT_LIST_TYPE.gaspricePoi;
					}else {
						showType = SCH_RESULT_LIST_TYPE.totalPoi;
					}
							
					isDataFromOffline = itemList.get(0).isOffline();
					if(isDataFromOffline == true) {
						
						itemListOff = itemList;
						currentPageOffline = currentPage;
						offLinePageTotal = pageCount;
						offLineTotalCount = total_count;
						savedOFFLineData.put(currentPageOffline, itemListOff);
					}else {
						if(mTypeCode.equals(SearchConstants.GAS_STATION) && mSort ==0) {
							itemListOnlineGasDistance = itemList;
							currentPageOnlineGasDistance = currentPage;
							onLinePageTotalGasDistance = pageCount;
							onLineTotalCountGasDistance = total_count;
							savedONLineAccordingDistanceData.put(currentPageOnlineGasDistance, itemListOnlineGasDistance);
						}else {
							itemListOnline = itemList;
							currentPageOnline = currentPage;
							onLinePageTotal = pageCount;
							savedONLineData.put(currentPageOnline, itemListOnline);
						}
					}
					sucessful = true;
				}
			}
		}
		return sucessful;
	}
	
	/**
	 * 更新列表内容
	 * @param showTypeValue
	 */
	private void updateViewShow(SCH_RESULT_LIST_TYPE showTypeValue) {
		//防止下拉加载更多返回时候　报空指针错误
		if(itemListOnline == null) {
			itemListOnline = new ArrayList<POIObject>();
		}
		
		/**
		 * 控制按距离排序和按价格排序的显示
		 */
		setGpsAndDistanceView();
		// Offline: count label, cleared and refilled rows, then paging tools from the offline
		// counters.
		if(isDataFromOffline == true) {
			mParentView.setOFFlineView();
			mParentView.setOfflineText(String.valueOf(offLineTotalCount));
			mParentView.clearOfflinePOIItems();
			if(itemListOff != null && itemListOff.size() > 0) {
				mParentView.addOfflinePOIItems(itemListOff.toArray(new POIObject[0]),showTypeValue,searchKey,isOtherModel);
			}
			
			setToolStateShow(isDataFromOffline,offLinePageTotal,currentPageOffline);
		}else {
			
			mParentView.setOnlineView();
			// Gas results use the distance list when mSort is 0 and the general list otherwise.
			if(mTypeCode.equals(SearchConstants.GAS_STATION)) {
				if(mSort == 0) {
					mParentView.setOnlineText(String.valueOf(onLineTotalCountGasDistance));
					mParentView.clearOnlinePOIItems();
					if(itemListOnlineGasDistance != null  && itemListOnlineGasDistance.size() > 0) {
						mParentView.addOnlinePOIItems(itemListOnlineGasDistance.toArray(new POIObject[0]),showTypeValue,searchKey,isOtherModel);
					}
					
				}else {
					mParentView.setOnlineText(String.valueOf(onLineTotalCount));
					mParentView.clearOnlinePOIItems();
					if(itemListOnline != null  && itemListOnline.size() > 0) {
						mParentView.addOnlinePOIItems(itemListOnline.toArray(new POIObject[0]),showTypeValue,searchKey,isOtherModel);
					}
				}
			}else {
				// Other online results are reloaded from the cache for the current page, so the
				// cached page is what gets drawn.
				itemListOnline = savedONLineData.get(currentPageOnline);
				mParentView.clearOnlinePOIItems();
				if(itemListOnline == null) {
					itemListOnline = new ArrayList<POIObject>();
				}else {
					
					// Opened with arg1 4001: the leading station or bus line rows of page 1 are
					// removed from the cached list and from the total, the trimmed list is stored
					// back, and the layout becomes totalPoi so a redraw with it removes nothing
					// more. Example: stationAndBus with a total of 12 shows 10.
					if(currentPageOnline == 1 && viewPara.arg1 == 4001) {
						if(showTypeValue == SCH_RESULT_LIST_TYPE.oneStation || showTypeValue == SCH_RESULT_LIST_TYPE.oneBusLine) {
							itemListOnline.remove(0);
							onLineTotalCount --;
						}else if(showTypeValue == SCH_RESULT_LIST_TYPE.stationAndBus) {
							itemListOnline.remove(0);
							itemListOnline.remove(0);
							onLineTotalCount =  onLineTotalCount - 2;
						}
						savedONLineData.put(1, itemListOnline);
						showTypeValue = showType = SCH_RESULT_LIST_TYPE.totalPoi;
					}
					
					mParentView.addOnlinePOIItems(itemListOnline.toArray(new POIObject[0]),showTypeValue,searchKey,isOtherModel);
				}
				mParentView.setOnlineText(String.valueOf(onLineTotalCount));
			}
			// Paging tools take the counters of the list just drawn.
			if(mTypeCode.equals(SearchConstants.GAS_STATION) && mSort ==0) {
				setToolStateShow(isDataFromOffline,onLinePageTotalGasDistance,currentPageOnlineGasDistance);
			}else {
				setToolStateShow(isDataFromOffline,onLinePageTotal,currentPageOnline);
			}
			
		}
	}
	
	@Override
	public boolean keyBack() {
		// Always consumes the back key. Opened with arg1 4001 it returns arg1 4003 with the
		// caller's arg2 and arg3; otherwise a plain goBack.
		hideProgressbar();
		MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
		if(viewPara.arg1 ==4001) {
			ViewPara para = new ViewPara();
			para.arg1 = 4003;
			para.arg2 = viewPara.arg2;
			para.arg3 = viewPara.arg3;
			goBack(para, false);
		}else {
			goBack();
		}
		return true;
	}

	/**
	 * Turns actions on the result view into navigation, detail screens, sorting and mode switches,
	 * sharing all state of the enclosing class.
	 */
	public class OnViewActionListner implements ISCHResultView.OnActionListener{

		@Override
		public void onBack() {
			keyBack();
		}
		/**
		 * 选中Item
		 */
		@Override
		public void onClickFeature(POIObject[] object, int position) {
			
		}

		@Override
		public void onBrowserInMap(POIObject[] array) {
			
			// In 4001 mode the screen trims history and returns with arg1 4002 and the caller's
			// arg2 and arg3; otherwise the rows go to the map as action 1073742825 with arg1 1004.
			ViewPara poiPara = new ViewPara();
			MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
			if(viewPara.arg1 == 4001) {
				poiPara.arg1 = 4002;
				poiPara.arg2 = viewPara.arg2;
				poiPara.arg3 = viewPara.arg3 ;
				truncateHistoryWithoutCheck(tag);
				goBack(poiPara, false);
			}else {
				poiPara.actionType = 1073742825;
				poiPara.arg1 = 1004;
				List<POIObject> poiList = new ArrayList<POIObject>();
				int j = 0;
				// On page 1 the leading station or bus line rows are skipped. Example:
				// stationAndBus with 10 rows sends 8 POIs starting at array index 2.
				if(currentPageOnline == 1) {
					if(showType == SCH_RESULT_LIST_TYPE.oneStation || showType == SCH_RESULT_LIST_TYPE.oneBusLine) {
						j = 1;
					}else if(showType == SCH_RESULT_LIST_TYPE.stationAndBus) {
						j = 2;
					}
				}
				for(int i = j;i<array.length;i++) {
					poiList.add(array[i]);
				}
				
				// The list and starting index 0 are sent; tracking mode is turned off as the map
				// opens.
				poiPara.obj = new Object[]{poiList,0};
				((NaviApplication)context.getApplicationContext()).setTrackMode(false);
				sendActionAndPushHistory(poiPara, MapAction.class);
				MapNaviAnalysis.onEvent(context, "search_event", "地图打点");
			}
		}

		/**
		 * 转换到离线结果列表
		 */
		@Override
		public void onChangedToOffline() {
			// Saves the online layout, switches the view and hides the paging tools before loading
			// anything.
			MapNaviAnalysis.onEvent(context, "search_event", "切到离线搜索结果");
			/**
			 * 保存离线按钮时的显示类型
			 */
			savedOnlineShowType = showType;
			isDataFromOffline = true;
			mParentView.setOFFlineView();
			setGpsAndDistanceView();
			mParentView.getOfflineListView().setToolState(false, true, "", false);
			// The nationwide city only triggers a notice; the switch still goes on.
			if("全国".equals(city)) {
				showToast(context, "暂时不支持离线全国搜索 ");
				
			}
			//防止刚进来页面时已缓存数据为null的时候点击离线切换在线的情况
			if(savedOFFLineData == null || savedOFFLineData.size() == 0) {
				
				itemListOff = new ArrayList<POIObject>();
				if(searchType == 1){
					showToast(context, "没有找到相关关键词，请更换关键词");
				}else {
					showProgressBar(context.getString(R.string.newsearch_dialogmes) + searchKey);
					doSearch(city, searchKey, 1);
				}
			}else {
				// Otherwise the saved offline layout and cached pages are redrawn without a
				// request.
				showType = savedOFFlineShowType;
				updateViewShow(savedOFFlineShowType);
			}
		}

		/**
		 * 转换到在线搜索结果列表
		 */
		@Override
		public void onChangedToOnline() {
			// Saves the offline layout and switches to the online list; which cache is checked
			// depends on gas distance sorting.
			MapNaviAnalysis.onEvent(context, "search_event", "切到在线搜索结果");
			/**
			 * 保存在线按钮时的显示类型
			 */
			savedOFFlineShowType = showType;
			mParentView.setOnlineView();
			FrameLayout.LayoutParams layoutParams =(android.widget.FrameLayout.LayoutParams) mParentView.getOnlineListView().findViewById(R.id.sch_result_list_tools).getLayoutParams(); 
			isDataFromOffline = false;
			//防止刚进来页面时已缓存数据为null的时候点击离线切换在线的情况
			if(mTypeCode.equals(SearchConstants.GAS_STATION) && mSort ==0){
				if( 	savedONLineAccordingDistanceData == null || 
						savedONLineAccordingDistanceData.size() == 0) {
					
					itemListOnlineGasDistance = new ArrayList<POIObject>();
					boolean isNetLinked = NetInfoUtil.getInstance().isNetLinked();
					if(!isNetLinked) {
						
						setGpsAndDistanceView();
						Toast.makeText(context, "搜索失败，请检查网络连接", Toast.LENGTH_SHORT).show();
						return;
					}else {
						showProgressBar(context.getString(R.string.newsearch_dialogmes)+searchKey);
						doSearch(city, searchKey, 1);
					}
				}else {
					updateViewShow(savedOnlineShowType);
				}
			}else {
				if( 	savedONLineData == null || 
						savedONLineData.size() == 0) {
					itemListOnline = new ArrayList<POIObject>();
					// Paging tools show a "0" label while the list is empty.
					mParentView.getOnlineListView().setToolState(false, true,"0",true);
					boolean isNetLinked = NetInfoUtil.getInstance().isNetLinked();
					if(!isNetLinked) {
						Toast.makeText(context, "搜索失败，请检查网络连接", Toast.LENGTH_SHORT).show();
						return;
					}else {
						showProgressBar(context.getString(R.string.newsearch_dialogmes)+searchKey);
						doSearch(city, searchKey, 1);
					}
					
				}else {
					showType = savedOnlineShowType;
					updateViewShow(savedOnlineShowType);
				}
			}
		}

		@Override
		public void onItemToMap(POIObject[] array, int position) {
			// Sends the list to the map focused on the tapped row, or starts a station or bus line
			// search for the leading rows of page 1.
			ViewPara poiPara = new ViewPara();
			List<POIObject> poiList = new ArrayList<POIObject>();
			int j = 0;
			// In 4001 mode no rows are skipped; in that mode updateViewShow removes the leading
			// rows from page 1.
			if(viewPara.arg1 == 4001) {
				j = 0;
			}else {
				if(currentPageOnline == 1) {
					if(showType == SCH_RESULT_LIST_TYPE.oneStation || showType == SCH_RESULT_LIST_TYPE.oneBusLine) {
						j = 1;
					}else if(showType == SCH_RESULT_LIST_TYPE.stationAndBus) {
						j = 2;
					}
				}
			}
			for(int i = j;i<array.length;i++) {
				poiList.add(array[i]);
			}
			
			// In 4001 mode the tapped POI is returned to the caller with arg1 4002.
			if(viewPara.arg1 == 4001) {
				poiPara.arg1 = 4002;
				poiPara.arg2 = viewPara.arg2;
				poiPara.arg3 = viewPara.arg3 ;
				poiPara.obj = poiList.get(position);
				truncateHistoryWithoutCheck(tag);
				goBack(poiPara, false);
				MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
			}else {
				MapNaviAnalysis.onEvent(context, "search_event", "搜索结果列表项");
				//可以显示公交或加油站等特殊位置
				if(currentPageOnline == 1) {
					// Row positions count the leading rows but the map list does not, so the index
					// is lowered by 1 or 2. Example: stationAndBus, tap at position 4, sends index
					// 2, which is array[4].
					switch (showType) {
					case oneStation:
						// The station row starts a station search (2005) instead of opening the
						// map.
						if(position == 0) {
							checkBusStationSearch(0,array[position]);
						}else {
							poiPara.actionType = 1073742825;
							poiPara.arg1 = 1004;
							poiPara.obj = new Object[]{poiList,position-1,false};
							((NaviApplication)context.getApplicationContext()).setTrackMode(false);
							sendActionAndPushHistory(poiPara, MapAction.class);
							MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
						}
						break;
					case oneBusLine:
						if(position == 0) {
							checkBusStationSearch(1,array[position]);
						}else {
							poiPara.actionType = 1073742825;
							poiPara.arg1 = 1004;
							poiPara.obj = new Object[]{poiList,position-1,false};
							((NaviApplication)context.getApplicationContext()).setTrackMode(false);
							sendActionAndPushHistory(poiPara, MapAction.class);
							MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
						}
						break;
					case stationAndBus:
						if(position == 0) {
							checkBusStationSearch(0,array[position]);
						}else if(position == 1){
							checkBusStationSearch(1,array[position]);
						}else {
							poiPara.actionType = 1073742825;
							poiPara.arg1 = 1004;
							poiPara.obj = new Object[]{poiList,position-2,false};
							((NaviApplication)context.getApplicationContext()).setTrackMode(false);
							sendActionAndPushHistory(poiPara, MapAction.class);
							MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
						}
						break;
						
					default:
						poiPara.actionType = 1073742825;
						poiPara.arg1 = 1004;
						poiPara.obj = new Object[]{poiList,position,false};
						((NaviApplication)context.getApplicationContext()).setTrackMode(false);
						sendActionAndPushHistory(poiPara, MapAction.class);
						MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
						break;
					}
				}else {
					MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
					poiPara.actionType = 1073742825;
					poiPara.arg1 = 1004;
					poiPara.obj = new Object[]{poiList,position,false};
					((NaviApplication)context.getApplicationContext()).setTrackMode(false);
					sendActionAndPushHistory(poiPara, MapAction.class);
				}
			}
		}

		@Override
		public void onChangToDetail(POIObject data, int position) {
			
			// Opens the detail screen (OptionAction 1073741846) for a row, returns the row to the
			// caller in 4001 mode, or handles the station and bus line rows of online page 1.
			ViewPara poiPara = new ViewPara();
			ViewPara vp = new ViewPara();
			poiPara.setObj(data);
			vp.setObj(data);
			if(isDataFromOffline) {
				/**********************统计***************************/
				MapNaviAnalysis.onEvent(context, "search_event", "搜索结果进入详情");
				MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
				if(viewPara.arg1 == 4001) {
					poiPara.arg1 = 4002;
					poiPara.arg2 = viewPara.arg2;
					poiPara.arg3 = viewPara.arg3 ;
					ViewEventAbs.truncateHistoryWithoutCheck(tag);
					goBack(poiPara, false);
				}else {
					vp.setActionType(1073741846);
					sendActionAndPushHistory(vp,OptionAction.class);
				}
			}
			else if(viewPara.arg1 ==4001) {
				MapNaviAnalysis.onEvent(context, "search_event", "搜索结果进入详情");
				MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
				poiPara.arg1 = 4002;
				poiPara.arg2 = viewPara.arg2;
				poiPara.arg3 = viewPara.arg3 ;
				ViewEventAbs.truncateHistoryWithoutCheck(tag);
				goBack(poiPara, false);
			}else {
				if(currentPageOnline == 1) {
					switch (showType) {
					case oneStation:
						if(position == 0) {
							checkBusStationSearch(0,data);
						}else {
							/**********************统计***************************/
							MapNaviAnalysis.onEvent(context, "search_event", "搜索结果进入详情");
							MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
							vp.setActionType(1073741846);
							sendActionAndPushHistory(vp, OptionAction.class);
						}
						break;
					case oneBusLine:
						if(position == 0) {
							// A bus line row opens the bus line screen of a separate app when it
							// is installed, otherwise its install flow; unlike onItemToMap, no
							// search is sent.
							boolean busInstall = ApkInstallUtil.isBusInstall(context);
							if(busInstall) {
								startBusLine(data.getName());
							}else {
								ApkInstallUtil.installBUS(context);
							}
						}else {
							/**********************统计***************************/
							MapNaviAnalysis.onEvent(context, "search_event", "搜索结果进入详情");
							MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
							vp.setActionType(1073741846);
							sendActionAndPushHistory(vp, OptionAction.class);
						}
						break;
					case stationAndBus:
						if(position == 0) {
							checkBusStationSearch(0,data);
						}else if(position == 1){
							boolean busInstall = ApkInstallUtil.isBusInstall(context);
							if(busInstall) {
								startBusLine(data.getName());
							}else {
								ApkInstallUtil.installBUS(context);
							}
						}else {
							/**********************统计***************************/
							MapNaviAnalysis.onEvent(context, "search_event", "搜索结果进入详情");
							MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
							vp.setActionType(1073741846);
							sendActionAndPushHistory(vp, OptionAction.class);
						}
						break;
					default:
						/**********************统计***************************/
						MapNaviAnalysis.onEvent(context, "search_event", "搜索结果进入详情");
						MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
						vp.setActionType(1073741846);
						sendActionAndPushHistory(vp, OptionAction.class);
						break;
					}
				}else {
					/**********************统计***************************/
					MapNaviAnalysis.onEvent(context, "search_event", "搜索结果进入详情");
					MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
					vp.setActionType(1073741846);
					sendActionAndPushHistory(vp, OptionAction.class);
				}
				
			}
		}

		@Override
		public void onSearchByDistance() {
			// mSort is set before the check so that doSearch asks for distance order; a cached
			// distance list is redrawn without a request.
			mSort = 0;
			
			if(itemListOnlineGasDistance == null || itemListOnlineGasDistance.size() ==0) {
				setGpsAndDistanceView();
				mParentView.getOnlineListView().setToolState(false, true, "0", true);
				mParentView.clearOnlinePOIItems();
				boolean isNetLinked = NetInfoUtil.getInstance().isNetLinked();
				if(!isNetLinked) {
					/**
					 * 网络不可用
					 */
					Toast.makeText(context, "搜索失败，请检查网络连接", Toast.LENGTH_SHORT).show();
					return;
				}else {
					showProgressBar(context.getString(R.string.please_wait));
					doSearch(city, searchKey, 1);
				}
			}else {
				updateViewShow(showType);
			}
			
		}

		@Override
		public void onSearchByGasPrice() {
			// Switches to price order; the general online list is used and requested only when
			// empty.
			mSort = 1;
			setGpsAndDistanceView();
			if(itemListOnline == null || itemListOnline.size() ==0) {
				boolean isNetLinked = NetInfoUtil.getInstance().isNetLinked();
				if(!isNetLinked) {
					
					/**
					 * 网络不可用
					 */
					Toast.makeText(context, "搜索失败，请检查网络连接", Toast.LENGTH_SHORT).show();
					return;
				}else {
					showProgressBar(context.getString(R.string.please_wait));
					doSearch(city, searchKey, 1);
				}
			}else {
				updateViewShow(showType);
			}
		}

		@Override
		public void onGoTOBuyData() {
			// Opens the data store with action 1001 and pushes this screen on the history.
			MapNaviAnalysis.onEvent(context, "search_event", "进入数据购买页面");
			MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchResultActivity");
			ViewPara para = new ViewPara();
			para.setActionType(1001);
			sendActionAndPushHistory(para,DataStoreAction.class);
		}

		@Override
		public void onNavi(POIObject data, int positon) {
			startNavi(data);
		}
	}

	/**
	 * Restores the offline list for the current page from the cache and picks the gas-price or
	 * plain layout; used after failed replies and on offline first pages.
	 */
	private void setOFFLineFirstPageInfo() {
		itemListOff = savedOFFLineData.get(currentPageOffline);
		if(mTypeCode.equals(SearchConstants.GAS_STATION)){
        	showType = SCH_RESULT_LIST_TYPE.gaspricePoi;
        }else{
        	showType = SCH_RESULT_LIST_TYPE.totalPoi;
        }
		
	}
	
	/**
	 * Reloads the current online list from the cache of the active sort and derives the layout
	 * from its leading rows. Gas results always use gaspricePoi. Otherwise a station row followed
	 * by a row typed "公交线路" gives stationAndBus, a station without it gives oneStation, a leading
	 * "公交线路" row gives oneBusLine, anything else totalPoi; a one-row page is judged the same way,
	 * and a null or empty list gives totalPoi.
	 */
	private void setOnLineStationBusPageInfo() {
		
		if(mTypeCode.equals(SearchConstants.GAS_STATION) && mSort ==0){
			itemListOnlineGasDistance = savedONLineAccordingDistanceData.get(currentPageOnlineGasDistance);
        }else{
        	itemListOnline = savedONLineData.get(currentPageOnline);
        }
		
		if(mTypeCode.equals(SearchConstants.GAS_STATION)){
        	showType = SCH_RESULT_LIST_TYPE.gaspricePoi;
        }
		else if(itemListOnline != null && itemListOnline.size() > 0) {
			
			if(itemListOnline.size() >= 2) {
				if(itemListOnline.get(0).isStation() ) {
					stationPoi = itemListOnline.get(0);
					if("公交线路".equals(itemListOnline.get(1).getTypeName())) {
						showType = SCH_RESULT_LIST_TYPE.stationAndBus;
						busPoi = itemListOnline.get(1);
					}else {
						showType = SCH_RESULT_LIST_TYPE.oneStation;
						busPoi = null;
					}
				}else {
					stationPoi = null;
					
					String firstTypeName = itemListOnline.get(0).getTypeName();
					if("公交线路".equals(firstTypeName)) {
						showType = SCH_RESULT_LIST_TYPE.oneBusLine;
						busPoi = itemListOnline.get(0);
					}else {
						showType = SCH_RESULT_LIST_TYPE.totalPoi;
						busPoi = null;
					}
				}
				
			}else if(itemListOnline.size() == 1) {
				if(itemListOnline.get(0).isStation()) {
					showType = SCH_RESULT_LIST_TYPE.oneStation;
					busPoi = null;
				}else {
					String firstTypeName = itemListOnline.get(0).getTypeName();
					if("公交线路".equals(firstTypeName)) {
						showType = SCH_RESULT_LIST_TYPE.oneBusLine;
						busPoi = itemListOnline.get(0);
					}else {
						showType = SCH_RESULT_LIST_TYPE.totalPoi;
						busPoi = null;
					}
				}
			}
		}else {
			showType = SCH_RESULT_LIST_TYPE.totalPoi;
		}
	}
	
	/**
	 * 启动导航
	 * @param data 当前点击的poi
	 */
	public void startNavi(POIObject data){
		ViewPara vp = new ViewPara();
		vp.setActionType(1073742825);
		vp.arg1 = 1002;
		POIObject item = data;
		vp.setObj(new POIObject[]{item});
		vp.arg2 = 3001;
		sendActionAndPushHistory(vp, MapAction.class);
		((NaviApplication)context.getApplicationContext()).setTrackMode(false);
		MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.SearchActivity");
	}
	
	/**
	 * Sends a station (2005, type 7) or bus line (2006, type 8) search for the name in the current
	 * city. A new task key and start time are set first, so the reply passes the checks in
	 * refreshBusLine and older replies are ignored.
	 */
	private void doStationAndBusSearch(int actionType,String serarchKey) {
		FuncPara para = new FuncPara();
		Bundle bundle = new Bundle();
		para.setActionType(actionType);
		if(actionType == 2006){
			bundle.putInt("type",8);
		}else{
			bundle.putInt("type",7);
		}
		aTask_key = Global.generateATaskKey();
		para.setaTask_key(aTask_key);
		bundle.putString("city",city);
		bundle.putString("key", serarchKey);
		para.arg1 = 5003;
		para.setObj(bundle);
		onlineSearchTimeStart = System.currentTimeMillis();
		sendAction(para);
	}
	
	/**
	 * 执行requestData进行搜索请求
	 * @param city
	 * @param key
	 * @param index 获取第几页数据
	 */
	private void doSearch(String city, String key, int index) {
		// Builds one page request for the current mode: offline uses action 2001 and sets the
		// static SearchManager.OFFLINE, online uses 2002, with 10 rows per page.
		Bundle bundle = new Bundle();
		FuncPara para = new FuncPara();
		if(isDataFromOffline){
			SearchManager.OFFLINE = true;
			bundle.putBoolean("search_type", true);
			para.setActionType(2001);
		}else{
			SearchManager.OFFLINE = false;
			bundle.putBoolean("search_type", false);
			para.setActionType(2002);
		}
		onlineSearchTimeStart = System.currentTimeMillis();
		// New key before sending, so replies to earlier requests no longer match aTask_key.
		aTask_key = Global.generateATaskKey();
		para.setaTask_key(aTask_key);
    	// Every parameter from the opening Bundle is echoed, with the current mSort.
    	bundle.putInt("type", searchType);
    	bundle.putInt("page_size", 10);
    	bundle.putInt("serial", FrameHelper.getSerial());
    	bundle.putInt("page_index", index);
    	bundle.putString("city", city);
    	bundle.putString("key", key);
		bundle.putInt("latitude", mLatitude);
		bundle.putInt("lontitude", mLongtitude);
		bundle.putBoolean("search_need_changetype", false);
		bundle.putString("poi_type_name", mTypeName);
		bundle.putString("poi_type_code", mTypeCode);
		bundle.putInt("sort", mSort);
		
		para.arg1 = 5002;
		para.setObj(bundle);
		sendAction(para);

        // The city is saved as "lastlocationcity" unless StringUtil.isequals(city) holds.
        if(!StringUtil.isequals(city)){
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("lastlocationcity", city);
			editor.commit();
        }
	}

	private void startBusLine(String busline){
		// Needs the network; if starting the bus line activity throws, for example when no app
		// handles the action, the install flow starts instead.
		if(!NetInfoUtil.getInstance().isNetLinked()){
			Toast.makeText(context, "网络不可用，请检查网络连接", Toast.LENGTH_LONG).show();
		}else{
			try{
				Intent intent = new Intent("android.Intent.Action.MainActivity.BusLineTabActivity");
				intent.putExtra("line_cityName", city);
				intent.putExtra("line_lineName", busline);
				context.startActivity(intent);
			}
			catch(Exception e){
				ApkInstallUtil.installBUS(context);
			}
		}
	}
	private void showProgressBar(String message) {
		// Only one dialog at a time: any earlier one is dismissed. Cancelling it calls onCancel,
		// which cancels the pending request.
		if(searchPro != null) {
			searchPro.dismiss();
		}
		searchPro = new ProgressDialog(context);
		searchPro.setMessage(message);
		searchPro.setOnCancelListener(this);
		searchPro.show();
	}

	private void hideProgressbar() {
		// Clearing the field makes repeated calls do nothing.
		if (searchPro != null) {
			searchPro.dismiss();
			searchPro = null;
		}
	}

	private void showNoOfflineDataView(){
		// Forces offline mode and draws its list first, then lays the no-offline-data panel over
		// it.
		isDataFromOffline = true;
		updateViewShow(showType);
		mParentView.setNoDataOFFlineView();
	}

	/**
	 * An offline search (search_type) that found nothing in a city whose offline data is not
	 * downloaded: the result screen shows the no-offline-data panel, whose button opens the store.
	 */
	static boolean isNoOfflineData(Bundle bundle) {
		// Example: search_type true, empty data and no data package for the city give true; a
		// first package with state 4 gives false.
		List<BaseDataPackage> data = DataManager.getDataPackagesByName(bundle.getString("city"));
		return bundle.getBoolean("search_type") && ((List<?>) bundle.getSerializable("data")).isEmpty()
				&& (data.isEmpty() || data.get(0).getState() != 4);
	}
	/**
	 * Reuses the static toast for every message, so quick successive messages replace each other.
	 */
	public void showToast(Context context, String text){
    	if(unDeleteToast != null){
    		unDeleteToast.setText(text);
    		unDeleteToast.setDuration(Toast.LENGTH_SHORT);
    	}else{
    		unDeleteToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    	}
    	unDeleteToast.show();
    }
	/**
	 * Index 0 sends a station search (2005), any other value a bus line search (2006), after a
	 * network check and with a progress dialog naming the row.
	 */
	private void checkBusStationSearch(int actionIndex,POIObject object) {
		if(!NetInfoUtil.getInstance().isNetLinked()){
			showToast(context, "搜索失败，请检查网络连接");
		}else{
			showProgressBar(context.getString(R.string.newsearch_dialogmes)+object.getName());
			if(actionIndex == 0){
				doStationAndBusSearch(2005,object.getName());
			}else{
				doStationAndBusSearch(2006,object.getName());
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Sends cancel action 5005 to SearchAction for the pending key, then clears the key so a
		// reply that still arrives fails the key check.
		FuncPara fp = new FuncPara();
		//确保与当前正请求的aTask_key相对应,取消动作映射才能正确查找到对应的任务
		fp.actionType = 5005;
		fp.setaTask_key(aTask_key);
		sendAction(fp,SearchAction.class);
		aTask_key = -1;
	}
	
	/**
	 * Sets the paging bar of the given mode with a "current/total" label; the second flag is false
	 * on the first page and the last flag false on the last page. Example: page 3 of 5 gives "3/5"
	 * with all flags true; a single page hides the bar with an empty label.
	 */
	private void setToolStateShow(boolean isOffline,int totalPage,int currentPage) {
		if(isOffline) {
			if(totalPage > 1) {
				if(currentPage == 1) {
					mParentView.getOfflineListView().setToolState(true, false, currentPage+"/"+totalPage, true);
				}else if(currentPageOffline == totalPage ) {
					mParentView.getOfflineListView().setToolState(true, true, currentPage+"/"+totalPage, false);
				}else {
					mParentView.getOfflineListView().setToolState(true, true, currentPage+"/"+totalPage, true);
				}
			}else {
				mParentView.getOfflineListView().setToolState(false, false, "", false);
			}
		}else {
			if(totalPage > 1) {
				if(currentPage == 1) {
					
					mParentView.getOnlineListView().setToolState(true, false, currentPage+"/"+totalPage, true);
				}else if(currentPage == totalPage ) {
					
					mParentView.getOnlineListView().setToolState(true, true, currentPage+"/"+totalPage, false);
				}else {
					
					mParentView.getOnlineListView().setToolState(true, true, currentPage+"/"+totalPage, true);
				}
			}else {
				mParentView.getOnlineListView().setToolState(false, false, "", false);
			}
		}
	}
	
	/**
	 * The sort header is shown only for online gas results, in the distance form when mSort is 0
	 * and the price form otherwise; it is hidden in every other case.
	 */
	private void setGpsAndDistanceView() {
		if(isDataFromOffline || (!mTypeCode.equals(SearchConstants.GAS_STATION))) {
			mParentView.hiddlenGasView();
		}else {
			if(mSort ==0){
				mParentView.showGasView();
			}else{
				mParentView.showGasViewPrice();
			}
		}
	}
}
