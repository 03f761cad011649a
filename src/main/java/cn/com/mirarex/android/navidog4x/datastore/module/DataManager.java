/*
 * Builds and serves, from static fields, the catalogue of downloadable map and navigation data
 * packages parsed from the data JSON. The flow starts in requestDataList. It parses the JSON and
 * reconciles each DataItem with the files on disk. Then it builds the electronic-eye packages, the
 * base-data packages and one package per province, filing provinces in dataCache by province name
 * and in authDataCache and unAuthDataCache by data id. Lazily created shared packages, such as
 * base navigation, base map, base resource, ASR, packet and auto-download, are merged with the
 * province packages in the list queries, which sort by state and download serial. refreshDataState
 * derives an overall state from DataStateManager and notifies listeners, and updateLocalDataInfo
 * compares on-disk version metadata with catalogue versions to raise update flags.
 */
package cn.com.mirarex.android.navidog4x.datastore.module;

import android.content.Context;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.R;
import cn.com.mirarex.android.navidog4x.datastore.module.data.DataItem;
import cn.com.mirarex.android.navidog4x.datastore.module.data.NDataArea;
import cn.com.mirarex.android.navidog4x.datastore.module.data.NDataJson;
import cn.com.mirarex.android.navidog4x.datastore.module.data.NDataPackage;
import cn.com.mirarex.android.navidog4x.datastore.module.data.NStoreArea;
import cn.com.mirarex.android.navidog4x.datastore.module.data.NStoreJson;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.AutoDownPackage;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseCameraDataPackage;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseDataItem;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseDataPackage;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseMapDataItem;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseMapDataPackage;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseNaviDataItem;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseZonePackage;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.OrderItem;
import cn.com.mirarex.android.navidog4x.datastore.util.NDataJsonOperatorUtil;
import cn.com.mirarex.android.navidog4x.datastore.util.PayInfoJsonOperatorUtil;
import cn.com.mirarex.android.navidog4x.datastore.util.PingUtil;
import cn.com.mirarex.android.navidog4x.datastore.util.VersionHelper;
import cn.com.mirarex.android.navidog4x.datastore.util.VersionItem;
import cn.com.mirarex.android.navidog4x.datastore.util.ZipUtil;
import cn.com.mirarex.android.navidog4x.util.MapbarLog;
import cn.com.mirarex.android.navidog4x.util.PathOperator;
import cn.com.mirarex.android.navidog4x.util.sdcard.SdcardExtendUtil;

import com.ellaza.android.framework.navi.AuthMgr;
import com.ellaza.android.framework.util.StringUtil;
import com.ellaza.mapdal.NaviDataMetadata;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据管理器类.
 */
public class DataManager {

	//当前地图的根目录
	public static String mMap_Root_Path;
	//当前导航的根目录
	public static String mNavi_Root_Path;
	//上次地图的根目录
	public static String mMap_Root_Path_Last;
	//上次导航的根目录
	public static String mNavi_Root_Path_Last;
	//IMEI号
	public static String imei;
	//数据状态
	private static enumDataManagerState mState = enumDataManagerState.UnInit;

	/**
	 * The static block seeds this package, and initAdvanceCmrData fills its navigation side from
	 * the first item of the other JSON and files it in authDataCache under that item's data id.
	 */
	private static BaseDataPackage mAdwancedCmrData = new BaseCameraDataPackage();		// 高级电子眼
	/**
	 * The static block seeds this package with zero sizes and verify state authedAndNoData;
	 * initNormalCmrData fills it from the first freecamera area and files it in unAuthDataCache.
	 */
	private static BaseDataPackage mBaseCmrData = new BaseCameraDataPackage();			// 基础电子眼
	/**
	 * Replaced on every loadDataFromServer call with a zone named from R.string.alldata that
	 * collects each province name added to dataCache; before that it is an empty zone package.
	 */
	private static BaseZonePackage mChinaZonePackage = new BaseZonePackage();
	/**
	 * 获取中国zone标示
	 * @return
	 */
	public static BaseZonePackage getmChinaZonePackage() {
		// Returns the field as it stands, so callers holding an earlier instance keep the old zone
		// after a reload replaces it.
		return mChinaZonePackage;
	}
	/**
	 * Stays null until the first getAutoDownPackage call; initBaseData then fills it from the
	 * base-data area.
	 */
	private static AutoDownPackage mAutoDownPackage;


	//数据缓存
	public static ConcurrentHashMap<String, BaseDataPackage> dataCache = new ConcurrentHashMap<String, BaseDataPackage>();
	//认证的数据
	public static ConcurrentHashMap<String, BaseDataPackage> authDataCache = new ConcurrentHashMap<String, BaseDataPackage>();
	//未认证的数据
	public static ConcurrentHashMap<String, BaseDataPackage> unAuthDataCache = new ConcurrentHashMap<String, BaseDataPackage>();
	//导航底数据
	private static BaseNaviDataItem naviBase = new BaseNaviDataItem();
	//地图底数据
	private static BaseMapDataItem mapBase = new BaseMapDataItem();
	//是否有更新数据
	private static boolean isUpdateData = false;
	//数据状态监听
	private static List<OnDataStateChangedListener> mStateListener = new LinkedList<OnDataStateChangedListener>();

	//数据版本
	private static String mDataVersion = "NBD6";

	static {
		/*--------------高级电子眼初始化--------------*/
		mAdwancedCmrData.getMapDataItem().setProvinceName("增强版电子眼");
		// The map side of the advanced package is preset to completed (state 4) with equal sizes
		// of 1, so on that side it already looks complete; its progress comes from the navigation
		// side filled later.
		mAdwancedCmrData.getMapDataItem().setFileSize(1L);
		mAdwancedCmrData.getMapDataItem().setLocalFileSize(1L);
		mAdwancedCmrData.getMapDataItem().setState(4);
		/*-------------基础电子眼初始化---------------*/
		mBaseCmrData.getMapDataItem().setProvinceName("普通版电子眼");
		// The base package gets the same completed map side but with sizes of 0, and its
		// navigation side starts as authedAndNoData until initNormalCmrData copies in the real
		// state.
		mBaseCmrData.getMapDataItem().setFileSize(0L);
		mBaseCmrData.getMapDataItem().setLocalFileSize(0L);
		mBaseCmrData.getMapDataItem().setState(4);
		mBaseCmrData.getNaviDataItem().setVerifyState(BaseNaviDataItem.VerifyState.authedAndNoData);
	}
	/* 数据版本是否已初始化 */
	private static boolean mInitDataVersion = false;

	// json数据文件版本
	private static double _other_data_version = 0;
	// json数据文件版本
	private static double _json_data_version = 0;

	/**
	 * Copied from NDataJson in loadDataFromServer; stays 0 until that method has run.
	 */
	public static double get_other_data_version() {
		return _other_data_version;
	}

	/**
	 * Copied from NDataJson in loadDataFromServer; stays 0 until that method has run.
	 */
	public static double get_json_data_version() {
		return _json_data_version;
	}
	/**
	 * Starts as UnInit, and only refreshDataState replaces it.
	 */
	public static enumDataManagerState getDataState() {
		return mState;
	}
	/**
	 * Appends without a duplicate check, so a listener added twice is called twice for each
	 * change.
	 */
	public static void addOnDataManagerStateListener(OnDataStateChangedListener listener) {
		mStateListener.add(listener);
	}

	/**
	 * 获取数据的监听器
	 * @return
	 */
	public static OnDataStateChangedListener[] getOnDataManagerStateListener() {
		// Returns a snapshot array so the notify loops can run even if the list changes meanwhile;
		// the result is null only if toArray throws, which is caught and printed.
		OnDataStateChangedListener[] mDataStateChangedListeners = null;
		try {
			mDataStateChangedListeners = mStateListener.toArray(new OnDataStateChangedListener[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDataStateChangedListeners;
	}

	/**
	 * 数据状态变化时执行的回调方法
	 */
	private static void onDataStateChanged() {

		// Sends the new mState to each listener in the snapshot; a null or empty snapshot means
		// nothing is called.
		if (getOnDataManagerStateListener() != null && getOnDataManagerStateListener().length != 0) {
			OnDataStateChangedListener[] items = getOnDataManagerStateListener();
			for (OnDataStateChangedListener item : items) {
				item.onStateChanged(mState);
			}
		}
	}
	/**
	 * 数据状态相同时,执行的刷新方法
	 */
	private static void onDataStateRefresh() {
		// Used when the recomputed state equals the previous one, so listeners get
		// onRefreshChanged with no state argument.
		if (getOnDataManagerStateListener() != null && getOnDataManagerStateListener().length != 0) {
			OnDataStateChangedListener[] items = getOnDataManagerStateListener();
			for (OnDataStateChangedListener item : items) {
				item.onRefreshChanged();
			}
		}
	}
	/**
	 * 刷新数据状态
	 */
	public static void refreshDataState() {

		// The checks run in priority order Loading, Pause, Update, UnAuthored, then Default, and
		// the first true one wins. For example, with one package loading and another paused the
		// state is Loading. Comparing with the saved tempState means each call fires exactly one
		// callback per listener: onStateChanged if the state moved, otherwise onRefreshChanged.
		enumDataManagerState tempState = mState;
		if (DataStateManager.isExsitsLoading()) {
			mState = enumDataManagerState.Loading;
			/*如果状态变化才通知*/
			if (!tempState.equals(mState)) {
				onDataStateChanged();
			}/* else 状态没变化 */
			else {
				onDataStateRefresh();
			}
		} else if (DataStateManager.isExsitsPause()) {
			mState = enumDataManagerState.Pause;
			if (!tempState.equals(mState)) {
				onDataStateChanged();
			} else {
				onDataStateRefresh();
			}
		} else if (DataStateManager.isExsitsUpdate()) {
			mState = enumDataManagerState.Update;
			if (!tempState.equals(mState)) {
				onDataStateChanged();
			} else {
				onDataStateRefresh();
			}
		} else if (DataStateManager.isExsitsUnAuthored()) {
			mState = enumDataManagerState.UnAuthored;
			if (!tempState.equals(mState)) {
				onDataStateChanged();
			} else {
				onDataStateRefresh();
			}
		} else {
			mState = enumDataManagerState.Default;
			if (!tempState.equals(mState)) {
				onDataStateChanged();
			} else {
				onDataStateRefresh();
			}
		}
	}



	/**
	 * The only instance state; requestDataList and its helpers use it for resources, the JSON
	 * parsers and LoadSerailManager, while everything they build goes into static fields shared by
	 * all instances.
	 */
	private Context context;
	/**
	 * Only setLoadedData writes this flag and only isLoadedData reads it inside this class.
	 */
	private static boolean mLoadedData = false;

	public static void setLoadedData(boolean isLoad) {
		mLoadedData = isLoad;
	}
	public static boolean isLoadedData() {
		return mLoadedData;
	}
	/**
	 *
	 * @param context
	 * @param mHandler
	 */
	public DataManager(Context context, ResponseHandler mHandler) {
		// The application context must be a NaviApplication, or the cast throws; each construction
		// overwrites the static imei.
		this.context = context;
		imei = ((NaviApplication) context.getApplicationContext()).getIMEI();
	}

	/**
	 * Set true at the end of requestDataList even when NDataJson.getInstance() was null and no
	 * packages were built.
	 */
	private static boolean bDataInited = false;
	public static boolean isDataInited() {
		return bDataInited;
	}


	/**
	 * The order matters. updateDataState first writes the on-disk size and state into every
	 * DataItem, and loadDataFromServer then copies those values into the packages. Packages built
	 * first would carry stale states. Pay info is parsed whether or not the data JSON was
	 * available.
	 */
	public void requestDataList() {


		NDataJsonOperatorUtil.parserDataJson(context);


		if (NDataJson.getInstance() != null) {
			NDataJson.getInstance().init();
			updateDataState();
			loadDataFromServer();
		}
		bDataInited = true;
		PayInfoJsonOperatorUtil.parsePayInfoJson(context);

	}

	/**
	 * 更新数据状态
	 */
	private void updateDataStateByFiles() {
		// The other JSON is handled first and then the base JSON; either may be missing, and only
		// the ones present are reconciled.
		NDataJson otherJson = NDataJson.getInstance().get_other_json();
		if (otherJson != null) {
			updateDataAreas(otherJson.getDataArea());
		}
		NDataJson baseJson = NDataJson.getInstance().get_json();
		if (baseJson != null) {
			updateDataAreas(baseJson.getDataArea());
		}
	}
	/**
	 * 更新数据区域
	 * @param areas
	 */
	private void updateDataAreas(List<NDataArea> areas) {
		// A null list is skipped, but each area must return a non-null package list, and each
		// package a non-null item list.
		if (areas != null) {
			for (int index = 0, count = areas.size(); index < count; index++) {
				NDataArea area = areas.get(index);
				List<NDataPackage> items = area.getPackages();
				for (int j = 0, size = items.size(); j < size; j++) {
					updateDataStateByDataPackage(items.get(j));
				}
			}
		}
	}
	/**
	 * 更新数据状态通过数据包
	 * @param pack
	 */
	private void updateDataStateByDataPackage(NDataPackage pack) {
		// init() runs before the items are read, so the item list is read in its prepared form.
		pack.init();

		List<DataItem> items = pack.getDataItems();
		for (int index = 0, count = items.size(); index < count; index++) {
			updateDataStateByDataItem(items.get(index));
		}
	}
	/**
	 * 更新数据状态 -通过数据项(DataItem)
	 * @param item
	 */
	private void updateDataStateByDataItem(DataItem item) {
		// The finished file takes precedence over the temporary one. A 1000-byte final file gives
		// local size 1000 and state 4, and the temporary file is then ignored. With only a
		// 300-byte temporary file the item gets size 300 and state 1. With neither, the item is
		// left as it was.
		boolean isCompeleted = false;
		String fileName = item.GetFullFileName();
		File file = new File(fileName);
		if (file.exists() && file.isFile()) {
			isCompeleted = true;
			long lenght = file.length();
			item.setLocalFileSize(lenght);
			item.setState(4);
		}
		fileName = item.getFullTempFileName();
		File file1 = new File(fileName);
		if (file1.exists() && file1.isFile() && !isCompeleted) {
			long lenght = file1.length();
			item.setLocalFileSize(lenght);
			item.setState(1);
		}
	}

	/**
	 * 通过基础数据项更新数据状态
	 * @param item
	 */
	private static void updateDataStateByDataItem(BaseDataItem item) {
		// Follows the same rule as the DataItem overload, final file over temporary file, but on
		// the BaseDataItem of a package; updateBaseDataState uses it to re-read disk after an
		// unzip.
		boolean isCompeleted = false;
		String fileName = item.getFileFullName();
		MapbarLog.i("文件全体名称为" + fileName);
		File file = new File(fileName);
		if (file.exists() && file.isFile()) {
			isCompeleted = true;
			long lenght = file.length();
			item.setLocalFileSize(lenght);
			item.setState(4);
			MapbarLog.i("文件存在" + fileName);
		}
		fileName = item.getFileFullTempName();
		File file1 = new File(fileName);
		if (file1.exists() && file1.isFile() && !isCompeleted) {
			long lenght = file1.length();
			item.setLocalFileSize(lenght);
			item.setState(1);
		}
	}
	/**
	 * Kept as a separate step so requestDataList reconciles files before any package is built.
	 */
	private void updateDataState() {
		updateDataStateByFiles();
	}
	/**
	 * 判断是否省份数据
	 * @param item
	 * @return
	 */
	public static boolean isProvinceData(BaseDataPackage item) {
		// Compares by reference against the province list, so only the exact cached instance
		// counts; another package with the same name returns false. The call also re-sorts the
		// shared list.
		List<BaseDataPackage> items = getAllDataPackages();
		for (int index = 0, count = items.size(); index < count; index++) {
			if (items.get(index) == item) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Holds outside listeners for province package verify events; OnDataPacakgeStateChanged fans
	 * events out to them, and remove and dispatch both lock on this list.
	 */
	private static List<BaseDataPackage.OnStateChangedListener> mOnStateListenerList = new LinkedList<BaseDataPackage.OnStateChangedListener>();

	/**
	 * 添加数据状态改变
	 * @param listener
	 */
	public static void addOnDataPackageStateListener(BaseDataPackage.OnStateChangedListener listener) {
		mOnStateListenerList.add(listener);
	}

	/**
	 * 移除数据状态改变
	 * @param listener
	 */
	public static void removeOnDataPackageStateListener(BaseDataPackage.OnStateChangedListener listener) {
		synchronized (mOnStateListenerList) {
			if (mOnStateListenerList.contains(listener)) {
				mOnStateListenerList.remove(listener);
			}
		}
	}
	/**
	 * makeDataPackage registers one instance of this on every province package, so a single
	 * package callback reaches every listener in mOnStateListenerList; holding the lock makes a
	 * concurrent remove wait until dispatch finishes.
	 */
	private class OnDataPacakgeStateChanged implements BaseDataPackage.OnStateChangedListener {
		@Override
		public void onVerifyInited(BaseDataPackage sender, boolean isVerify) {
			synchronized (mOnStateListenerList) {
				int count = mOnStateListenerList.size();
				for (int index = 0; index < count; index++) {
					mOnStateListenerList.get(index).onVerifyInited(sender, isVerify);
				}
			}
		}
		@Override
		public void onVerifyChanged(BaseDataPackage sender, boolean isVerify) {
			synchronized (mOnStateListenerList) {
				int count = mOnStateListenerList.size();
				for (int index = 0; index < count; index++) {
					mOnStateListenerList.get(index).onVerifyChanged(sender, isVerify);
				}
			}
		}
	}

	/**
	 * Returns null for a malformed string after printing the trace; every caller checks for null
	 * and then simply leaves the URL path unset.
	 */
	protected static URL parseURL(String url) {
		URL mUrl = null;
		try {
			mUrl = new URL(url);
		} catch (MalformedURLException e) {

			e.printStackTrace();
		}
		return mUrl;
	}

	/**
	 * 从服务器加载数据
	 */
	private void loadDataFromServer() {
		// The versions are cached first, then the electronic-eye packages, dialect data and zone
		// are set up before the province loop. get_json() must be non-null here, because its area
		// list is read without a check.
		_json_data_version = NDataJson.getInstance().get_json_data_version();
		_other_data_version = NDataJson.getInstance().get_other_data_version();
		// 初始化高级电子眼资源
		initAdvanceCmrData();
		// 初始化普通电子眼资源
		initNormalCmrData();
		// 判断所有数据中是否有方言数据
		DialectController.initDialectData();

		// The zone is rebuilt so a repeated load starts with an empty key list, while dataCache is
		// not cleared and provinces with the same name are overwritten by put.
		mChinaZonePackage = new BaseZonePackage();
		mChinaZonePackage.setZoneName(context.getResources().getString(R.string.alldata));

		List<NDataArea> dataAreas = NDataJson.getInstance().get_json().getDataArea();
		for (int index = 0, count = dataAreas.size(); index < count; index++) {
			// The area named 基础数据 feeds the shared base packages through initBaseData. Every other
			// area becomes a province package. The loop index becomes its sort code, so JSON order
			// becomes display order, and the package is indexed by name, by navigation data id and
			// by map data id.
			if ("基础数据".equals(dataAreas.get(index).getName()))
			{
				initBaseData(dataAreas.get(index));/*如果有基础数据，读取基础数据的自动下载信息*/
			}
			else
			{
				BaseDataPackage nDataArea = makeDataPackage(index, dataAreas.get(index));
				dataCache.put(nDataArea.getProvinceName(), nDataArea);
				mChinaZonePackage.addKey(nDataArea.getProvinceName());

				authDataCache.put(nDataArea.getNaviDataItem().getDataId(), nDataArea);
				unAuthDataCache.put(nDataArea.getMapDataItem().getDataId(), nDataArea);
			}

		}
	}

	/**
	 * 初始化基础电子眼
	 * @param dataItem
	 */
	private void initBaseCmrData(DataItem dataItem) {
		// The name comes from the item's grandparent, which is the area. updateLocalDataInfo then
		// runs with bDataVersion false, so this item never sets the global data version.
		mBaseCmrData.getNaviDataItem().setProvinceName(dataItem.getParent().getParent().getName());
		mBaseCmrData.getNaviDataItem().setMapbarVersion(VersionHelper.getVersionByVersionString(dataItem.getMapbarVersion()));
		mBaseCmrData.getNaviDataItem().setVersionName(dataItem.getMapbarVersion());
		mBaseCmrData.getNaviDataItem().setMd5(dataItem.getMd5());
		mBaseCmrData.getNaviDataItem().setFileFullName(dataItem.GetFullFileName());
		mBaseCmrData.getNaviDataItem().setVersionPath(dataItem.getVersionPath());
		mBaseCmrData.getNaviDataItem().setFileFullTempName(dataItem.getFullTempFileName());
		mBaseCmrData.getNaviDataItem().setLocalFileSize(dataItem.getLocalFileSize());
		mBaseCmrData.getNaviDataItem().setState(dataItem.getState());
		updateLocalDataInfo(mBaseCmrData.getNaviDataItem(), false, false);
	}


	/**
	 * 初始化普通电子眼
	 */
	private void initNormalCmrData() {
		// Only the first freecamera area and the first item of its first package are used. A
		// missing other JSON or no such area returns early, while an area with no packages or
		// items is not guarded.
		NDataJson otherJson = NDataJson.getInstance().get_other_json();
		if (otherJson == null) {
			return;
		}
		List<NDataArea> dataAreas = otherJson.getDataAreas("freecamera");
		if (dataAreas == null || dataAreas.size() == 0) {
			return;
		}
		NDataArea tempArea = dataAreas.get(0);
		DataItem tempItem = tempArea.getPackages().get(0).getDataItems().get(0);
		mBaseCmrData.getNaviDataItem().setProvinceName(tempArea.getName());
		// Only the URL path is kept here; unlike the advanced package, the host does not change
		// the root paths.
		URL mUrl = parseURL(tempItem.getRelativeUrl());
		if (mUrl != null)
		{
			mBaseCmrData.getNaviDataItem().setUrlPath(mUrl.getPath());
		}
		mBaseCmrData.getNaviDataItem().setFileSize(tempItem.getFileSize());
		mBaseCmrData.getNaviDataItem().setDataId(tempItem.getParent().getDataid());
		mBaseCmrData.getNaviDataItem().setmVersion(tempItem.getVersion());
		mBaseCmrData.getMapDataItem().setmVersion(tempItem.getVersion());
		mBaseCmrData.getNaviDataItem().setMapbarVersion(tempItem.getNewMapbarVersion());
		mBaseCmrData.getNaviDataItem().setVersionName(tempItem.getVersionName());
		mBaseCmrData.getNaviDataItem().setMd5(tempItem.getMd5());
		mBaseCmrData.getNaviDataItem().setVersionPath(tempItem.getVersionPath());
		mBaseCmrData.getNaviDataItem().setFileFullName(tempItem.GetFullFileName());
		mBaseCmrData.getNaviDataItem().setFileFullTempName(tempItem.getFullTempFileName());
		mBaseCmrData.getNaviDataItem().setLocalFileSize(tempItem.getLocalFileSize());
		mBaseCmrData.getNaviDataItem().setState(tempItem.getState());

		mBaseCmrData.getNaviDataItem().setVersionDescribe(tempArea.getPackages().get(0).getDataDescription());
		mBaseCmrData.getMapDataItem().setVersionDescribe(tempArea.getPackages().get(0).getDataDescription());

		// Keyed by the data id of the item's parent package.
		unAuthDataCache.put(mBaseCmrData.getNaviDataItem().getDataId(), mBaseCmrData);

	}

	/**
	 * 初始化高级电子眼
	 */

	private void initAdvanceCmrData() {

		// If the other JSON is missing, or its first area has no package or no item, the advanced
		// camera keeps its preset values.
		NDataJson otherJson = NDataJson.getInstance().get_other_json();
		if (otherJson == null || otherJson.getDataArea().isEmpty() || otherJson.getDataArea().get(0).getPackages().isEmpty()
				|| otherJson.getDataArea().get(0).getPackages().get(0).getDataItems().isEmpty()) {
			return;
		}
		// This reads the same first item that the guard above checked.
		DataItem tempItem = NDataJson.getInstance().get_other_json().getDataArea().get(0).getPackages().get(0).getDataItems().get(0);
		mAdwancedCmrData.getNaviDataItem().setProvinceName(NDataJson.getInstance().get_other_json().getDataArea().get(0).getName());	//title那里获取name
		URL mUrl = parseURL(tempItem.getRelativeUrl());
		if (mUrl != null)
		{
			// The root is the protocol, then ://, then the host; port and path are dropped. All
			// four root paths and PingUtil.NAVI_ROOT_PATH get this one value, and only the path
			// part is stored on the item.
			String host = mUrl.getProtocol() + "://" + mUrl.getHost();
			mMap_Root_Path = host;
			mNavi_Root_Path = host;
			mMap_Root_Path_Last = host;
			mNavi_Root_Path_Last = host;
			PingUtil.NAVI_ROOT_PATH = host;

			mAdwancedCmrData.getNaviDataItem().setUrlPath(mUrl.getPath());
		}
		mAdwancedCmrData.getNaviDataItem().setFileSize(tempItem.getFileSize());
		mAdwancedCmrData.getNaviDataItem().setDataId(tempItem.getParent().getDataid());
		mAdwancedCmrData.getNaviDataItem().setmVersion(tempItem.getVersion());
		mAdwancedCmrData.getMapDataItem().setmVersion(tempItem.getVersion());
		mAdwancedCmrData.getNaviDataItem().setMapbarVersion(tempItem.getNewMapbarVersion());
		mAdwancedCmrData.getNaviDataItem().setVersionName(tempItem.getVersionName());
		mAdwancedCmrData.getNaviDataItem().setMd5(tempItem.getMd5());
		mAdwancedCmrData.getNaviDataItem().setVersionPath(tempItem.getVersionPath());
		mAdwancedCmrData.getNaviDataItem().setFileFullName(tempItem.GetFullFileName());
		mAdwancedCmrData.getNaviDataItem().setFileFullTempName(tempItem.getFullTempFileName());
		mAdwancedCmrData.getNaviDataItem().setLocalFileSize(tempItem.getLocalFileSize());
		mAdwancedCmrData.getNaviDataItem().setState(tempItem.getState());

		mAdwancedCmrData.getNaviDataItem().setVersionDescribe(NDataJson.getInstance().get_other_json().getDataArea().get(0).getPackages().get(0).getDataDescription());
		mAdwancedCmrData.getMapDataItem().setVersionDescribe(NDataJson.getInstance().get_other_json().getDataArea().get(0).getPackages().get(0).getDataDescription());
		// Filed in authDataCache, while the base electronic eye goes into unAuthDataCache.
		authDataCache.put(mAdwancedCmrData.getNaviDataItem().getDataId(), mAdwancedCmrData);
	}


	/**
	 * 初始化基础地图数据
	 * @param dataItem
	 */
	private void initBaseMapData(DataItem dataItem) {
		// mapBase is the same object wrapped by getMapBaseData and getBaseData, so these values
		// show through both packages. The two-argument updateLocalDataInfo passes bDataVersion
		// true, so this file's metadata may set the global data version.
		mapBase.setProvinceName(dataItem.getParent().getParent().getName());
		mapBase.setMapbarVersion(VersionHelper.getVersionByVersionString(dataItem.getMapbarVersion()));
		mapBase.setVersionName(dataItem.getMapbarVersion());
		mapBase.setMd5(dataItem.getMd5());
		mapBase.setFileFullName(dataItem.GetFullFileName());
		mapBase.setVersionPath(dataItem.getVersionPath());
		mapBase.setFileFullTempName(dataItem.getFullTempFileName());
		mapBase.setLocalFileSize(dataItem.getLocalFileSize());
		mapBase.setFileSize(dataItem.getFileSize());
		mapBase.setState(dataItem.getState());
		updateLocalDataInfo(mapBase, false);
	}

	/**
	 * 初始化基础导航数据
	 * @param dataItem
	 */
	private void initBaseNaviData(DataItem dataItem) {
		// naviBase is shared with getNaviBaseData and getBaseData in the same way. The version
		// check here may also set the global data version.
		naviBase.setProvinceName(dataItem.getParent().getParent().getName());
		naviBase.setMapbarVersion(VersionHelper.getVersionByVersionString(dataItem.getMapbarVersion()));
		naviBase.setVersionName(dataItem.getMapbarVersion());
		naviBase.setMd5(dataItem.getMd5());
		naviBase.setFileFullName(dataItem.GetFullFileName());
		naviBase.setVersionPath(dataItem.getVersionPath());
		naviBase.setFileFullTempName(dataItem.getFullTempFileName());
		naviBase.setLocalFileSize(dataItem.getLocalFileSize());
		naviBase.setFileSize(dataItem.getFileSize());
		naviBase.setState(dataItem.getState());
		updateLocalDataInfo(naviBase, false);
	}
	/**
	 * 初始化基础数据
	 * @param area
	 */
	private void initBaseData(NDataArea area) {
		// Only the first package of the area is read. The auto-download package gets its size, id
		// and descriptions from it. The base resource starts with a file name and size taken from
		// the package URL and zip size, and initBaseResource overwrites the name later if a
		// mapbarbase.zip item is present.
		area.init();							/*初始化自动下载列表*/
		/*获取地址*/
		NDataPackage basePack = area.getPackages().get(0);		/*只会有一个*/
		getAutoDownPackage().setSize(basePack.getSize());
		String fileName = PathOperator.getAfterLastTagString(basePack.getUrl(), "/", false);
		getAutoDownPackage().getNaviDataItem().setDataId(basePack.getDataid());
		getAutoDownPackage().getNaviDataItem().setVersionDescribe(basePack.getDataDescription());
		getAutoDownPackage().getMapDataItem().setVersionDescribe(basePack.getDataDescription());
		getBaseResource().getNaviDataItem().setFileFullName(fileName);
		URL mUrl = parseURL(basePack.getUrl());
		if (mUrl != null)
		{
			getBaseResource().getNaviDataItem().setUrlPath(mUrl.getPath());
		}
		getBaseResource().getNaviDataItem().setFileSize(basePack.getZip_size());
		// The auto-download package is findable in unAuthDataCache by the package's data id.
		unAuthDataCache.put(getAutoDownPackage().getNaviDataItem().getDataId(), getAutoDownPackage());
		List<DataItem> dataItems = basePack.getDataItems();
		for (int index = 0, len = dataItems.size(); index < len; index++)
		{
			DataItem dataItem = dataItems.get(index);
			// Items are routed by file-name suffix, and the first matching branch wins. For
			// example, a name ending in packet.dat goes only to initPacketData, and a name
			// matching no suffix is ignored. bContainAsr only turns true here and is never reset
			// by this method.
			if (dataItem.getFileName().endsWith("base.dat"))
			{
				initBaseNaviData(dataItem);/* 初始化基础导航数据 */
			}
			else if (dataItem.getFileName().endsWith("base.pvf"))
			{
				initBaseMapData(dataItem);/*初始化基础地图数据*/
			}
			else if (dataItem.getFileName().endsWith("packet.dat"))
			{
				initPacketData(dataItem); /*路口放大图*/
			}
			else if (dataItem.getFileName().endsWith("asr.zip"))
			{
				initAsrResource(dataItem);
				bContainAsr = true;
			}
			else if (dataItem.getFileName().endsWith("mapbarbase.zip"))
			{
				initBaseResource(dataItem); /*基础资源zip*/
			}
		}
	}
	/**
	 * Set when the base-data area lists an asr.zip item; updateBaseDataState and the unzip
	 * callback read it to decide whether to handle ASR.
	 */
	private static boolean bContainAsr = false;
	public static boolean isContainAsr() {
		return bContainAsr;
	}
	/**
	 * 初始化ASR资源
	 * @param dataItem
	 */
	private void initAsrResource(DataItem dataItem) {
		getAsrResource().getNaviDataItem().setProvinceName(dataItem.getParent().getParent().getName());
		getAsrResource().getNaviDataItem().setMapbarVersion(VersionHelper.getVersionByVersionString(dataItem.getMapbarVersion()));
		getAsrResource().getNaviDataItem().setVersionName(dataItem.getMapbarVersion());
		getAsrResource().getNaviDataItem().setMd5(dataItem.getMd5());
		getAsrResource().getNaviDataItem().setFileFullName(dataItem.GetFullFileName());
		getAsrResource().getNaviDataItem().setVersionPath(dataItem.getVersionPath());
		getAsrResource().getNaviDataItem().setFileFullTempName(dataItem.getFullTempFileName());
		getAsrResource().getNaviDataItem().setLocalFileSize(dataItem.getLocalFileSize());
		getAsrResource().getNaviDataItem().setFileSize(dataItem.getFileSize());
		getAsrResource().getNaviDataItem().setState(dataItem.getState());

		// When the listed location is not complete, the code tries the same path with every /cn
		// removed (String.replace replaces all occurrences). If a file exists there, the item is
		// pointed at it and marked state 4.
		if (dataItem.getState() != 4)
		{
			String fileName = dataItem.GetFullFileName().replace("/cn" , ""); /*去掉文件夹*/
			File file = new File(fileName);
			if (file.exists() && file.isFile())
			{
				getAsrResource().getNaviDataItem().setFileFullName(fileName);
				getAsrResource().getNaviDataItem().setState(4);	/*状态标识为已完成*/
			}
		}
	}
	/**
	 * 初始化PacketDat数据 路口放大图
	 * @param dataItem
	 */
	private void initPacketData(DataItem dataItem) {
		// Same copy pattern as the other base items; bDataVersion false keeps this file from
		// setting the global data version.
		getPacketData().getNaviDataItem().setProvinceName(dataItem.getParent().getParent().getName());
		getPacketData().getNaviDataItem().setMapbarVersion(VersionHelper.getVersionByVersionString(dataItem.getMapbarVersion()));
		getPacketData().getNaviDataItem().setVersionName(dataItem.getMapbarVersion());
		getPacketData().getNaviDataItem().setMd5(dataItem.getMd5());
		getPacketData().getNaviDataItem().setFileFullName(dataItem.GetFullFileName());
		getPacketData().getNaviDataItem().setVersionPath(dataItem.getVersionPath());
		getPacketData().getNaviDataItem().setFileFullTempName(dataItem.getFullTempFileName());
		getPacketData().getNaviDataItem().setLocalFileSize(dataItem.getLocalFileSize());
		getPacketData().getNaviDataItem().setFileSize(dataItem.getFileSize());
		getPacketData().getNaviDataItem().setState(dataItem.getState());
		updateLocalDataInfo(getPacketData().getNaviDataItem(), false, false);
	}

	/**
	 * 更新基础数据包
	 * @param bZipSuccess
	 */
	public static void updateBaseDataState(boolean bZipSuccess) {
		// On success the base navigation, map and packet items, plus ASR when listed, are re-read
		// from disk and version-checked. On failure the base resource is reset to state 0 with no
		// update flag and then re-read, so an existing file brings its state back.
		if (bZipSuccess)
		{
			updateDataStateByDataItem(getNaviBaseData().getNaviDataItem());
			updateLocalDataInfo(getNaviBaseData().getNaviDataItem(), false);
			updateDataStateByDataItem(getMapBaseData().getMapDataItem());
			updateLocalDataInfo(getMapBaseData().getMapDataItem(), false);
			updateDataStateByDataItem(getPacketData().getNaviDataItem());
			updateLocalDataInfo(getPacketData().getNaviDataItem(), false, false);
			if (bContainAsr)
			{
				updateDataStateByDataItem(getAsrResource().getNaviDataItem());
			}
			boolean bUpdate = false;
			// Example: declared size 5000 and local size 4800 on a state-4 package gives bUpdate
			// true. Equal sizes, or any other state, clear the update flags of the navigation, map
			// and packet items instead.
			if(getBaseResource().getState() == 4 && getBaseResource().getFileSize() != getBaseResource().getLocalFileSize()) {
				bUpdate = true;
			} else {
				getNaviBaseData().getNaviDataItem().setUpdate(false);
				getMapBaseData().getMapDataItem().setUpdate(false);
				getPacketData().getNaviDataItem().setUpdate(false);
			}
			getBaseResource().getNaviDataItem().setUpdate(bUpdate);
		}
		else
		{
			// The order matters: resetting first and re-reading afterwards means only a file
			// actually on disk can restore state 4 or 1.
			getBaseResource().getNaviDataItem().setState(0);
			getBaseResource().getNaviDataItem().setUpdate(false);
			updateDataStateByDataItem(getBaseResource().getNaviDataItem()); /* 完成的基础资源点*/
		}
	}

	/**
	 * Taken from the mapbarbase.zip item; getDataVersion falls back to it when no metadata has set
	 * the data version.
	 */
	private static String dataProvider = null;
	/**
	 * 初始化基础资源
	 * @param dataItem
	 */
	private void initBaseResource(DataItem dataItem) {
		// The update flag is computed the same way as in updateBaseDataState, from the package
		// state and a mismatch between declared and local size.
		dataProvider = dataItem.getDataproviderVersion();
		getBaseResource().getNaviDataItem().setProvinceName(dataItem.getParent().getParent().getName()); /*初始化导航数据*/
		getBaseResource().getNaviDataItem().setmVersion(dataItem.getVersion());
		getBaseResource().getMapDataItem().setmVersion(dataItem.getVersion());
		getBaseResource().getNaviDataItem().setMapbarVersion(VersionHelper.getVersionByVersionString(dataItem.getMapbarVersion()));
		getBaseResource().getNaviDataItem().setVersionName(dataItem.getMapbarVersion());
		getBaseResource().getNaviDataItem().setMd5(dataItem.getMd5());
		getBaseResource().getNaviDataItem().setFileFullName(dataItem.GetFullFileName());
		getBaseResource().getNaviDataItem().setVersionPath(dataItem.getVersionPath());
		getBaseResource().getNaviDataItem().setFileFullTempName(dataItem.getFullTempFileName());
		getBaseResource().getNaviDataItem().setLocalFileSize(dataItem.getLocalFileSize());
		getBaseResource().getNaviDataItem().setState(dataItem.getState());
		boolean bUpdate = false;
		if(getBaseResource().getState() == 4 && getBaseResource().getFileSize() != getBaseResource().getLocalFileSize()) {
			bUpdate = true;
		}
		getBaseResource().getNaviDataItem().setUpdate(bUpdate);

		// The zip is unpacked at once only when the auto-download package reports state 7.
		if (getAutoDownPackage().getState() == 7)
		{
			unZipBaseData();
		}
	}


	/**
	 * 解压基础资源包
	 */
	private void unZipBaseData() {
		// Nothing happens if the zip file is missing. Otherwise it unpacks asynchronously into the
		// zip's own directory. The callback then unpacks the ASR zip into the sdcard mapbar path
		// plus asr, whatever isOk says, provided ASR was listed and its file exists.
		File zipFile = new File(getBaseResource().getNaviDataItem().getFileFullName());
		if (zipFile.exists() && zipFile.isFile())
		{
			ZipUtil.unAsycFile(zipFile, PathOperator.getPathName(getBaseResource().getNaviDataItem().getFileFullName()),
							   null, new ZipUtil.OnZipListener() {
								   @Override
								   public void onResult(boolean isOk) {
									   if (DataManager.isContainAsr())
									   {
										   File asrFile = new File(DataManager.getAsrResource().getNaviDataItem().getFileFullName());
										   if (asrFile.exists() && asrFile.isFile())
										   {
											   ZipUtil.unAsycFile(asrFile, SdcardExtendUtil.getSdcardMapbarPath() + "asr", null, null);/*解压ASR资源*/
										   }
									   }
								   }
							   });						 /*解压基础资源*/
		}
	}
	/**
	 * 创建数据包
	 * @param index 排序
	 * @param pack 数据包
	 * @return
	 */
	private BaseDataPackage makeDataPackage(int index, NDataArea pack) {
		// An existing package with the same name in dataCache is reused and refilled, so
		// references held elsewhere see the new values. The navigation side comes from the area's
		// default authorizable item and its parent package. The map side comes from the default
		// non-authorizable one. Both defaults must be non-null, and each parent must list at least
		// one mapbar version because get(0) is read.
		pack.init();
		BaseDataPackage dataPackage = getDataPackageByName(pack.getName());
		if (dataPackage == null) {
			dataPackage = new BaseDataPackage();
		}

		DataItem mAuthorDataItem = pack.getDefaultCanAuthorizeItems();							/*获得默认可认证数据项*/
		String versionFlag = mAuthorDataItem.getParent().getDataDescription();
		dataPackage.getNaviDataItem().setVersionDescribe(versionFlag);
		dataPackage.getNaviDataItem().setDataId(mAuthorDataItem.getParent().getDataid());
		dataPackage.getNaviDataItem().setProvinceName(pack.getName());
		URL mUrl = parseURL(mAuthorDataItem.getParent().getUrl());
		if (mUrl != null)
		{
			dataPackage.getNaviDataItem().setUrlPath(mUrl.getPath());
		}
		dataPackage.getNaviDataItem().setFileSize(mAuthorDataItem.getParent().getSize());
		dataPackage.getNaviDataItem().setmVersion(mAuthorDataItem.getParent().getVersion());
		// The first mapbar version string becomes the name, and its numeric form from
		// VersionHelper becomes the value that updateLocalDataInfo compares with on-disk metadata.
		dataPackage.getNaviDataItem().setMapbarVersion(VersionHelper.getVersionByVersionString(mAuthorDataItem.getParent().getMapbarVersions().get(0)));
		dataPackage.getNaviDataItem().setVersionName(mAuthorDataItem.getParent().getMapbarVersions().get(0));
		dataPackage.getNaviDataItem().setMd5(mAuthorDataItem.getMd5());												// md5
		dataPackage.getNaviDataItem().setFileFullName(mAuthorDataItem.GetFullFileName());
		dataPackage.getNaviDataItem().setVersionPath(mAuthorDataItem.getVersionPath());
		dataPackage.getNaviDataItem().setFileFullTempName(mAuthorDataItem.getFullTempFileName());
		dataPackage.getNaviDataItem().setLocalFileSize(mAuthorDataItem.getLocalFileSize());
		dataPackage.getNaviDataItem().setState(mAuthorDataItem.getState());

		DataItem mNoAuthorDataItem = pack.getDefaultCannotAuthorizeItems();                   //默认不可认证数据项
		versionFlag = mNoAuthorDataItem.getParent().getDataDescription();
		dataPackage.getMapDataItem().setVersionDescribe(versionFlag);
		dataPackage.getMapDataItem().setDataId(mNoAuthorDataItem.getParent().getDataid());
		dataPackage.getMapDataItem().setProvinceName(pack.getName());
		mUrl = parseURL(mNoAuthorDataItem.getParent().getUrl());
		if (mUrl != null)
		{
			dataPackage.getMapDataItem().setUrlPath(mUrl.getPath());
		}
		dataPackage.getMapDataItem().setFileSize(mNoAuthorDataItem.getParent().getSize());
		dataPackage.getMapDataItem().setmVersion(mNoAuthorDataItem.getParent().getVersion());
		dataPackage.getMapDataItem().setMapbarVersion(VersionHelper.getVersionByVersionString(mNoAuthorDataItem.getParent().getMapbarVersions().get(0)));
		dataPackage.getMapDataItem().setVersionName(mNoAuthorDataItem.getParent().getMapbarVersions().get(0));
		dataPackage.getMapDataItem().setMd5(mNoAuthorDataItem.getMd5());
		dataPackage.getMapDataItem().setFileFullName(mNoAuthorDataItem.GetFullFileName());
		dataPackage.getMapDataItem().setVersionPath(mNoAuthorDataItem.getVersionPath());
		dataPackage.getMapDataItem().setFileFullTempName(mNoAuthorDataItem.getFullTempFileName());
		dataPackage.getMapDataItem().setLocalFileSize(mNoAuthorDataItem.getLocalFileSize());
		dataPackage.getMapDataItem().setState(mNoAuthorDataItem.getState());

		//注册监听
		dataPackage.setOnStateChangedListener(mOnDataStateChangedListener);
		//设置排序
		dataPackage.setSortCode(index);
		//设置初始序列号
		int loadCode = LoadSerailManager.getLoadSerialManager(context).getSerialCode(dataPackage.getProvinceName());
		dataPackage.setDownSerialCode(loadCode);

		return dataPackage;
	}


	/**
	 * A single forwarder shared by every package built by this instance.
	 */
	private OnDataPacakgeStateChanged mOnDataStateChangedListener = new OnDataPacakgeStateChanged();

	/**
	 * 更新本地数据
	 * @param dataItem		数据项
	 * @param bCheck 校验标志(未使用)
	 * @param bDataVersion 是否更新数据版本
	 */
	public static VersionItem updateLocalDataInfo(BaseDataItem dataItem, boolean bCheck, boolean bDataVersion) {
		// When the file exists the item is marked state 4 whatever its version. Metadata is then
		// read from the version path. Equal versions clear the update flag. A smaller disk
		// version, for example 5 against catalogue 7, sets the item flag and the global flag. A
		// larger one leaves the flag unchanged. A missing file returns null and leaves the item
		// untouched.
		VersionItem item = null;
		MapbarLog.i("文件全名为:" + dataItem.getFileFullName());
		File file = new File(dataItem.getFileFullName());
		if (file.exists())
		{
			dataItem.setState(4);
			String fileName = dataItem.getVersionPath();
			NaviDataMetadata metadata = AuthMgr.getDataVersion(fileName);
			if(metadata != null) {
				item = LicenseCheck.Metadata2Item(metadata);
				/*验证当前数据对应的版本描述符文件*/
			}
			if (item != null) {
				if (item.getVersion() == dataItem.getMapbarVersion()) {
					MapbarLog.i(fileName + "------设置数据没有更新-----");
					dataItem.setUpdate(false);
				} else if (item.getVersion() < dataItem.getMapbarVersion()) {
					MapbarLog.i(fileName + "有更新");
					dataItem.setUpdate(true); // 有更新
					setUpdateData(true);
				}
			}
			// The first call with bDataVersion true that finds a non-empty data version fixes
			// mDataVersion; later calls, and the dataProvider fallback in getDataVersion, no
			// longer replace it.
			if (bDataVersion && !mInitDataVersion) {
				if (item != null && !StringUtil.isNull(item.getDataVersion())) {
					mInitDataVersion = true;
					mDataVersion = item.getDataVersionDecode();
				}
			}
		}
		return item;
	}

	/**
	 * 更新本地数据
	 */
	public static VersionItem updateLocalDataInfo(BaseDataItem dataItem, boolean bCheck)
	{
		// Passes bDataVersion true, so this overload can set the global data version.
		return updateLocalDataInfo(dataItem, bCheck, true);
	}

	/**
	 * 更新本地数据
	 */
	public static VersionItem updateLocalDataInfo(BaseDataItem dataItem)
	{
		// Passes true for both flags.
		return updateLocalDataInfo(dataItem, true, true);
	}
	/**
	 * 获得数据版本
	 * @return
	 */
	public static String getDataVersion() {
		// If no metadata set the version first, a non-empty dataProvider is used and locked in.
		// With neither, the initial NBD6 is returned.
		if (!mInitDataVersion && !StringUtil.isNull(dataProvider))
		{
			mDataVersion = dataProvider;
			mInitDataVersion = true;
		}
		return mDataVersion;
	}

	/**
	 * 获得地图根目录
	 */
	public static String getMapRootPath() {
		// Null until initAdvanceCmrData parses a valid URL; all four root-path getters then return
		// the same host string.
		return mMap_Root_Path;
	}

	/**
	 * 获得导航根目录
	 */
	public static String getNaviRootPath() {
		return mNavi_Root_Path;
	}


	/**
	 * 获得地图之前根目录
	 */
	public static String getMapRootPathLast() {
		return mMap_Root_Path_Last;
	}

	/**
	 * 获得导航之前根目录
	 */
	public static String getNaviRootPathLast() {
		return mNavi_Root_Path_Last;
	}


	/**
	 * 获得高级电子眼数据包
	 */
	public static synchronized BaseDataPackage getAdvancedCmrData() {
		// The lock only guards the read, and callers all get the same shared instance to change.
		return mAdwancedCmrData;
	}

	/**
	 * 获得普通电子眼数据包
	 */
	public static synchronized BaseDataPackage getBaseCmrData() {
		return mBaseCmrData;
	}

	private static BaseDataPackage mNaviBaseData;

	/**
	 * 获得导航底数据包
	 */
	public static BaseDataPackage getNaviBaseData()
	{
		// Built once around the shared naviBase with a completed, zero-size map side, so only
		// navigation matters. Setting the name 导航 on naviBase also renames it inside getBaseData,
		// which sets 基础数据 in turn, so whichever runs last decides the name.
		if (mNaviBaseData == null) {
			BaseDataPackage dp = new BaseDataPackage();
			dp.setNaviDataItem(naviBase);
			dp.getNaviDataItem().setVerify(true);
			dp.getMapDataItem().setFileSize(0L);
			dp.getMapDataItem().setLocalFileSize(0L);
			dp.getMapDataItem().setState(4);
			mNaviBaseData = dp;
			mNaviBaseData.getMapDataItem().setProvinceName("导航");
			mNaviBaseData.getNaviDataItem().setProvinceName("导航");
		}
		return mNaviBaseData;
	}

	private static BaseDataPackage mMapBaseData;

	/**
	 * 获得基础地图数据
	 * @return
	 */
	public static BaseDataPackage getMapBaseData() {
		// Wraps the shared mapBase, and the navigation side is marked unAuthedAndNoData because
		// base map has no authorized part, as the inline note says. Like getNaviBaseData, it
		// renames the shared item.
		if (mMapBaseData == null) {
			BaseDataPackage dp = new BaseDataPackage();
			dp.setMapDataItem(mapBase);
			dp.getNaviDataItem().setVerifyState(BaseNaviDataItem.VerifyState.unAuthedAndNoData); // 基础地图是没有认证数据
			dp.getMapDataItem().setProvinceName("地图");
			dp.getNaviDataItem().setProvinceName("地图");
			mMapBaseData = dp;
		}
		return mMapBaseData;
	}

	private static BaseDataPackage mBaseData;

	/**
	 * 获取基础数据
	 * @return
	 */
	public static BaseDataPackage getBaseData() {
		// Wraps both shared base items in one BaseMapDataPackage and renames both to 基础数据, which
		// also renames them in the navigation-base and map-base packages.
		if(mBaseData == null) {
			mBaseData = new BaseMapDataPackage();
			mBaseData.setMapDataItem(mapBase);
			mapBase.setProvinceName("基础数据");
			// 设置基本信息
			mBaseData.setNaviDataItem(naviBase);
			naviBase.setProvinceName("基础数据");
		}
		return mBaseData;
	}


	/**
	 * 获取数据包
	 */
	public static List<BaseDataPackage> getDataPackagesByName(String proNames) {
		// A null or blank input gives an empty list. 中国 returns the shared sorted province list
		// itself, and either name for the ordinary electronic eye returns the base package. Any
		// other input is split on commas, so 北京,上海 looks up each part and skips blanks and unknown
		// names.
		List<BaseDataPackage> retItem = new LinkedList<BaseDataPackage>();																					// 一个个找出来
		if (proNames == null || "".equals(proNames.trim())) {
			return retItem;
		}
		if (proNames.equals("中国")) {
			retItem = getAllDataPackages();
		} else if (proNames.equals("增强版电子眼")) {
			retItem.add(getAdvancedCmrData());
		} else if (proNames.equals("普版电子眼") || proNames.equals("普通版电子眼")) {
			retItem.add(getBaseCmrData());
		} else {
			String[] proList = proNames.split("\\,");
			if (proList != null && proList.length != 0) {
				for (int index = 0, count = proList.length; index < count; index++) {
					if (proList[index] == null || "".equals(proList[index].trim())) {
						continue;
					}
					BaseDataPackage item = getDataPackageByName(proList[index]);
					if (item != null) {
						retItem.add(item);
					}
				}
			}
		}
		return retItem;
	}

	/**
	 * 通过省份名称获取数据包
	 * @param proName			省份名称
	 * @return					数据包
	 */
	private static BaseDataPackage getDataPackageByName(String proName)
	{
		// Every entry is scanned, and either an exact name or the name plus 市 matches. For
		// example, the cached 北京 matches a query of 北京市. If several match, the last one met in the
		// map's iteration order is returned.
		BaseDataPackage retItem = null;
		if (proName == null || "".equals(proName.trim()))
		{
			return retItem;
		}
		for (BaseDataPackage objectEntry : dataCache.values())
		{
			if (objectEntry instanceof BaseDataPackage)
			{
				if (objectEntry.getProvinceName().equals(proName) || (objectEntry.getProvinceName() + "市").equals(proName))
				{
					retItem = objectEntry;
				}
			}
		}

		return retItem;
	}
	/**
	 * 获取所有数据
	 * @return
	 */
	public static List<BaseDataPackage> getAllDataPackages() {// 数据包
		// The list is filled from dataCache once, on the first call, and later changes to
		// dataCache, including clear(), do not reach it. Only entries present when the first call
		// ran are listed, and the list is re-sorted in place on every call.
		if (mAllDataPackages == null) {
			mAllDataPackages = new LinkedList<BaseDataPackage>();
			for (BaseDataPackage objectEntry : dataCache.values()) {
				if (objectEntry instanceof BaseDataPackage) {
					mAllDataPackages.add(objectEntry);
				}
			}
		}
		sortDataPackages(mAllDataPackages);
		return mAllDataPackages;
	}
	/**
	 * 排序数据包
	 * @param items
	 */
	private static void sortDataPackages(List<BaseDataPackage> items) {
		// A failing sort is caught and printed, and the list is returned in whatever order it has.
		if (items != null && items.size() != 0) {
			try {
				Collections.sort(items, new ComparatorValues()); // 大小比较器,在最后
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static List<BaseDataPackage> mAllDataPackages; // 缓存已有的数据

	/**获得正在下载数据包*/
	public static List<BaseDataPackage> getLoaddingDataPackages() {
		// Provinces in states 1, 2 or 3 qualify, and so do states 5 or 6 whose map side is not yet
		// 4. The auto-download and base electronic-eye packages are then put in front, and the
		// advanced one only if verified. The final stable sort keeps that front order only among
		// packages that compare equal.
		List<BaseDataPackage> loadingItems = new LinkedList<BaseDataPackage>(); /*地图+道路*/
		List<BaseDataPackage> mDataItems = getAllDataPackages();				/*获取地图数据列表*/
		if (mDataItems != null)
		{
			int size = mDataItems.size();
			for (int i = 0; i < size; i++)
			{
				if (mDataItems.get(i).getState() == 2 ||
					mDataItems.get(i).getState() == 1 ||
					mDataItems.get(i).getState() == 3) {
					loadingItems.add(mDataItems.get(i));
				} else if ((mDataItems.get(i).getState() == 5 ||
						   mDataItems.get(i).getState() == 6)
						   && mDataItems.get(i).getMapDataItem().getState() != 4) {
					// 地图数据尚未完成
					loadingItems.add(mDataItems.get(i));
				}
			}
			BaseDataPackage tmpData = getAutoDownPackage();
			if (tmpData.getState() == 2 || tmpData.getState() == 1 || tmpData.getState() == 3) {
				loadingItems.add(0, tmpData);
			}

			/* 基础电子眼 */
			tmpData = getBaseCmrData();
			if (tmpData.getState() == 2 || tmpData.getState() == 1 || tmpData.getState() == 3) {
				loadingItems.add(0, tmpData);
			}
			/* 在下载时，高级电子眼放在下载列表首位 */
			tmpData = getAdvancedCmrData();
			if (tmpData.isVerify() && (tmpData.getState() == 2 || tmpData.getState() == 1 || tmpData.getState() == 3)) {
				loadingItems.add(0, tmpData);
			}

			sortLoadingSerail(loadingItems);  /*排序*/
		}
		return loadingItems;
	}
	/**
	 * 获得当前正在下载的数据包
	 * @return
	 */
	public static List<BaseDataPackage> getCurDowningDataPackages() {
		// A narrower version of getLoaddingDataPackages that takes only states 2 and 3, and the
		// advanced package is added without a verify check.
		List<BaseDataPackage> loadingItems = new LinkedList<BaseDataPackage>(); // 地图+道路
		List<BaseDataPackage> mDataItems = getAllDataPackages(); // 获取地图数据列表
		if (mDataItems != null) // 当里面有数据的时候
		{
			int size = mDataItems.size();
			for (int i = 0; i < size; i++)
			{
				if (mDataItems.get(i).getState() == 2 ||
					mDataItems.get(i).getState() == 3) {
					loadingItems.add(mDataItems.get(i));
				}
			}
			BaseDataPackage tmpData = getAutoDownPackage();
			if (tmpData.getState() == 2 || tmpData.getState() == 3) {
				loadingItems.add(0, tmpData);
			}

			/* 基础电子眼 */
			tmpData = getBaseCmrData();
			if (tmpData.getState() == 2 || tmpData.getState() == 3) {
				loadingItems.add(0, tmpData);
			}
			/* 在下载时，高级电子眼放在下载列表首位 */
			tmpData = getAdvancedCmrData();
			if (tmpData.getState() == 2 || tmpData.getState() == 3) {
				loadingItems.add(0, tmpData);
			}
			sortLoadingSerail(loadingItems);
		}
		return loadingItems;
	}
	/**
	 * 获取未加载的数据项
	 * @return
	 */
	public static List<BaseDataPackage> getUnLoadedDataPackages() {
		// Verified provinces in state 0 are sorted first. The extras are then put in front without
		// re-sorting, so the result reads advanced electronic eye, base electronic eye,
		// auto-download, then provinces, each extra present only if its own state is 0.
		List<BaseDataPackage> unLoadedItems = new LinkedList<BaseDataPackage>(); /*未下载的数据项*/
		List<BaseDataPackage> mDataItems = getAllDataPackages();				/*获得所有数据包*/
		if (mDataItems != null) // 当里面有数据的时候
		{
			int size = mDataItems.size();
			for (int i = 0; i < size; i++)
			{
				if (mDataItems.get(i).isVerify() && mDataItems.get(i).getState() == 0) 		//数据项已认证且没有下载
				{
					unLoadedItems.add(mDataItems.get(i));										/*将其添加到列表当中*/
				}
			}
			sortLoadingSerail(unLoadedItems); /* 序列排序*/
			BaseDataPackage tmpData = getAutoDownPackage();
			if (tmpData.getState() == 0) {
				unLoadedItems.add(0, tmpData); /*如果尚未下载*/
			}

			/* 基础电子眼 */
			tmpData = getBaseCmrData();
			if (tmpData.getState() == 0)
				unLoadedItems.add(0, tmpData);/*如果未下载，添加电子眼到列表的头部*/
			/* 高级电子眼放在列表首位 */
			tmpData = getAdvancedCmrData();
			if (tmpData.isVerify() && tmpData.getState() == 0)
				unLoadedItems.add(0, tmpData);/*如果未下载，添加电子眼到列表的头部*/
		}
		return unLoadedItems;
	}
	/**
	 * 获得已加载的数据项
	 * @return
	 */

	public static List<BaseDataPackage> getLoadedDataPackages() {
		// Provinces in states 1, 2 or 3 are skipped. A province is kept if it has an update, is
		// state 4, or is state 5 or 6 with its map side at 4. This group is sorted by list order,
		// and the auto-download and electronic-eye packages are appended after the sort, so they
		// always come last.
		List<BaseDataPackage> loadedItems = new LinkedList<BaseDataPackage>();
		List<BaseDataPackage> mDataItems = getAllDataPackages();
		if (mDataItems != null)
		{
			int size = mDataItems.size();
			for (int i = 0; i < size; i++)
			{

				if (mDataItems.get(i).getState() == 2 ||
					mDataItems.get(i).getState() == 1 ||
					mDataItems.get(i).getState() == 3) {
					continue;
				} else if (mDataItems.get(i).isUpdate()) {						/*如果有更新*/
					loadedItems.add(mDataItems.get(i));
				} else if (mDataItems.get(i).getState() == 4){
					loadedItems.add(mDataItems.get(i));
				} else if (mDataItems.get(i).getState() == 5 ||
						mDataItems.get(i).getState() == 6) {
					// 对于地图的兼容性状态
					if(mDataItems.get(i).getMapDataItem().getState() == 4) {
						loadedItems.add(mDataItems.get(i));
					}
				}
			}
			sortDataPackages(loadedItems);					/*包内元素排序*/

			BaseDataPackage tempData = getAutoDownPackage(); /*查看是否为自动下载的*/
			if (tempData.isUpdate() && tempData.getState() == 4) {
				loadedItems.add(tempData);
			} else if (tempData.getState() == 4 || /*放进列表中*/
					   tempData.getState() == 5 ||
					   tempData.getState() == 7) {
				loadedItems.add(tempData);
			}

			tempData = getBaseCmrData();
			if (tempData.isUpdate() && tempData.getState() == 4) {/*如果它已经被更新*/
				loadedItems.add(tempData);								/*添加到已下载列表中*/
			} else if (tempData.getState() == 4 ||
				   tempData.getState() == 5 ||
				   tempData.getState() == 7) {			/*放进已下载列表*/
				loadedItems.add(tempData);
			}
			/* 高级电子眼 */
			tempData = getAdvancedCmrData();
			if (tempData.getState() != 2 &&
				tempData.getState() != 1 &&
				tempData.getState() != 3) {
				if (tempData.isUpdate()){
					loadedItems.add(tempData);
				} else if (tempData.getState() == 4 ||
						   tempData.getState() == 5) {
					loadedItems.add(tempData); /*添加到已下载的列表当中*/
				}
			}
		}
		return loadedItems;
	}

	final public static class ComparatorValues implements Comparator<BaseDataPackage>
	{
		/**
		 * Sorts by get_list_sort in ascending order; if either side is null the result is -1.
		 */
		public int compare(BaseDataPackage object1, BaseDataPackage object2)
		{
			int i;
			if (object1 == null || object2 == null)
			{
				i = -1;
			}
			else
			{
				int code1 = object1.get_list_sort();
				int code2 = object2.get_list_sort();
				i = code1 == code2 ? 0 : (code1 > code2 ? 1 : -1);
			}
			return i;
		}
	};

	/**
	 * 排列集合顺序
	 */
	public static void sortLoadingSerail(List<BaseDataPackage> items)
	{		if (items != null && items.size() != 0)
		{

			// Collections.sort is stable, so packages that compare equal keep the order in which
			// the caller added them.
			Collections.sort(items, new ComparatorLoadingValues()); // 大小比较器
		}

	}

	final public static class ComparatorLoadingValues implements Comparator<BaseDataPackage>
	{
		public int compare(BaseDataPackage object1, BaseDataPackage object2)
		{
			// When states differ, state 2 comes before everything and state 3 before the rest. Any
			// other pair of states falls through to the serial codes. A serial code of 0 is
			// replaced by the list sort. Example: both in state 1, A has serial 0 and list sort 5,
			// B has serial 3, so 5 is compared with 3 and B comes first.
			int flags = 0;
			if (object1.getState() != object2.getState())
			{
				if (object1.getState() == 2)
				{
					flags = -1;
				}
				else if (object2.getState() == 2)
				{
					flags = 1;
				}
				else if (object1.getState() == 3)
				{
					flags = -1;
				}
				else if (object2.getState() == 3)
				{
					flags = 1;
				}
				if (flags != 0)
				{
					return flags;
				}
			}
			int code1 = object1.getDownSerialCode();
			int code2 = object2.getDownSerialCode();

			if (code1 == 0)
			{
				code1 = object1.get_list_sort();
			}
			if (code2 == 0)
			{
				code2 = object2.get_list_sort();
			}
			flags = code1 == code2 ? 0 : (code1 > code2 ? 1 : -1);
			return flags;
		}
	};
	//获得总区域数据包
	public static BaseZonePackage getChinaZonePackage() {
		// The field is set at declaration and again in loadDataFromServer, so the search for the
		// zone named 所有数据 runs only if the field has become null.
		if (mChinaZonePackage == null) {
			List<BaseZonePackage> items = getAllZonePackages();
			int count = items.size();
			for (int index = 0; index < count; index++){
				if (items.get(index).getZoneName().equals("所有数据")){
					mChinaZonePackage = items.get(index);
					break;
				}
			}
		}
		return mChinaZonePackage;
	}
	private static List<BaseZonePackage> mAllZonePackages;

	/**
	 * 初始化所有区域数据包
	 * @return
	 */
	public static List<BaseZonePackage> getAllZonePackages() {
		// Built once from the dataCache entries that are BaseZonePackage instances; the cast goes
		// through Object because the map's value type is BaseDataPackage.
		if (mAllZonePackages == null) {
			mAllZonePackages = new LinkedList<BaseZonePackage>();
			for (BaseDataPackage objectEntry : dataCache.values())
			{
				if ((Object) objectEntry instanceof BaseZonePackage)
				{
					BaseZonePackage dataPackage = (BaseZonePackage) (Object) objectEntry;
					mAllZonePackages.add(dataPackage);
				}
			}
		}
		return mAllZonePackages;
	}

	/**
	 * 是否包含支付状态未知的
	 */
	public static boolean isHasPayStateUnknown() {
		// Checks the CHOOSE, SINGLE and FEATURE store areas in that order and stops at the first
		// one with a match.
		List<NStoreArea> storeHandPicoArea = NStoreJson.getInstance().getSpecialDataAreas(NStoreArea.AreaType.CHOOSE);
		boolean hasPayStateUnKnown = hasPayStateUnKnownStore(storeHandPicoArea);
		return hasPayStateUnKnown
				|| hasPayStateUnKnownStore(NStoreJson.getInstance().getSpecialDataAreas(NStoreArea.AreaType.SINGLE))
				|| hasPayStateUnKnownStore(NStoreJson.getInstance().getSpecialDataAreas(NStoreArea.AreaType.FEATURE));
	}

	/**
	 * 包含有支付状态未知的store area
	 * @param storeHandPicoArea
	 * @return
	 */
	private static boolean hasPayStateUnKnownStore(List<NStoreArea> storeHandPicoArea) {
		// Walks the list from the end and returns true at the first area whose VIP detail area has
		// a non-null order item; a null or empty list returns false.
		if(storeHandPicoArea != null && storeHandPicoArea.size() > 0){
			for(int i = storeHandPicoArea.size()- 1; i >= 0; i--){
				NStoreArea nStoreArea = storeHandPicoArea.get(i);
				if(nStoreArea != null){
					NStoreArea detailArea = nStoreArea.getStoreArea(NStoreArea.DataType.VIP);
					if(detailArea != null){
						OrderItem mOrderItem = detailArea.getmOrderItem();
						if(mOrderItem != null){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * 清除缓存的数据
	 */
	public static void clear() {
		// Only the three maps are emptied. The cached province and zone lists and the shared base
		// packages keep their contents.
		try {
			dataCache.clear();
			authDataCache.clear();
			unAuthDataCache.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static interface ResponseHandler	{
		/**
		 * Callers receive a result code and a payload; the constructor accepts a handler of this
		 * type.
		 */
		public void onResponse(int code, Object data);
	}


	/**
	 * updateLocalDataInfo sets this to true when disk data is older than the catalogue; only the
	 * setter sets it back to false.
	 */
	public static boolean isUpdateData() {
		return isUpdateData;
	}

	public static void setUpdateData(boolean isUpdateData) {
		DataManager.isUpdateData = isUpdateData;
	}

	/**
	 * 数据弹窗提示
	 *
	 * 0-无提示
	 * 1-导航数据更新版本和拥有许可不一致
	 * 2-电子眼数据更新版本和拥有许可不一致
	 * 3-导航数据和电子眼数据更新版本和拥有许可均不一致
	 *
	 *
	 * @return
	 */
	public static int warn() {
		// base becomes 1 when the navigation base metadata reports a version below 201301 and the
		// base data is verified. cmr becomes 1 only when the advanced version path has no
		// metadata, base.cmr metadata exists, the advanced package is verified, and that data
		// version contains VersionHelper.MAIPU_NAME, case-insensitively. Any exception on the way
		// gives 0.
		int i = 0;
		int base = 0;
		int cmr = 0;
		try {
			NaviDataMetadata metadata4 =
				AuthMgr.getDataVersion(getNaviBaseData().getNaviDataItem().getVersionPath());
			VersionItem verItem4 = null;
			if(metadata4 != null) {
				verItem4 = LicenseCheck.Metadata2Item(metadata4);
			}

			if (verItem4 != null && verItem4.getVersion() < 201301) {
				if (getBaseData().isVerify()) {
					base = 1;
				}
			}
			NaviDataMetadata metadata2 = AuthMgr.getDataVersion("/cn/base.cmr");

			VersionItem verItem2 = null;
			if(metadata2 != null) {
				verItem2 = LicenseCheck.Metadata2Item(metadata2);
			}

			NaviDataMetadata metadata =
				AuthMgr.getDataVersion(getAdvancedCmrData().getNaviDataItem().getVersionPath());

			VersionItem verItem = null;
			if(metadata != null) {
				verItem = LicenseCheck.Metadata2Item(metadata);
			}
			if (verItem != null && verItem.getDataVersion().toLowerCase()
				.indexOf(VersionHelper.MAIPU_NAME) != -1) {
				cmr = 0;
			}
			if (verItem == null && verItem2 != null && getAdvancedCmrData().isVerify()
				&& verItem2.getDataVersion().toLowerCase().indexOf(VersionHelper.MAIPU_NAME) != -1) {
				cmr = 1;
			}


			if (base == 1 && cmr == 0) {
				i = 1;
			} else if (base == 0 && cmr == 1) {
				i = 2;
			} else if (base == 1 && cmr == 1) {
				i = 3;
			} else {
				i = 0;
			}
		} catch (Exception e) {
			i = 0;
		}
		return i;
	}
	/**
	 * 电子眼数据弹窗提示   0-没有提示 1-未安装 2-直接提示更新 3-可以用不提示
	 *
	 * @return
	 */
	public static int warnEleeye() {
		// The checks run in order and the first true one decides. If the advanced package has
		// metadata that lacks MAIPU_NAME, neither later branch matches, because the base.cmr
		// branch needs that metadata to be absent, so the result is 0. Any exception also gives 0.
		try {
			// 判断权威电子眼数据是否存在
			if(!getAdvancedCmrData().isVerify()) {
				return 1;
			}
			//判断电子眼版本
			NaviDataMetadata metadata2 = AuthMgr.getDataVersion("/cn/base.cmr");
			VersionItem verItem2 = null;
			if(metadata2 != null) {
				verItem2 = LicenseCheck.Metadata2Item(metadata2);
			}
			NaviDataMetadata metadata =
				AuthMgr.getDataVersion(getAdvancedCmrData().getNaviDataItem().getVersionPath());
			VersionItem verItem = null;
			if(metadata != null) {
				verItem = LicenseCheck.Metadata2Item(metadata);
			}
			if (verItem != null && verItem.getDataVersion().toLowerCase()
				.indexOf(VersionHelper.MAIPU_NAME) != -1) {
				return 2;
			}
			if (verItem == null && verItem2 != null && getAdvancedCmrData().isVerify()
				&& verItem2.getDataVersion().toLowerCase().indexOf(VersionHelper.MAIPU_NAME) != -1) {
				return 3;
			}
		} catch (Exception e) {
			return 0;
		}
		return 0;
	}

	/**
	 * 基础资源类型获得
	 * @return
	 */
	private static BaseDataPackage mBaseResource;
	/**
	 * Created once with a completed, zero-size map side and a verified navigation side;
	 * initBaseData and initBaseResource fill the navigation side from the base-data area.
	 */
	public static BaseDataPackage getBaseResource() {
		if(mBaseResource == null) {
			mBaseResource = new BaseDataPackage();
			mBaseResource.getMapDataItem().setFileSize(0L);
			mBaseResource.getMapDataItem().setLocalFileSize(0L);
			mBaseResource.getMapDataItem().setState(4);
			mBaseResource.getMapDataItem().setProvinceName("基础资源");
			mBaseResource.getNaviDataItem().setVerify(true);
		}
		return mBaseResource;
	}

	private static BaseDataPackage mAsrResource;
	/**
	 * 基础导航语音资源类型获得
	 * @return
	 */
	public static BaseDataPackage getAsrResource() {
		// Created once with the same completed map side and verified navigation side;
		// initAsrResource fills it when the base-data area lists asr.zip.
		if(mAsrResource == null) {
			mAsrResource = new BaseDataPackage();
			mAsrResource.getMapDataItem().setFileSize(0L);
			mAsrResource.getMapDataItem().setLocalFileSize(0L);
			mAsrResource.getMapDataItem().setState(4);
			mAsrResource.getMapDataItem().setProvinceName("基础语音指令资源");
			mAsrResource.getNaviDataItem().setVerify(true);
		}
		return mAsrResource;
	}
	/**
	 * 路口放大图资源包
	 */
	private static BaseDataPackage mPacketData;
	public static BaseDataPackage getPacketData() {
		// Created once in the same pattern; initPacketData fills the navigation side from the
		// packet.dat item.
		if (mPacketData == null) {
			mPacketData = new BaseDataPackage();
			mPacketData.getMapDataItem().setFileSize(0L);
			mPacketData.getMapDataItem().setLocalFileSize(0L);
			mPacketData.getMapDataItem().setState(4);
			mPacketData.getMapDataItem().setProvinceName("路口放大图资源");
			mPacketData.getNaviDataItem().setVerify(true);
		}
		return mPacketData;
	}
	/**
	 * 获取基础数据自动下载数据包
	 * @return
	 */
	public static AutoDownPackage getAutoDownPackage() {
		// Created empty on first use; initBaseData fills its size, data id and descriptions.
		if (mAutoDownPackage == null)
		{
			mAutoDownPackage = new AutoDownPackage();
		}
		return mAutoDownPackage;
	}

}
