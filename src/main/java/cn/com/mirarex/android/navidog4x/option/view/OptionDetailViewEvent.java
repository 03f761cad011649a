/*
 * Runs a POI detail page: it shows a POIObject, then fills in missing data with chained
 * asynchronous lookups. The chain goes name search for an nid, inverse geocoding for a city or
 * name, and detail by id. Each lookup takes a fresh token in the single taskInfo slot, so only the
 * newest callback takes effect. Worker results come back as mhandler messages, which refreshView
 * turns into view changes on the handler's thread. Button listeners wrap the POI in ViewPara
 * actions for the map, route, nearby, option and search modules. Per-category nearby lists load on
 * first tab selection and return through doRefreshView. registerListener must run init before
 * setViewData, because init looks up the views.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.OutCallActivity;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.map.NaviManager;
import cn.com.mirarex.android.navidog4x.map.action.MapAction;
import cn.com.mirarex.android.navidog4x.map.view.act.Utils;
import cn.com.mirarex.android.navidog4x.nearby.action.NearbyAction;
import cn.com.mirarex.android.navidog4x.option.action.OptionAction;
import cn.com.mirarex.android.navidog4x.option.bean.UmengFeedBackBean;
import cn.com.mirarex.android.navidog4x.pojo.POIObject;
import cn.com.mirarex.android.navidog4x.route.action.RouteAction;
import cn.com.mirarex.android.navidog4x.search.action.SearchAction;
import cn.com.mirarex.android.navidog4x.user.view.PerspectiveView;
import cn.com.mirarex.android.navidog4x.util.FrameHelper;
import cn.com.mirarex.android.navidog4x.util.IntentWrapper;
import cn.com.mirarex.android.navidog4x.util.MapNaviAnalysis;
import cn.com.mirarex.android.navidog4x.util.PoiTransferUtil;
import cn.com.mirarex.android.navidog4x.util.UMengShareUtil;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;
import cn.com.mirarex.android.navidog4x.util.db.FavoriteProviderUtil;
import cn.com.mirarex.android.navidog4x.util.ig.InverseGeocodeHelper;
import cn.com.mirarex.android.navidog4x.util.ig.InverseGeocodeResult;
import cn.com.mirarex.android.navidog4x.util.ig.OnInverseGeocodeListener;
import cn.com.mirarex.android.navidog4x.util.sdcard.SdcardExtendUtil;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBar;
import cn.com.mirarex.android.navidog4x.widget.SimpleTopBarClickListener;
import cn.com.mirarex.android.navidog4x.widget.SuperTopBar;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.base.TestHelper;
import com.ellaza.android.framework.Global;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.navi.ui.OverlayElectronicEyeHelper;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.framework.util.StringUtil;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.MRoutePoisInfo;
import com.ellaza.android.search.SearchManager;
import com.ellaza.android.search.SearcherListener;
import com.ellaza.android.search.poi.POISearcherImpl;
import com.ellaza.mapdal.NaviCoreUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * poi详情页
 */
public class OptionDetailViewEvent extends ViewEventAbs implements FrameHelper.IPerspectiveContainer {

	public static final String TAG = "PoiDetailViewEvent";

	/**
	 * Address of the detail web page. requestPOIDetail builds it, loadWeb probes it and showWebKit
	 * loads it. The field shares its name with java.net.URL, but Java still resolves the type in
	 * declarations and in "new URL(...)".
	 */
	private String URL;

	/**
	 * Selects which cached nearby list backs the ListView, so an item click reads the list that
	 * matches the tab on screen.
	 */
	private NearbyType nearbytype = NearbyType.catetype;
	private IActivityProxy activityProxy = null;
	private Drawable pageLayoutBackground = null;

	/**
	 * The POI on display. requestPOINid can swap it for a search result, and reset sets it to
	 * null.
	 */
	private POIObject poiObj;
	private String tipError;
	/**
	 * Cached favorite state from the provider. back() reports it to the previous page as arg1,
	 * with 0 for favorited and 1 for not.
	 */
	private boolean isFavorited;
	private String savedOfenAddressName;
	/**
	 * Nearby results cached per category, at most six each as trimmed in doRefreshView. An empty
	 * list means not loaded yet, so selecting that tab starts a search.
	 */
	private List<POIObject> catList = new ArrayList<POIObject>();
	private List<POIObject> gasList = new ArrayList<POIObject>();
	private List<POIObject> ktvList = new ArrayList<POIObject>();
	private List<POIObject> marketList = new ArrayList<POIObject>();

	/**
	 * Kept only so storeUIData can hand it back to reStoreUIData along with the POI.
	 */
	private OPTION_VIEW_TYPE optionInfo;

	/**
	 * The one outstanding asynchronous task, or null if there is none. Starting a task overwrites
	 * it, and callbacks compare their captured token against it before acting.
	 */
	private TaskInfo taskInfo = null;

	/**
	 * Kinds of asynchronous work. doRefreshView only accepts results while the current task is
	 * SEARCH_NEAR.
	 */
	private enum TaskType {
		INVERSE_GEOCODE, REQUEST_POI_CITY, REQUEST_POI_NID, REQUEST_POI_DETAIL, SEARCH_NEAR
	}

	/**
	 * Immutable pairing of a generated task key with its kind. It is only created in taskToken().
	 */
	private static final class TaskInfo {
		private final int taskToken;
		private final TaskType taskType;

		private TaskInfo(int taskToken, TaskType taskType) {
			super();
			this.taskToken = taskToken;
			this.taskType = taskType;
		}

		public TaskType getTaskType() {
			return taskType;
		}

		public int getTaskToken() {
			return taskToken;
		}
	}

	private NearbySearchListAdapter searchadapter;

	/**
	 * Only read and written through isPageShow/setPageShow in this class.
	 */
	private boolean pageShow = false;

	/**
	 * Location code built from the POI coordinates in setViewData. The location-encode row shows
	 * it and sends it on.
	 */
	private String positionEncode = "";

	/**
	 * 标题栏
	 */
	private SimpleTopBar v_titleBar;

	/**
	 * 地图窗口
	 */
	private PerspectiveView mapWindow;
	/**
	 * Last map-window rectangle pushed to the map view. An unchanged rectangle is skipped, and
	 * mapRestore nulls it so the next layout pass pushes again.
	 */
	private Rect mMapWindowRect;
	
	private OptionDetailView optionDetailView;
	private ListView ui8_optiondetail_nearbysearch_list;
	private TextView tv_position_encode; 

	/**
	 * 订酒店广告部分
	 */
	private LinearLayout LL_holtel_ad;

	/**
	 * 酒店广告Url
	 */
	private String AdHotelUrl; 

	/**
	 * Handles the bottom action row, shortcut, location-code, route-point and hotel-ad clicks.
	 * Most branches build a ViewPara and hand it to another module while pushing this page onto
	 * history.
	 */
	View.OnClickListener viewListener = new View.OnClickListener() {
		public void onClick(View v) {
			ViewPara vp = new ViewPara();
			switch (v.getId()) {
			case R.id.option_navi_id:
				TextView btnname = (TextView) optionDetailView.findViewById(R.id.ui8_optiondetail_navi_text);
				// The button's current label decides the branch: with the start-navigation text it
				// navigates straight to the POI, otherwise it opens route planning with the POI.
				if (btnname.getText().toString().equals("开始导航")) {
					vp.setActionType(1073742825);
					POIObject[] poiArray = { poiObj };
					if(poiObj == null || poiArray.length == 0){
						showToast(context, "不能导航，当前中心点信息不全");
						return;
					}					
					vp.setObj(poiArray);
					vp.arg1 = 1002;
					vp.arg2 = 3001;
					((NaviApplication) context.getApplicationContext()).setTrackMode(false);
					sendActionAndPushHistory(vp,MapAction.class);
					NaviManager.getNaviManager().sendNaviViewEvents(74);
					OverlayElectronicEyeHelper.getInstance().clear();
					// Each branch that leaves the page closes the analytics page session for the
					// detail screen before or after dispatching.
					MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.POIDetailActivity");
					MapNaviAnalysis.onEvent(context,"option_event","POI详情进入导航");
				} else {
					vp.setActionType(393217);
					vp.setObj(poiObj);
					sendActionAndPushHistory(vp,RouteAction.class);
				}
				break;
			case R.id.option_nearby_id:
				vp.setActionType(1073741826);
				vp.setObj(poiObj);
				sendActionAndPushHistory(vp,NearbyAction.class);
				MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.POIDetailActivity");
				break;
			case R.id.option_share_id:
				UMengShareUtil.sharePOI(context, poiObj);
				MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.POIDetailActivity");
				break;
			// Builds the feedback record. A my-location POI is identified by the app's current
			// position loc key, any other POI by its nid. tipError is also set here for
			// showSendErrorDialog's first item.
			case R.id.feedback_id:
				UmengFeedBackBean umengFeedBackBean = new UmengFeedBackBean();
				String fbType = "";
				if (POIObject.isMyLocation(poiObj)) {
					tipError = "位置报错";
					fbType = "我的位置";
					umengFeedBackBean.setLocKey(NaviApplication.getInstance().getMyPosPoi().getLocKey());
				} else {
					tipError = "信息错误";
					fbType = "poi";
					umengFeedBackBean.setPoiNid(poiObj.getNid());
				}
				umengFeedBackBean.setPoiCity(poiObj.getCity());
				umengFeedBackBean.setPoiAddr(poiObj.getAddress());
				// Coordinates are sent as "lon,lat" in the POI's integer units, e.g. lon 11639000
				// and lat 3990000 give "11639000,3990000".
				umengFeedBackBean.setPoiCoordinate(poiObj.getLon() + "," + poiObj.getLat());
				umengFeedBackBean.setPoiName(poiObj.getName());
				umengFeedBackBean.setPoiPhone(poiObj.getPhone());
				umengFeedBackBean.setFbType(fbType);
				vp.setObj(umengFeedBackBean);
				vp.setActionType(11);
				cn.com.mirarex.android.navidog4x.util.Utils.startFeedBackActivity(context, umengFeedBackBean);
				break; 
			case R.id.ll_shortcut_navi:
				MapNaviAnalysis.onEvent(context,"option_event","poi详情-添加到桌面");
				// A shortcut needs a named POI; without one the click does nothing.
				if (poiObj == null || StringUtil.isNull(poiObj.getName())) {
					return;
				} else {
					int result = 0;
					int category = -1;
					// An existing shortcut record is updated, otherwise a new one is inserted.
					// Only a zero result counts as success and goes on to install the launcher
					// shortcut; any other value shows the failure toast.
					boolean ischecked = FavoriteProviderUtil.getSaveShortNaviName(context,poiObj);
					if (ischecked) {
						result = FavoriteProviderUtil.updateShortCutData(context, poiObj,category);
						if (result != 0) {
							showToast(context,context.getResources().getString(R.string.navi_shortcut_fail));
						}
					} else {
						result = FavoriteProviderUtil.insertPoiData(context, poiObj, 5, category);
						if (result != 0) {
							showToast(context,context.getResources().getString(R.string.navi_shortcut_fail));
						}
					}
					if (result == 0) {
						addShortCut(poiObj.getName(), 2);
					}

					// Clears the "new" badge on the detail entry once a shortcut has been added
					// while it is visible.
					if(optionDetailView != null && optionDetailView.findViewById(R.id.iv_detail_new).getVisibility() == View.VISIBLE) {
						optionDetailView.setDetailNew();
					}
					
				}
				break;
			// With a planned route the array layout is [start, end, via...]: this POI becomes the
			// start, the old end stays, and via points fill from index 2. E.g. two via points give
			// length 4: [poi, end, via0, via1].
			case R.id.ui8_optiondetail_setstart:
				MRouteInfo info = FrameHelper.getNaviController().getRouteInfo();
				POIObject[] transfiter;
				if (info != null) {
					MRoutePoisInfo poisinfo = info.getRoutePoisInfo();
					vp.setActionType(393225);
				
					if (poisinfo != null && poisinfo.getViaPois() != null && poisinfo.getViaPois().size() > 0) {
						transfiter = new POIObject[poisinfo.getViaPois().size() + 2];
						for (int i = 0; i < poisinfo.getViaPois().size(); i++) {
							MPoiObject obj = poisinfo.getViaPois().get(i);
							transfiter[i + 2] = PoiTransferUtil.transferToPOI(obj);
						}
					}else{
						transfiter = new POIObject[2];
					}
					transfiter[0] = poiObj; 
					transfiter[1] = PoiTransferUtil.transferToPOI(poisinfo.getEndPoi());
					
					vp.setObj(transfiter);
					sendActionAndPushHistory(vp,RouteAction.class);
				} else {
					vp.setActionType(393217);
					vp.setObj(poiObj);
					sendActionAndPushHistory(vp,RouteAction.class);		
				}
				MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.POIDetailActivity");
				break;
			// The same [start, end, via...] layout, with this POI appended as the last via point.
			// A route that already has three via points is refused with a toast.
			case R.id.ui8_optiondetail_setpass:
				info = FrameHelper.getNaviController().getRouteInfo();
				if (info != null) {
					MRoutePoisInfo poisinfo = info.getRoutePoisInfo();
					vp.setActionType(393225);
					if (poisinfo != null && poisinfo.getViaPois() != null && poisinfo.getViaPois().size() >= 3) {
						Toast.makeText(context, "最多只能添加三个途经点", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// E.g. one existing via point gives length 4: [start, end, via0, poi]. With
					// none, the POI sits alone at index 2.
					if (poisinfo != null && poisinfo.getViaPois() != null && poisinfo.getViaPois().size() > 0) {
						transfiter = new POIObject[poisinfo.getViaPois().size() + 3];
						for (int i = 0; i < poisinfo.getViaPois().size(); i++) {
							MPoiObject obj = poisinfo.getViaPois().get(i);
							transfiter[i + 2] = PoiTransferUtil.transferToPOI(obj);
						}
						transfiter[poisinfo.getViaPois().size() + 2] = poiObj;
					}else{
						transfiter = new POIObject[3];
						transfiter[2] = poiObj;
					}
					transfiter[0] = PoiTransferUtil.transferToPOI(poisinfo.getStartPoi());
					transfiter[1] = PoiTransferUtil.transferToPOI(poisinfo.getEndPoi());
					
					vp.setObj(transfiter);
					sendActionAndPushHistory(vp,RouteAction.class);
				} else {
					vp.setActionType(393225);
					vp.arg1 = 393233;
					vp.setObj(poiObj);
					sendActionAndPushHistory(vp,RouteAction.class);
				}
				MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.POIDetailActivity");
				break;
			// Keeps the route's start and via points and puts this POI at index 1 as the new end.
			// E.g. one via point gives [start, poi, via0].
			case R.id.ui8_optiondetail_setend:
				info = FrameHelper.getNaviController().getRouteInfo();
				if (info != null) {
					MRoutePoisInfo poisinfo = info.getRoutePoisInfo();
					vp.setActionType(393225);
				
					if (poisinfo != null && poisinfo.getViaPois() != null && poisinfo.getViaPois().size() > 0) {
						transfiter = new POIObject[poisinfo.getViaPois().size() + 2];
						for (int i = 0; i < poisinfo.getViaPois().size(); i++) {
							MPoiObject obj = poisinfo.getViaPois().get(i);
							transfiter[i + 2] = PoiTransferUtil.transferToPOI(obj);
						}
					}else{
						transfiter = new POIObject[2];
					}
					transfiter[0] = PoiTransferUtil.transferToPOI(poisinfo.getStartPoi()); 
					transfiter[1] = poiObj;
					vp.setObj(transfiter);
					sendActionAndPushHistory(vp,RouteAction.class);
				} else {
					vp.setActionType(393221);
					vp.setObj(poiObj);
					sendActionAndPushHistory(vp,RouteAction.class);
				}
				MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.POIDetailActivity");
				break;
			// Opens the hotel-booking ad. A non-empty URL from TestHelper replaces the configured
			// one on every click.
			case R.id.LL_holtel_ad:
				//支持随时修改订酒店URl
				if(!TextUtils.isEmpty(TestHelper.getInstance().getADHotelUrl())){
					AdHotelUrl = TestHelper.getInstance().getADHotelUrl() ;
				}
					
				//带参数的URL
				String adHotelLink = MessageFormat.format(AdHotelUrl,Utils.getIMEI(context),Utils.getMacAddr(context), 
						poiObj.getCity() , Double.parseDouble(String.valueOf(poiObj.getLat())) / 100000, 
						Double.parseDouble(String.valueOf(poiObj.getLon())) / 100000 ) ;
				// Logging runs only when the temp tag is loggable at that level.
				if(Log.isLoggable(LogTag.TEMP, 2)) {
					Log.d(LogTag.TEMP," -->> ,AdHotelUrl="+adHotelLink) ;
				}
				//跳转链接广告界面
				IntentWrapper intentWrapper = new IntentWrapper(context);
				// IntentWrapper builds an intent for the formatted link and tries to start it.
				intentWrapper.generateIntent(4096,adHotelLink).tryStartActivity();
				break;
			// Sends the location code together with the POI name as one "code,name" string. An
			// empty name is replaced by a fixed placeholder, so the comma part is always present.
			case R.id.ll_location_encode:
				vp.setActionType(86);
				vp.arg1 = 1;
				String name = poiObj.getName();
				if(TextUtils.isEmpty(name))
					name = "暂无名称";
				vp.setObj(positionEncode.concat(",").concat(name));
				sendActionAndPushHistory(vp);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles the buttons inside OptionDetailView. The default branch calls back(), so any other
	 * id wired to this listener closes the page.
	 */
	View.OnClickListener btnListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			// Toggles the favorite: checkFavorite re-reads the provider, then it either asks for a
			// name to save or deletes the entry.
			case R.id.iv_poi_info_favorite:
				if (!checkFavorite()) {
					showRenameDialog();
					MapNaviAnalysis.onEvent(context,"option_event","POI详情收藏");
				} else {
					delFavorite();
				}
				break;
			case R.id.phone_layout:
				doCall();
				break;
			case R.id.ui8_optiondetail_nearbysearch_cat:
				setcatView();
				break;
			case R.id.ui8_optiondetail_nearbysearch_gas:
				setgasView();
				break;
			case R.id.ui8_optiondetail_nearbysearch_ktv:
				setktvView();

				break;
			case R.id.ui8_optiondetail_nearbysearch_market:
				setmarketView();

				break;
			// Opens nearby search around the user's own position, not the displayed POI. That
			// position is first cloned into the app's center POI.
			case R.id.ui8_optiondetail_nearbysearch_more:
				ViewPara ap = new ViewPara();
				POIObject obj = ((NaviApplication) context
						.getApplicationContext()).getMyPosPoi();
				((NaviApplication) context.getApplicationContext())
				.cloneMyPos2CenterPoi();
				ap.setObj(obj);
				ap.actionType = 1073741826;
				sendActionAndPushHistory(ap,NearbyAction.class);
				break;
			default:
				back();
				break;
			}
		}
	};

	/**
	 * A single shared toast; showToast cancels it before making a new one, so messages replace
	 * rather than queue.
	 */
	private Toast toast;
	/**
	 * The image-download thread started by showImgList; back() tries to stop it.
	 */
	private Thread showImageThread;

	public OptionDetailViewEvent(ModType srcTag, ViewPara viewPara,
			IActivityProxy activityProxy) {
		super(srcTag, viewPara, activityProxy);
		this.activityProxy = activityProxy;
	}

	/**
	 * init needs the parent view that super.registerListener sets up, so it runs afterwards.
	 */
	@Override
	public void registerListener(View v) {
		super.registerListener(v);
		init();
	}

	@Override
	public void registerListener(Dialog dialog) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void ModuleEvent(ActPara actPara) {
	}

	/**
	 * Always consumes the back key and runs the same exit path as the title bar's left button.
	 */
	public boolean keyBack() {
		back();
		return true;
	}

	/**
	 * Shows a POI and kicks off data completion. A null obj leaves the page unchanged. A station
	 * POI hides the address row.
	 */
	public void setViewData(OPTION_VIEW_TYPE optionInfo, Object obj) {
		if (obj != null) {
			this.poiObj = (POIObject) obj;
			this.optionInfo = optionInfo;
			v_titleBar.setCenterTitleText(poiObj.getFitName());
			optionDetailView.setDesInfo(poiObj.getFitName(), poiObj.getAddress(),
					poiObj.getPhone());
			if (optionInfo == OPTION_VIEW_TYPE.option_station_info) {
				optionDetailView.setAddressgone(View.INVISIBLE);
			} else {
				optionDetailView.setAddressgone(View.VISIBLE);
			}
			// Favorite, distance and often-address state are refreshed from the incoming POI
			// before checkPoiDetail starts any lookup that may replace it.
			favoritedRefresh();
			updateDistance();
			oftenAddressRefresh();
			checkPoiDetail();
			
			// Longitude maps to x and latitude to y before the point is converted into the
			// location code.
			int x = poiObj.getLon();
			int y = poiObj.getLat();
			Point pt = new Point();
			pt.x = x;
			pt.y = y;
			positionEncode = NaviCoreUtil.point2KCode(pt);
			tv_position_encode.setText(context.getResources().getString(R.string.ui8_loaction_encode)
			.concat(" ").concat(positionEncode));
			
		}
	}

	/**
	 * Looks up the views, reads the hotel-ad URL from remote config (empty by default, which hides
	 * the ad in checkPoiDetail) and wires every click, layout and item listener.
	 */
	private void init() {
		View v = this.getParentView();
		v_titleBar = (SimpleTopBar) v.findViewById(R.id.option_top_layout);
		mapWindow = (PerspectiveView) v.findViewById(R.id.poi_detail_map_window);

		optionDetailView = (OptionDetailView) v.findViewById(R.id.option_detail_layout);
		ui8_optiondetail_nearbysearch_list = (ListView) optionDetailView.findViewById(R.id.ui8_optiondetail_nearbysearch_list);

		LL_holtel_ad = (LinearLayout) v.findViewById(R.id.LL_holtel_ad);
		AdHotelUrl = MapNaviAnalysis.MobConfig.getConfigParams(context, "bookingHotelUrlForPOIDetail", "");
		
		/* 地图浮层的点击监听 */ 
		mapWindow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ViewPara para = new ViewPara();
				para.actionType = 1073742825;
				para.arg1 = 1004;
				List<POIObject> poiList = new ArrayList<POIObject>();
				poiList.add(poiObj);
				para.obj = new Object[] { poiList, 0 };
				NaviApplication.getInstance().setTrackMode(false);
				NaviApplication.mapPOITitleRightButton = false;
				
				NaviApplication.msearchkey = StringUtil.isNull(poiObj.getAddress())?
						NaviApplication.getInstance().getString(R.string.map_center_point): poiObj.getAddress();
				
				sendActionAndPushHistory(para, MapAction.class);
			}
		});
	
		// Pushes the vertical centre of the map window, measured from the app top, to the map view
		// so the map centres inside the preview. E.g. top 200 and bottom 600 give 200 + 400/2 =
		// 400.
		mapWindow.addMyOnLayoutChangeListener( new PerspectiveView.MyOnLayoutChangeListener() {
			@Override
			public void draw(Rect mapWindowRect) {
				if (mMapWindowRect == null || !mMapWindowRect.equals(mapWindowRect) ) {
					mMapWindowRect = mapWindowRect;
					// 算出相对于应用程序顶部的的点
					int mapCenterRelativeAppTopPx = mapWindowRect.top + (mapWindowRect.bottom - mapWindowRect.top) / 2;
					NaviManager.getNaviManager().getNaviMapView().setMapCenterRelativeAppTopPx(mapCenterRelativeAppTopPx);
				}

			}
		}
				);

		// The clicked position indexes whichever list nearbytype names. Note that hoteltype reads
		// ktvList.
		ui8_optiondetail_nearbysearch_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ViewPara para = new ViewPara();
				ViewPara vp = new ViewPara();
				switch (nearbytype) {
				case catetype:
					vp.setObj(catList.get(arg2));
					break;
				case gastype:
					vp.setObj(gasList.get(arg2));
					break;
				case hoteltype:
					vp.setObj(ktvList.get(arg2));
					break;
				case markettype:
					vp.setObj(marketList.get(arg2));
					break;
				}
				vp.setActionType(1073741846);
				sendActionAndPushHistory(vp,OptionAction.class);
			}
		});
		
		// Only the top bar's left button is handled, and it leaves the page.
		v_titleBar.setOnClickListener(new SimpleTopBarClickListener() {

			public void onClick(SuperTopBar.SUPERTOPBUTTONID btnId) {
				switch (btnId) {
				case SUPER_L_LEFT:
					back();
					break;
				default:
					break;
				}
			}
		});
		optionDetailView.setBtnClickListener(btnListener);
		v.findViewById(R.id.option_navi_id).setOnClickListener(viewListener);
		v.findViewById(R.id.option_nearby_id).setOnClickListener(viewListener);
		v.findViewById(R.id.feedback_id).setOnClickListener(viewListener);
		v.findViewById(R.id.option_share_id).setOnClickListener(viewListener);
		v.findViewById(R.id.ll_shortcut_navi).setOnClickListener(viewListener);
		v.findViewById(R.id.ll_location_encode).setOnClickListener(viewListener);
		v.findViewById(R.id.ui8_optiondetail_setstart).setOnClickListener(
				viewListener);
		v.findViewById(R.id.ui8_optiondetail_setpass).setOnClickListener(
				viewListener);
		v.findViewById(R.id.ui8_optiondetail_setend)
		.setOnClickListener(viewListener);
		LL_holtel_ad.setOnClickListener(viewListener);
		tv_position_encode = ((TextView) v.findViewById(R.id.tv_position_encode));
	}

	/**
	 * Creates a new task key and makes it the current task. Any earlier task's callback then fails
	 * its token check and is dropped.
	 */
	private int taskToken(TaskType type) {
		Integer taskToken = Global.generateATaskKey();
		taskInfo = new TaskInfo(taskToken, type);
		return taskToken;
	}

	private boolean isCurrentTask(int taskToken) {
		boolean result = false;
		if (taskInfo != null) {
			if (taskInfo.getTaskToken() == taskToken) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Clears the current task when the token matches. A callback therefore acts at most once, and
	 * never after a newer task or taskCancel.
	 */
	private boolean taskComplete(int taskToken) {
		boolean result = false;
		if (isCurrentTask(taskToken)) {
			taskInfo = null;
			result = true;
		}
		return result;
	}

	private void taskCancel() {
		taskInfo = null;
	}

	/**
	 * Searches by name near the POI's coordinates to obtain an nid. A result with a usable name
	 * replaces poiObj but keeps the user's custom name. A result without one shows the not-found
	 * state.
	 */
	private void requestPOINid() {
		final int taskToken = taskToken(TaskType.REQUEST_POI_NID);
		POISearcherImpl mPoiSearcher = new POISearcherImpl(context);
		mPoiSearcher.setOnResultListener(new SearcherListener() {
			@Override
			public void onResult(Object data, int resultType, int requestId) {
				if (taskComplete(taskToken)) {
					POIObject poi = PoiTransferUtil.transferPOI(data);
					if (POIObject.isAvailableWithName(poi)) {
						String customName = poiObj.getCustomName();
						poiObj = poi;
						poiObj.setCustomName(customName);
						// View refreshes and the follow-up detail request run through the app
						// handler. The detail request only goes out when the new POI has an nid.
						NaviApplication.getHandler().post(new Runnable() {
							@Override
							public void run() {
								favoritedRefresh();
								oftenAddressRefresh();
								optionDetailView.setDesInfo(poiObj.getFitName(),
										poiObj.getAddress(), poiObj.getPhone());
								if (!StringUtil.isNull(poiObj.getNid())) {
									requestPOIDetail();
								}
							}
						});
					} else {
						mhandler.sendEmptyMessage(404);
					}
				}
			}
		});
		
		mPoiSearcher.searchPoiByLabel(poiObj.getName(), "", poiObj.getLat(), poiObj.getLon(), false);
	}

	/**
	 * Centres the map on the POI each time the page appears.
	 */
	public void onPageShow() {
		mapAdjust();
	}

	/**
	 * Restores the map centre and drops the current task, so late lookup results are ignored once
	 * the page is hidden.
	 */
	public void onPageHide() {
		mapRestore();
		cancelAllOngoing();
	}

	private void mapAdjust() {
		NaviManager.getNaviManager().getNaviMapView().getController().setMapCenter(poiObj.getPoint());
	}

	private void mapRestore() {
		//恢复居中点
		NaviManager.getNaviManager().getNaviMapView().setMapCenterRelativeAppTopPx(Integer.MIN_VALUE);
		// Forgetting the rectangle makes the next layout callback push the map-centre offset
		// again.
		mMapWindowRect = null;
	}

	private void cancelAllOngoing() {
		taskCancel();
	}

	/**
	 * Receives nearby search results. They are accepted only while the current task is
	 * SEARCH_NEAR; otherwise they are discarded.
	 */
	@Override
	public void doRefreshView(ViewPara viewPara) {
		if (taskInfo == null || taskInfo.getTaskType() != TaskType.SEARCH_NEAR) {
			return;
		}
		switch (viewPara.actionType) {
		case 3001:
		case 3002:
			Bundle bundle = (Bundle) viewPara.getObj();
			@SuppressWarnings("unchecked")
			List<POIObject> items = (List<POIObject>)bundle.getSerializable("data");
			// An empty result is treated as a network failure and shows the load-failed state.
			if(items.isEmpty()){
				showToast(context, "搜索失败，请检查网络！");
				optionDetailView.showNearbySearchLoadFail();
				return;
			}
			// Keeps at most six items, e.g. 10 results give 6 and 4 results give 4.
			final int Nearbymaxcount = 6;
			final int itemcount = items.size() > Nearbymaxcount ? Nearbymaxcount : items.size();
			// arg1 carries back the category index that sendSearchRequest set: 0 for dining, 1 for
			// gas, 2 for lodging (the ktv list), 3 for market.
			switch (viewPara.arg1) {
			case 0:
				if(catList.size()>0)
					catList.clear();
				for (int i = 0; i < itemcount; i++) {
					catList.add(items.get(i));
				}
				setcatView();
				break;
			case 1:
				for (int i = 0; i < itemcount; i++) {
					gasList.add(items.get(i));
				}
				setgasView();
				break;
			case 2:
				for (int i = 0; i < itemcount; i++) {
					ktvList.add(items.get(i));
				}
				setktvView();
				break;
			case 3:
				for (int i = 0; i < itemcount; i++) {
					marketList.add(items.get(i));
				}
				setmarketView();
				break;
			}
			break;
		// Any other action type is reported as a search failure.
		default:
			showToast(context, "搜索失败，请检查网络！");
			optionDetailView.showNearbySearchLoadFail();
			break;
		}
	}

	/**
	 * Merges detail data into poiObj. The address is filled only when missing, while image paths,
	 * detail, link and phone are always overwritten with the result's values.
	 */
	private void validPoiInfo(POIObject poi) {
		if (StringUtil.isNull(poiObj.getAddress())) {
			poiObj.setAddress(poi.getAddress());
		}
		poiObj.setImagePath(poi.getImagePath());
		poiObj.setDetail(poi.getDetail());
		poiObj.setLink(poi.getLink());
		poiObj.setPhone(poi.getPhone());
	}

	/**
	 * Load state for the three detail parts: -1 not yet known, 0 nothing to show, 1 content found.
	 */
	private int imageFlag = -1;
	private int introduceFlag = -1;
	private int webFlag = -1;

	/**
	 * Shows the not-found state only when images, introduction and web page have all resolved to
	 * 0. E.g. 0/0/1 keeps the page. It is synchronized because the web probe thread also calls it.
	 */
	private synchronized void checkLoadResult() {
		if (imageFlag != -1 && introduceFlag != -1 && webFlag != -1
				&& imageFlag == 0 && introduceFlag == 0 && webFlag == 0) {
			mhandler.sendEmptyMessage(404);
		}
	}

	/**
	 * Probes the detail URL on a background thread. A 200 response posts 102 to load the web view;
	 * anything else posts 1021 to hide it.
	 */
	private void loadWeb() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (validStatusCode(URL)) {
					mhandler.sendEmptyMessage(102);
					webFlag = 1;
				} else {
					mhandler.sendEmptyMessage(1021);
					webFlag = 0;
				}
				checkLoadResult();
			}
		}).start();
	}

	/**
	 * Re-reads the favorite state and updates the title and favorite icon. Call it after poiObj or
	 * its name changes.
	 */
	private void favoritedRefresh() {
		isFavorited = FavoriteProviderUtil.isFavorite(context, poiObj);
		v_titleBar.setCenterTitleText(poiObj.getFitName());
		optionDetailView.isFavorited(isFavorited, poiObj);
	}

	private void oftenAddressRefresh() {
		optionDetailView.isOftenAddSetted(poiObj);
	}

	/**
	 * Uses the POI's own direction and distance when both are present. E.g. a direction text plus
	 * 1200 gives that text followed by the formatted distance. Otherwise the text is computed from
	 * the user's location.
	 */
	private void updateDistance() {
		String direction = poiObj.getDirection();
		int distance = poiObj.getDis();
		String desc;
		if (distance > 0 && !StringUtil.isNull(direction)) {
			desc = direction + FrameHelper.formatDistance(distance, FrameHelper.DistanceUnit.EN);
		} else {
			desc = FrameHelper.describeDirectionAndDistanceByMyLocation(poiObj.getPoint(), FrameHelper.DistanceUnit.EN);
		}
		optionDetailView.setDistance(desc);
	}

	/**
	 * Turns handler message codes into view changes: 1001 pictures, 100 image list, 101
	 * introduction, 102 web page, 404 not found, 1021 hides the web view. 1011 and 1002 change
	 * nothing. Other codes forward a navigation view event.
	 */
	@Override
	public void refreshView(int arg0, Object arg1) {
		switch (arg0) {
		case 1001:
			showPicture(poiObj.getImagePath());
			break;
		case 1011:
		case 1002:
			break;
		case 100:
			showImgList();
			break;
		case 101:
			showDetail();
			break;
		case 102:
			showWebKit();
			break;
		case 404:
			showNotFound();
			break;
		case 1021:
			optionDetailView.detail.setVisibility(View.GONE);
			break;
		default:
			NaviManager.getNaviManager().sendNaviViewEvents(35);
			break;
		}
	}

	/**
	 * Not-found still shows the basic POI info section before overlaying the not-found state.
	 */
	private void showNotFound() {
		showPoiInfo();
		optionDetailView.showNotFound();
	}

	/**
	 * Returns to the map by going back when this page came from the map and history holds more
	 * than one entry. Otherwise it opens the map on this POI.
	 */
	private void goMap() {
		if (viewPara.srcTag.toString().equals(MapAction.class.getName())
				&& getHistorySize() != 1) {
			goBack();
		} else {
			ArrayList<POIObject> poiList = new ArrayList<POIObject>();
			poiList.add(poiObj);
			Object[] objs = { poiList, 0 };
			ViewPara vp = new ViewPara();
			vp.actionType = 1073742825;
			vp.arg1 = 1004;
			vp.obj = objs;
			((NaviApplication) context.getApplicationContext()).setTrackMode(false);
			sendActionAndPushHistory(vp,MapAction.class);
		}
	}

	/**
	 * Clears the POI and hides the introduction, web and picture sections, so a reused page does
	 * not show the previous POI's content.
	 */
	@Override
	public void reset() {
		super.reset();
		this.poiObj = null;
		optionDetailView.introduce_lay.setVisibility(View.GONE);
		optionDetailView.introduceView.setVisibility(View.GONE);
		optionDetailView.detail.setVisibility(View.GONE);
		optionDetailView.pictureListView.setVisibility(View.GONE);
		optionDetailView.img_list.setVisibility(View.GONE);
	}

	/**
	 * An empty number or the placeholder no-phone text only shows a toast. Any exception while
	 * dialling is caught and printed.
	 */
	private void doCall() {
		try {
			String telNumber = optionDetailView.getPhoneNum().trim();
			if (StringUtil.isNull(telNumber) || "暂无电话".equals(telNumber)) {
				Toast.makeText(context, "暂无电话", Toast.LENGTH_SHORT).show();
			} else {
				
				IntentWrapper intentWrapper = new IntentWrapper(context);
				intentWrapper.generateIntent(4097,optionDetailView.getPhoneNum()).tryStartActivity();
				MapNaviAnalysis.onEvent(context,"option_event","POI详情电话呼叫");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showMyPosition(String distance) {
		optionDetailView.showMyPosition(distance);
		setcatView();
	}

	/**
	 * Chooses how to complete the POI. A null POI shows not-found. My-location shows a position
	 * view. A station stops after basic info. Existing detail or images are shown directly. A
	 * named POI goes down the detail chain, and an unnamed one is inverse-geocoded.
	 */
	private void checkPoiDetail() {
		if (poiObj == null) {
			mhandler.sendEmptyMessage(404);
		} else {
			//订酒店广告部分
			if(TextUtils.isEmpty(AdHotelUrl)) {
				LL_holtel_ad.setVisibility(View.GONE);
			}else{
				LL_holtel_ad.setVisibility(View.VISIBLE);
			}
			
			if (POIObject.isMyLocation(poiObj)) {
				// For my-location, the name minus its first four characters is passed as the
				// distance text.
				showMyPosition(poiObj.getName().trim().substring(4));
			} else {
				showPoiInfo();
				if (poiObj.isStation()) {
					return;
				}
				if (StringUtil.isNull(poiObj.getDetail())
						&& StringUtil.isNull(poiObj.getImagePath())) {
					if (POIObject.isAvailableWithName(poiObj)) {
						striveForDetail();
					} else {
						striveForSimple();
					}
				} else {
					mhandler.sendEmptyMessage(100);
					mhandler.sendEmptyMessage(101);
				}
			}
		}
	}

	/**
	 * Fetches what is missing in order: first the nid, then the city, then the detail. The first
	 * two continue into requestPOIDetail from their callbacks.
	 */
	private void striveForDetail() {
		if (StringUtil.isNull(poiObj.getNid())) {
			requestPOINid();
		} else if (StringUtil.isNull(poiObj.getRegionName())) {
			requestPOICity();
		} else {
			requestPOIDetail();
		}
	}

	private void striveForSimple() {
		requestInverseGeocode();
	}

	/**
	 * Inverse-geocodes the POI point to fill the city, and the address only if it is empty. It
	 * then requests detail. An empty city ends the chain there.
	 */
	private void requestPOICity() {
		final int taskToken = taskToken(TaskType.REQUEST_POI_CITY);
		InverseGeocodeHelper.query(poiObj.getPoint(),
				new OnInverseGeocodeListener() {
					@Override
					public void onInverseGeocode(InverseGeocodeResult r) {
						if (taskComplete(taskToken)) {
							String city = r.toCity();
							String locationDescription = r.toLocationDescription();
							if (!StringUtil.isNull(city)) {
								poiObj.setCity(city);
								if (StringUtil.isNull(poiObj.getAddress())) {
									poiObj.setAddress(locationDescription);
								}
								requestPOIDetail();
							}
						}
					}
				});
	}

	/**
	 * For POIs without a usable name: takes a name from the geocode result and fills city and
	 * address only where they are empty. Nothing changes if no name comes back.
	 */
	private void requestInverseGeocode() {
		final int taskToken = taskToken(TaskType.INVERSE_GEOCODE);
		InverseGeocodeHelper.query(poiObj.getPoint(),
				new OnInverseGeocodeListener() {
					@Override
					public void onInverseGeocode(InverseGeocodeResult r) {
						if (taskComplete(taskToken)) {
							String nameWithNearby = r.toNameWithNearby();
							String locationDescription = r.toLocationDescription();
							String city = r.toCity();
							if (!StringUtil.isNull(nameWithNearby)) {
								poiObj.setName(nameWithNearby);
								if (StringUtil.isNull(poiObj.getCity())) {
									poiObj.setCity(city);
								}
								if (StringUtil.isNull(poiObj.getAddress())) {
									poiObj.setAddress(locationDescription);
								}
								favoritedRefresh();
								optionDetailView.setDesInfo(poiObj.getFitName(),
										poiObj.getAddress(), poiObj.getPhone());
							}
						}
					}
				});
	}

	/**
	 * Looks up full detail by nid and region. A missing city falls back to the app's centre POI
	 * city, and the captured city is written onto the result. A missing nid is derived from the
	 * result's link.
	 */
	private void requestPOIDetail() {
		final int taskToken = taskToken(TaskType.REQUEST_POI_DETAIL);
		final POISearcherImpl poiSearcher = new POISearcherImpl(context);
		if (StringUtil.isNull(poiObj.getCity())) {
			poiObj.setCity(NaviApplication.getInstance().getCenterPoi().getCity());
		}
		final String city = poiObj.getCity();
		poiSearcher.setOnResultListener(new SearcherListener() {
			@Override
			public void onResult(Object data, int resultType, int requestId) {
				if (taskComplete(taskToken)) {
					POIObject poi = PoiTransferUtil.transferPOI(data);
					if (poi != null) {
						if (StringUtil.isNull(poi.getNid())) {
							poi.setNid(cn.com.mirarex.android.navidog4x.util.Utils.checkNidFromLink(poi.getLink()));
						}
						poi.setCity(city);
						validPoiInfo(poi);
						NaviApplication.getHandler().post(new Runnable() {
							@Override
							public void run() {
								favoritedRefresh();
								optionDetailView.setDesInfo(poiObj.getFitName(),
										poiObj.getAddress(), poiObj.getPhone());
							}
						});

						// Images count only if the first path is non-blank. In that case the image
						// list is posted; otherwise the image flag becomes 0.
						if (poiObj.getImagePath() != null
								&& poiObj.getImagePath().size() != 0) {
							if (!"".equals(poiObj.getImagePath().get(0).trim())) {
								mhandler.sendEmptyMessage(100);
								imageFlag = 1;
							} else {
								imageFlag = 0;
							}
						} else {
							imageFlag = 0;
						}

						// An introduction that is null, empty or a single space counts as absent.
						if (poiObj.getDetail() != null
								&& !"".equals(poiObj.getDetail())
								&& !" ".equals(poiObj.getDetail())) {
							mhandler.sendEmptyMessage(101);
							introduceFlag = 1;
						} else {
							introduceFlag = 0;
							mhandler.sendEmptyMessage(1011);
						}

						// URL choice: a TestHelper detail template formatted with the nid as
						// argument 0 wins. Next comes a TestHelper replacement base plus the nid,
						// then the configured default base plus the nid.
						if (poiObj.getNid() != null) {
							String temp  = TestHelper.getInstance().getDetailUrl() ;
							if(StringUtil.isNull(temp)){
								String replaceURL = TestHelper.getInstance().getReplaceURL(TestHelper.URL_TYPE.POI_WEBKIT);
								if(!StringUtil.isNull(replaceURL)){
									URL = replaceURL + poiObj.getNid();
								}else{
									URL = URLConfigs.POI_WEBKIT_URL + poiObj.getNid();
								}
							}else{
								URL = MessageFormat.format(temp, poiObj.getNid());
							}
							loadWeb();
						} else {
							webFlag = 0;
							mhandler.sendEmptyMessage(1021);
						}
						checkLoadResult();
					}
				}
			}
		});
		poiSearcher.searchPoiById(poiObj.getNid(), poiObj.getRegionName(), true);
	}

	/**
	 * Cancels any visible toast first so that only the latest message shows.
	 */
	private Toast showToast(Context con, String str) {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
		toast = Toast.makeText(con, str, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	/**
	 * When external storage is mounted, downloads each image to poi/image under the app's storage
	 * path. The name is taken from the last '/' of the path, e.g. "a/b/c.jpg" saves as "/c.jpg".
	 * Message 1001 is posted after each file. Any exception posts 1002 and ends the loop.
	 */
	void showImgList() {
		final List<String> imgList = poiObj.getImagePath();
		if (imgList != null && imgList.size() > 0) {
			if (Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				final int length = imgList.size();
				showImageThread = new Thread(new Runnable() {
					public void run() {
						try {
							File dir = new File(SdcardExtendUtil.getSdcardMapbarPath() + "poi/image");
							if (!dir.exists()) {
								dir.mkdirs();
							}
							for (int i = 0; i < length; i++) {
								String path = imgList.get(i);
								String imagepath = SdcardExtendUtil.getSdcardMapbarPath() + "poi/image"
										+ path.substring(path.lastIndexOf("/"));
								URL aryURI = new URL(TestHelper.getInstance().getServerURL(
										"http://img.vendor.example/maplite/mapbank/poidetail/"
												+ imgList.get(i)));
								HttpURLConnection conn = (HttpURLConnection) aryURI.openConnection();
								conn.setDoInput(true);
								conn.connect();
								InputStream is = conn.getInputStream();
								readAsFile(is, new File(imagepath));
								Message msg = new Message();
								msg.obj = imgList;
								msg.what = 1001;
								mhandler.sendMessage(msg);
							}
						} catch (Exception e) {
							mhandler.sendEmptyMessage(1002);
						}
					}
				});
				showImageThread.start();
			}
		}
		mhandler.sendEmptyMessage(1002);
	}

	/**
	 * Converts each "<br>" into a blank line, e.g. "A<br>B" becomes "A\n\nB". An empty detail
	 * hides the introduction block.
	 */
	private void showDetail() {
		showPoiInfo();
		String detail = poiObj.getDetail();
		if (StringUtil.isNull(detail)) {
			optionDetailView.introduce_lay.setVisibility(View.GONE);
		} else {
			detail = detail.replaceAll("<br>", "\n\n");
			optionDetailView.introduce_lay.setVisibility(View.VISIBLE);
			optionDetailView.introduceView.setVisibility(View.VISIBLE);
			optionDetailView.introduceView.setText(detail);
		}
	}

	/**
	 * A load error hides the web view and its container. Link clicks are always consumed. URLs
	 * without "guid=" load in the same view, and URLs containing it are not loaded.
	 */
	private void showWebKit() {
		optionDetailView.detail.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				view.setVisibility(View.GONE);
				optionDetailView.webViewLay.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.contains("guid=")) {
					String temp = url.substring(url.indexOf("guid="));
					String newUrl;
					if (temp.indexOf('&') != -1) {
						temp = temp.substring(temp.substring(0,
								temp.indexOf('&')).length() + 1, temp.length());
						newUrl = url.substring(0, url.indexOf("guid="))
								+ temp;
					} else {
						temp.length();
						newUrl = url.substring(0, url.indexOf("guid=") - 1);
					}
					Uri.parse(newUrl);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		optionDetailView.detail.loadUrl(URL);
		optionDetailView.webViewLay.setVisibility(View.VISIBLE);
	}

	/**
	 * Saves state as a two-element array, [optionInfo, poiObj], in the order reStoreUIData reads
	 * it back.
	 */
	@Override
	public Object storeUIData() {
		Object[] obj = { optionInfo, poiObj };
		return obj;
	}

	@Override
	public void reStoreUIData(Object obj) {
		// Restoring replays setViewData, so the lookups run again for the restored POI.
		Object[] para = (Object[]) obj;
		OPTION_VIEW_TYPE para1 = (OPTION_VIEW_TYPE) para[0];
		POIObject poi = (POIObject) para[1];
		setViewData(para1, poi);
	}

	/**
	 * Closes the analytics session, cancels the toast and tries to stop the image thread, ignoring
	 * any failure. It then goes back with arg1 0 if the POI is favorited and 1 if not.
	 */
	public void back() {
		MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.POIDetailActivity");
		
		if (toast != null)
			toast.cancel();
		if (showImageThread != null) {
			try {
				showImageThread.stop();
			} catch (Exception e) {
			}
		}
		ViewPara vp = new ViewPara();
		if(isFavorited) {
			vp.arg1 = 0;
		}else {
			vp.arg1 = 1;
		}
		
		goBack(vp,false);
	}

	/**
	 * Created without a Looper argument, so it runs messages on the thread that built this object.
	 * Worker threads post codes here; 103 shows basic info and the others go to refreshView.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 404:
				refreshView(404, null);
				break;
			case 100:
				refreshView(100, poiObj);
				break;
			case 101:
				refreshView(101, poiObj);
				break;
			case 102:
				refreshView(102, poiObj);
				break;
			case 103:
				showPoiInfo();
				break;
			case 1001:
				refreshView(1001, msg.obj);
				break;
			case 1002:
				refreshView(1002, msg.obj);
				break;
			case 1011:
				refreshView(1011, null);
				break;
			case 1021:
				refreshView(1021, null);
				break;
			}
		}
	};

	/**
	 * Returns true only for an HTTP 200 on a GET with a 15-second connect timeout. Any exception,
	 * including a malformed URL, yields false.
	 */
	private boolean validStatusCode(String url) {
		boolean result = false;
		try {
			URL connectUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) connectUrl
					.openConnection();
			conn.setConnectTimeout(15000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Copies the stream into the file in 1 KB chunks until end of stream, then closes both
	 * streams.
	 */
	private static void readAsFile(final InputStream inSream, final File file)
			throws Exception {
		FileOutputStream outStream = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inSream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inSream.close();
	}

	/**
	 * A null path list hides the picture area. Otherwise the area is shown and filled through a
	 * gallery adapter.
	 */
	private void showPicture(List<String> paths) {

		if(paths == null) {
			optionDetailView.hiddlePictureList();
			return;
		}else {
			optionDetailView.showPictureList();
		}
		
		optionDetailView.img_list.setVisibility(View.VISIBLE);
		optionDetailView.img_list.setAdapter(new GalleryAdapter(context, optionDetailView.img_list, paths));
	}

	private void showPoiInfo() {
		optionDetailView.showPoiInfo();
	}

	/**
	 * The first item shows tipError, as set by the feedback click. Choosing it sends position 1
	 * for my-location or 0 for another POI; the second item sends 2. Either choice closes the
	 * dialog and opens the option module with arg1 2.
	 */
	public void showSendErrorDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		LayoutInflater infater = LayoutInflater.from(context);
		View modeView = infater.inflate(R.layout.option_send_error_dialog,
				null);
		dialog.setContentView(modeView);
		TextView wrongInfo = (TextView) modeView
				.findViewById(R.id.item_error_info_1);
		wrongInfo.setText("" + tipError);
		View wrongPlace = modeView.findViewById(R.id.item_error_info_2);
		View.OnClickListener col = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				int positon = 0;
				ViewPara vp = new ViewPara();
				switch (view.getId()) {
				case R.id.item_error_info_1:
					positon = POIObject.isMyLocation(poiObj)?1:0;
					break;
				case R.id.item_error_info_2:
					positon = 2;
					break;
				}
				dialog.cancel();
				vp.arg1 = 2;
				vp.arg2 = positon;
				vp.setObj(poiObj);
				vp.setActionType(11);
				sendActionAndPushHistory(vp,OptionAction.class);
				MapNaviAnalysis.onPause(context,"cn.com.mirarex.android.navidog4x.POIDetailActivity");
			}
		};
		wrongInfo.setOnClickListener(col);
		wrongPlace.setOnClickListener(col);
	}

	/**
	 * Asks for a favorite name, prefilled with the POI name. Confirm rejects an empty name. The
	 * dialog closes only when doFavorite succeeds, so a duplicate name keeps it open for another
	 * try. The keyboard is requested as soon as it shows.
	 */
	private void showRenameDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View modeView = inflater.inflate(R.layout.dialog_oneeditview, null);
		cn.com.mirarex.android.navidog4x.widget.Dialog dialog = new cn.com.mirarex.android.navidog4x.widget.Dialog(context, modeView);
		final EditText searchKey = (EditText) modeView.findViewById(R.id.dialog_edit);
		DialogInterface.OnClickListener leftonclick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String newName = searchKey.getText().toString();
				if (StringUtil.isNull(newName)) {
					showToast(context, "输入的名字不能为空");
				} else {
					if (doFavorite(newName))
						dialog.cancel();
				}
			}

		};
		searchKey.setText(poiObj != null ? poiObj.getName() : "");
		dialog.setConfirmClick(leftonclick);
		dialog.setTitle(R.string.add_favorites_text);
		dialog.show();
		// 默认初始化弹出键盘
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);// 对话框显示后，弹出键盘
		InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchKey, 0);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Re-reads the provider rather than trusting the cached flag, because another screen may have
	 * changed the favorite.
	 */
	private boolean checkFavorite() {
		isFavorited = FavoriteProviderUtil.isFavorite(context, poiObj);
		return isFavorited;
	}

	/**
	 * Removes the entry in category 1, then refreshes the icon and title from the provider.
	 */
	private void delFavorite() {
		FavoriteProviderUtil.deleteDataByUniquenessAndCategory(context, poiObj, 1);
		showToast(context, "已经取消收藏");
		favoritedRefresh();
	}

	/**
	 * Stores the chosen name on the POI before adding it. addFavorite returning 0 means saved, 1
	 * means the name already exists, and any other value means an error; only 0 returns true.
	 */
	private boolean doFavorite(String poiName) {
		boolean result = true;
		MapNaviAnalysis.onEvent(context,"option_event","POI详情收藏数据");
		if (poiObj != null)
			poiObj.setCustomName(poiName);
		int i = FavoriteProviderUtil.addFavorite(context, poiObj);
		if (i == 0) {
			showToast(context, "收藏成功");
			/* 更新Poi数据 */
			favoritedRefresh();
		} else if (i == 1) {
			showToast(context, "该名字已经存在，请重新输入。");
			result = false;
		} else {
			showToast(context, "收藏错误，请检查手机设置");
			result = false;
		}
		return result;
	}

	/**
	 * Broadcasts a launcher install-shortcut request. Its inner intent opens OutCallActivity with
	 * the POI name and category flag. The label is the trimmed name plus a suffix string, and the
	 * request asks for no duplicate. A failure shows the shortcut-failure toast.
	 */
	private void addShortCut(String name, int category) {
		try {
			Intent intent = new Intent(context, OutCallActivity.class);
			intent.setAction("com.ellaza.android.mapbarmap.navishortcut");
			intent.putExtra("name", name);
			intent.putExtra("flag", category);
			Intent shortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name.trim()
					+ context.getResources().getString(R.string.navi_shortcut_name));
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			Parcelable iconResource = Intent.ShortcutIconResource
					.fromContext(context, R.drawable.shortcut_icon);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					iconResource);
			shortcutIntent.putExtra("duplicate", false);
			context.sendBroadcast(shortcutIntent);
			Toast.makeText(context,
					context.getResources().getString(R.string.toast_navi_shortcut),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			showToast(context, context.getResources().getString(R.string.navi_shortcut_fail));
			e.printStackTrace();
		}
	}

	/**
	 * Highlights the dining tab. An empty cache starts a search keyed by the tab's label text.
	 * Otherwise the cached list is bound, and the list height is set to fit every row.
	 */
	public void setcatView() {
		optionDetailView.setNearbySearchbtn(R.id.ui8_optiondetail_nearbysearch_cat);
		nearbytype = NearbyType.catetype;
		if (catList == null || catList.size() <= 0) {
			optionDetailView.showNearbySearchLoading();
			String key = ((TextView)optionDetailView.findViewById(R.id.ui8_optiondetail_nearbysearch_cat)).getText().toString();
			sendSearchRequest(key);
		} else {
			optionDetailView.showNearbySearchList();
			searchadapter = new NearbySearchListAdapter(context, catList);
			ui8_optiondetail_nearbysearch_list.setAdapter(searchadapter);
			((BaseAdapter) ui8_optiondetail_nearbysearch_list
					.getAdapter()).notifyDataSetChanged();
			ui8_optiondetail_nearbysearch_list.setLayoutParams(setAdapterHeight(catList));
		}
	}

	/**
	 * Same pattern as the dining tab, for gas stations.
	 */
	public void setgasView() {
		optionDetailView
				.setNearbySearchbtn(R.id.ui8_optiondetail_nearbysearch_gas);
		nearbytype = NearbyType.gastype;
		if (gasList == null || gasList.size() <= 0) {
			optionDetailView.showNearbySearchLoading();
			String key = ((TextView)optionDetailView.findViewById(R.id.ui8_optiondetail_nearbysearch_gas)).getText().toString();
			sendSearchRequest(key);
		} else {
			optionDetailView.showNearbySearchList();
			searchadapter = new NearbySearchListAdapter(context,
					gasList);
			((ListView) optionDetailView
					.findViewById(R.id.ui8_optiondetail_nearbysearch_list))
					.setAdapter(searchadapter);
			((BaseAdapter) ui8_optiondetail_nearbysearch_list
					.getAdapter()).notifyDataSetChanged();
			ui8_optiondetail_nearbysearch_list.setLayoutParams(setAdapterHeight(gasList));
		}
	}

	/**
	 * Same tab pattern for the ktv list, which is tracked as hoteltype.
	 */
	public void setktvView() {
		optionDetailView
				.setNearbySearchbtn(R.id.ui8_optiondetail_nearbysearch_ktv);
		nearbytype = NearbyType.hoteltype;
		if (ktvList == null || ktvList.size() <= 0) {
			optionDetailView.showNearbySearchLoading();
			String key = ((TextView)optionDetailView.findViewById(R.id.ui8_optiondetail_nearbysearch_ktv)).getText().toString();
			sendSearchRequest(key);
		} else {
			optionDetailView.showNearbySearchList();
			searchadapter = new NearbySearchListAdapter(context,
					ktvList);
			((ListView) optionDetailView
					.findViewById(R.id.ui8_optiondetail_nearbysearch_list))
					.setAdapter(searchadapter);
			((BaseAdapter) ((ListView) optionDetailView
					.findViewById(R.id.ui8_optiondetail_nearbysearch_list))
					.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Same tab pattern for the market list.
	 */
	public void setmarketView() {
		optionDetailView
				.setNearbySearchbtn(R.id.ui8_optiondetail_nearbysearch_market);
		nearbytype = NearbyType.markettype;
		if (marketList == null || marketList.size() <= 0) {
			optionDetailView.showNearbySearchLoading();
			String key = ((TextView)optionDetailView.findViewById(R.id.ui8_optiondetail_nearbysearch_market)).getText().toString();
			sendSearchRequest(key);
		} else {
			optionDetailView.showNearbySearchList();
			searchadapter = new NearbySearchListAdapter(context,
					marketList);
			((ListView) optionDetailView
					.findViewById(R.id.ui8_optiondetail_nearbysearch_list))
					.setAdapter(searchadapter);
			((BaseAdapter) ((ListView) optionDetailView
					.findViewById(R.id.ui8_optiondetail_nearbysearch_list))
					.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * Renders a nearby result's name and distance. getItem returns null, so item clicks read the
	 * category lists directly. Each row's id is set to its position.
	 */
	class NearbySearchListAdapter extends BaseAdapter {

		private List<POIObject> listData;
		private LayoutInflater linflater;

		class ItemHolder {
			private TextView item_name;
			private TextView item_dis;
		}

		public NearbySearchListAdapter(Context context, List<POIObject> List) {
			linflater = LayoutInflater.from(context);
			listData = List;
		}

		@Override
		public int getCount() {
			return listData == null ? 0 : listData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder;
			if (convertView == null) {
				convertView = linflater.inflate(
						R.layout.ui8_optiondetail_nearbysearch_listitem,
						parent, false);
				holder = new ItemHolder();
				holder.item_name = (TextView) convertView
						.findViewById(R.id.item_nearbysearch_name);
				holder.item_dis = (TextView) convertView
						.findViewById(R.id.item_nearbysearch_dis);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			if (listData != null && listData.size() > 0) {
				holder.item_name.setText(listData.get(position).getName());
				holder.item_dis.setText(getDistance(listData.get(position)));
			}
			if (convertView != null) {
				convertView.setId(position);
			}
			return convertView;
		}

	}

	/**
	 * A positive distance on the item is formatted directly. Otherwise the text comes from the
	 * page's poiObj point relative to the user's location.
	 */
	private String getDistance(POIObject obj) {
		int distance = obj.getDis();
		String desc;
		if (distance <= 0) {
			desc = FrameHelper.describeDirectionAndDistanceByMyLocation(poiObj.getPoint(), FrameHelper.DistanceUnit.EN);
		} else {
			desc = FrameHelper.formatDistance(distance, FrameHelper.DistanceUnit.EN);
		}
		return desc;
	}

	/**
	 * Starts an offline nearby search around the POI: page 1, six results, the trimmed POI city.
	 * The label text is matched against the dining, gas station, supermarket and lodging strings
	 * to set category index 0, 1, 3 or 2. Taking the SEARCH_NEAR token lets doRefreshView accept
	 * the reply, and any pending detail lookup's callback is then ignored.
	 */
	private void sendSearchRequest(String key) {
		Boolean offline = true;
		String cityname = poiObj.getCity().trim();
		int searchType = 2001;
		// This sets the search manager's static offline flag for the whole app, not just this
		// request.
		SearchManager.OFFLINE = true;//offline
		
		taskToken(TaskType.SEARCH_NEAR);
		Bundle bundle = new Bundle();
		FuncPara para = new FuncPara();
		
		if ("餐饮".equals(key)) {
			para.arg1 = 0;
		} else if ("加油站".equals(key)) {
			para.arg1 = 1;
		} else if ("超市".equals(key)) {
			para.arg1 = 3;
		} else if ("住宿".equals(key)) {
			para.arg1 = 2;
		}
		
		para.actionType = searchType;
		bundle.putInt("page_size", 6);
		bundle.putBoolean("search_type", offline);
		bundle.putInt("serial", FrameHelper.getSerial());
		bundle.putInt("page_index", 1);
		bundle.putString("city", cityname);
		bundle.putInt("type", 2);
		bundle.putString("key", key);
		bundle.putInt("latitude", poiObj.getLat());
		bundle.putInt("lontitude", poiObj.getLon());
		bundle.putInt("sort", 0);
		para.setObj(bundle);
		sendAction(para,SearchAction.class);
	}

	/**
	 * Measures each adapter row unconstrained and adds the dividers between rows. E.g. 3 rows of
	 * 120 px with a 2 px divider give 360 + 2×2 = 364.
	 */
	private ViewGroup.LayoutParams setAdapterHeight(List<POIObject> list) {
		int totalHeight = 0;
		for (int i = 0, len = searchadapter.getCount(); i < len; i++) {
			View listItem = searchadapter.getView(i, null, ui8_optiondetail_nearbysearch_list);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = ui8_optiondetail_nearbysearch_list.getLayoutParams();
		params.height = totalHeight
				+ (ui8_optiondetail_nearbysearch_list.getDividerHeight() * (searchadapter
						.getCount() - 1));
		return params;
	}

	public boolean isPageShow() {
		return pageShow;
	}

	public void setPageShow(boolean mapWindowShow) {
		this.pageShow = mapWindowShow;
	}

	/**
	 * Nearby tab kinds. hoteltype is used for the ktv tab and its list.
	 */
	private enum NearbyType{
		catetype,gastype,hoteltype,markettype
	}
}
