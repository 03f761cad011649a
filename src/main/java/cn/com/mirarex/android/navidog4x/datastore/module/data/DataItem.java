/*
 * One downloadable data file parsed from JSON, with its listed size and versions plus a local
 * download state and size that start at zero. The finished file lives under the sd card data
 * directory, and a download writes to the same path with ".tmp" appended. Its parent is set by
 * NDataPackage.init, so it is null before that.
 */
package cn.com.mirarex.android.navidog4x.datastore.module.data;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.mirarex.android.navidog4x.datastore.util.VersionHelper;
import cn.com.mirarex.android.navidog4x.util.sdcard.SdcardExtendUtil;

/**
 * 数据项(一个数据文件). file是相对sd卡数据目录的路径,如"cn/beijing.dat".
 * 格式: {"file":"..","url":"..","md5":"..","size":0,"version":"..","version_name":"..",
 * "mapbar_version":"201312","dataprovider_version":".."}
 */
public class DataItem {
	private NDataPackage mParent;
	private String mFileName;
	private String mUrl;
	private String mMd5;
	private long mFileSize;
	private String mVersion;
	private String mVersionName;
	private String mMapbarVersion;
	private String mDataproviderVersion;
	private long mLocalFileSize;
	private int mState;

	public DataItem(JSONObject obj) throws JSONException {
		// file is the only required key; getString throws JSONException when it is missing, which
		// aborts parsing of the whole list.
		mFileName = obj.getString("file");
		// Missing optional keys become empty strings, and a missing size becomes 0.
		mUrl = obj.optString("url");
		mMd5 = obj.optString("md5");
		mFileSize = obj.optLong("size");
		mVersion = obj.optString("version");
		mVersionName = obj.optString("version_name");
		mMapbarVersion = obj.optString("mapbar_version");
		mDataproviderVersion = obj.optString("dataprovider_version");
	}

	/** 下载完成的文件全路径 */
	public String GetFullFileName() {
		return SdcardExtendUtil.getSdcardMapbarPath() + mFileName;
	}

	/** 下载中的临时文件全路径 */
	public String getFullTempFileName() {
		// Derived from the full name, so "cn/beijing.dat" downloads into .../cn/beijing.dat.tmp
		// until it is complete.
		return GetFullFileName() + ".tmp";
	}

	public String getFileName() {
		return mFileName;
	}

	public String getRelativeUrl() {
		return mUrl;
	}

	public String getMd5() {
		return mMd5;
	}

	/** 读取版本信息时使用的路径(相对数据目录) */
	public String getVersionPath() {
		return "/" + mFileName;
	}

	public String getVersion() {
		return mVersion;
	}

	public String getVersionName() {
		return mVersionName;
	}

	public String getMapbarVersion() {
		return mMapbarVersion;
	}

	/**
	 * Numeric form of mapbar_version as VersionHelper computes it, for comparisons.
	 */
	public int getNewMapbarVersion() {
		return VersionHelper.getVersionByVersionString(mMapbarVersion);
	}

	public String getDataproviderVersion() {
		return mDataproviderVersion;
	}

	public long getFileSize() {
		return mFileSize;
	}

	public long getLocalFileSize() {
		return mLocalFileSize;
	}

	public void setLocalFileSize(long localFileSize) {
		mLocalFileSize = localFileSize;
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mState = state;
	}

	public NDataPackage getParent() {
		return mParent;
	}

	void setParent(NDataPackage parent) {
		mParent = parent;
	}
}
