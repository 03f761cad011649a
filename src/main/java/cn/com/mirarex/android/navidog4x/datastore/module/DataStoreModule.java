/*
 * Drives the data store. On the started event it fetches three lists into the files directory, and
 * DataManager parses them once the last response arrives. Actions 6001/6002/6003 queue, pause or
 * delete a package's free items, and 5001 posts an activation code. Downloads run one at a time:
 * downloadNext moves the head of mWaiting into mLoadingItem and starts a thread. That thread posts
 * its result back to the main looper, which clears mLoadingItem and chains the next download.
 */
package cn.com.mirarex.android.navidog4x.datastore.module;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import cn.com.mirarex.android.navidog4x.Configs;
import cn.com.mirarex.android.navidog4x.MapViewActivity;
import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.datastore.action.DataStoreAction;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseDataItem;
import cn.com.mirarex.android.navidog4x.datastore.module.pojo.BaseDataPackage;
import cn.com.mirarex.android.navidog4x.datastore.util.NDataJsonOperatorUtil;
import cn.com.mirarex.android.navidog4x.datastore.util.PayInfoJsonOperatorUtil;
import cn.com.mirarex.android.navidog4x.util.MapHttpHandler;
import cn.com.mirarex.android.navidog4x.util.URLConfigs;

import com.ellaza.android.base.TestHelper;
import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.module.ModuleAbs;
import com.ellaza.android.framework.struct.FuncPara;
import com.ellaza.android.framework.struct.ViewPara;
import com.ellaza.android.net.HttpHandler;

/**
 * 数据商店功能. 启动后从数据服务器取数据列表和支付方式,存到files目录后由DataManager解析.
 * 5001 激活码激活(obj为激活码); 6001 下载、6002 暂停、6003 删除一个数据包的免费数据(obj为BaseDataPackage)
 */
public class DataStoreModule extends ModuleAbs {
	/** 等待下载的数据项(状态3,一次只下载一项),正在下载的一项和它的停止标志 */
	private final LinkedList<BaseDataItem> mWaiting = new LinkedList<BaseDataItem>();
	/**
	 * The item now downloading, or null when idle; 6001 starts a download only when this is null.
	 */
	private BaseDataItem mLoadingItem;
	/**
	 * Set by a 6002 pause so the download loop stops between reads; volatile because the download
	 * thread reads it.
	 */
	private volatile boolean mStop;
	private int mListCount;

	@Override
	public void sysEvent(int eType) {
		if (eType != ActionControlDispatcher.SYS_EVENT_STARTED) {
			return;
		}
		// Set to 3 before any request goes out so it matches the three calls below; every response
		// decrements it, success or not.
		mListCount = 3;
		requestList(URLConfigs.SERVER_STORE_URL + "0", NDataJsonOperatorUtil.DATA_JSON);
		requestList(URLConfigs.SERVER_DATA_URL + "0", NDataJsonOperatorUtil.OTHER_DATA_JSON);
		requestList(URLConfigs.NSERVER_PAY_URL, PayInfoJsonOperatorUtil.PAY_INFO_JSON);
	}

	/** 取一份列表存到files目录(失败时保留上次的),三份都回来后解析 */
	private void requestList(String url, final String fileName) {
		HttpHandler http = new MapHttpHandler(context);
		http.setRequest(url, HttpHandler.HttpRequestType.GET);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int code, String statusLine, byte[] data) {
				// A failed or empty response writes nothing, so the file from an earlier run stays
				// and is parsed instead.
				if (code == 200 && data != null) {
					try {
						OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName));
						try {
							out.write(data);
						} finally {
							out.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (--mListCount == 0) {
					onListLoaded();
				}
			}
		});
		http.execute();
	}

	private void onListLoaded() {
		new DataManager(context, null).requestDataList();
		for (BaseDataPackage pack : DataManager.getAllDataPackages()) {
			DataManager.updateLocalDataInfo(pack.getNaviDataItem());
			DataManager.updateLocalDataInfo(pack.getMapDataItem());
		}
		DataManager.refreshDataState();
		if (MapViewActivity.isDirectModule()) {
			ViewPara para = new ViewPara();
			para.setActionType(1001);
			Configs.mapViewEvent.sendActionAndPushHistory(para, DataStoreAction.class);
		}
	}

	/** 数据包中不用认证就能下载的数据项: 有下载地址的地图数据和已认证的导航数据 */
	public static List<BaseDataItem> getFreeItems(BaseDataPackage pack) {
		List<BaseDataItem> items = new ArrayList<BaseDataItem>();
		// A map item is free whenever it has a download path; a navi item also needs a verified
		// package, so an unverified package yields at most the map item.
		if (pack.getMapDataItem().getUrlPath() != null) {
			items.add(pack.getMapDataItem());
		}
		if (pack.isVerify() && pack.getNaviDataItem().getUrlPath() != null) {
			items.add(pack.getNaviDataItem());
		}
		return items;
	}

	@Override
	public void doAsynchFunc(FuncPara funcPara) {
		switch (funcPara.actionType) {
		case 5001:
			activate((String) funcPara.getObj());
			break;
		case 6001:
			for (BaseDataItem item : getFreeItems((BaseDataPackage) funcPara.getObj())) {
				// An item is queued unless it is finished (state 4) with no update, already
				// downloading, or already waiting, so repeated requests add no duplicates.
				if ((item.getState() != 4 || item.isUpdate()) && item != mLoadingItem && !mWaiting.contains(item)) {
					item.setState(3);
					mWaiting.add(item);
				}
			}
			if (mLoadingItem == null) {
				downloadNext();
			}
			DataManager.refreshDataState();
			break;
		case 6002:
			for (BaseDataItem item : getFreeItems((BaseDataPackage) funcPara.getObj())) {
				if (item == mLoadingItem) {
					// A running item can't be pulled out directly; the flag makes its thread end
					// in state 1, keeping the temp file for resuming.
					mStop = true;
				} else if (mWaiting.remove(item)) {
					item.setState(1);
				}
			}
			DataManager.refreshDataState();
			break;
		case 6003:
			for (BaseDataItem item : getFreeItems((BaseDataPackage) funcPara.getObj())) {
				// Downloading or queued items are left alone; only idle ones lose both files and
				// are reset to state 0 with size 0.
				if (item != mLoadingItem && !mWaiting.contains(item)) {
					new File(item.getFileFullName()).delete();
					new File(item.getFileFullTempName()).delete();
					item.setState(0);
					item.setLocalFileSize(0);
					item.setUpdate(false);
				}
			}
			DataManager.refreshDataState();
			break;
		default:
			break;
		}
	}

	/** 激活码交给激活服务器,结果以提示显示 */
	private void activate(String code) {
		HttpHandler http = new MapHttpHandler(context);
		http.setRequest(URLConfigs.NSERVER_REGISTER_URL + code, HttpHandler.HttpRequestType.POST);
		http.addPostParamete("_imei", NaviApplication.getInstance().getIMEI());
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int code, String statusLine, byte[] data) {
				String message = "激活失败,请检查网络后再试";
				try {
					if (code == 200 && data != null) {
						JSONObject obj = new JSONObject(new String(data, "UTF-8"));
						message = "000".equals(obj.optString("status")) ? "激活成功" : "激活失败: " + obj.optString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
		http.execute();
	}

	/** 在后台线程下载下一个等待的数据项到临时文件(断点续传),完成后改名;进度和状态通过DataManager的状态监听通知 */
	private void downloadNext() {
		// An empty queue leaves mLoadingItem null, which lets the next 6001 start downloading
		// again.
		final BaseDataItem item = mLoadingItem = mWaiting.poll();
		if (item == null) {
			return;
		}
		mStop = false;
		// Progress and the final result are applied on the main thread through this handler, not
		// from the download thread.
		final Handler main = new Handler(Looper.getMainLooper());
		final String url = DataManager.getMapRootPath() + item.getUrlPath();
		item.setState(2);
		new Thread("datastore-download") {
			@Override
			public void run() {
				File temp = new File(item.getFileFullTempName());
				int state = 1;
				try {
					temp.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(TestHelper.getInstance().getServerURL(url)).openConnection();
					// A non-empty temp file means an earlier partial download, so only the rest is
					// requested; a 1000-byte temp asks for "bytes=1000-".
					if (temp.length() > 0) {
						conn.setRequestProperty("Range", "bytes=" + temp.length() + "-");
					}
					int code = conn.getResponseCode();
					if (code == 200 || code == 206) {
						InputStream in = conn.getInputStream();
						// Appends only on 206; a 200 carries the whole file, so the temp file is
						// rewritten from the start.
						OutputStream out = new FileOutputStream(temp, code == 206);
						try {
							byte[] buf = new byte[4096];
							long size = code == 206 ? temp.length() : 0;
							for (int n; !mStop && (n = in.read(buf)) > 0;) {
								out.write(buf, 0, n);
								size += n;
								final long local = size;
								main.post(new Runnable() {
									public void run() {
										item.setLocalFileSize(local);
										DataManager.refreshDataState();
									}
								});
							}
						} finally {
							in.close();
							out.close();
						}
						File file = new File(item.getFileFullName());
						// Complete only when not stopped and the temp length equals the listed
						// size; a short file stays as temp with state 1.
						if (!mStop && temp.length() == item.getFileSize()) {
							file.delete();
							state = temp.renameTo(file) ? 4 : 1;
						}
					}
					conn.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
				final int result = state;
				main.post(new Runnable() {
					public void run() {
						item.setState(result);
						// On success the size comes from the finished file, otherwise from the
						// temp file, so a paused item shows its partial progress.
						item.setLocalFileSize(result == 4 ? new File(item.getFileFullName()).length() : new File(item.getFileFullTempName()).length());
						if (result == 4) {
							item.setUpdate(false);
							DataManager.updateLocalDataInfo(item);
						}
						mLoadingItem = null;
						downloadNext();
						DataManager.refreshDataState();
					}
				});
			}
		}.start();
	}
}
