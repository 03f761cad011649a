/*
 * Holds the download information for one file as a plain mutable record whose setters store values
 * without checks. BaseDataPackage pairs a navi instance with a map instance, sums their sizes and
 * merges their state codes.
 */
package cn.com.mirarex.android.navidog4x.datastore.module.pojo;

/**
 * 数据项的下载信息.
 * 状态: 0 未下载, 1 下载了一部分, 2 下载中, 3 等待下载, 4 完成, 5/6 兼容状态, 7 待解压
 */
public class BaseDataItem {
	private String mProvinceName;
	private String mDataId;
	private String mUrlPath;
	private String mFileFullName;
	private String mFileFullTempName;
	private String mVersionPath;
	private String mVersion;
	private String mVersionName;
	private String mVersionDescribe;
	private String mMd5;
	private int mMapbarVersion;
	/**
	 * Total size of the file. DataStoreViewEvent divides mLocalFileSize by this value to get the
	 * progress percentage, so a value of 0 here shows as 0%.
	 */
	private long mFileSize;
	/**
	 * Bytes already on disk. BaseDataPackage.getLocalFileSize adds this value for both items.
	 */
	private long mLocalFileSize;
	/**
	 * Holds one of the codes listed in the class comment, but nothing here rejects other values.
	 * BaseDataPackage.getState falls back to the navi item's value when a code is outside its
	 * order.
	 */
	private int mState;
	private boolean bUpdate;
	/**
	 * BaseDataPackage.isVerify reads only the navi item's flag, so this flag has no effect on map
	 * items.
	 */
	private boolean bVerify;

	public String getProvinceName() {
		return mProvinceName;
	}

	public void setProvinceName(String provinceName) {
		mProvinceName = provinceName;
	}

	public String getDataId() {
		return mDataId;
	}

	public void setDataId(String dataId) {
		mDataId = dataId;
	}

	public String getUrlPath() {
		return mUrlPath;
	}

	public void setUrlPath(String urlPath) {
		mUrlPath = urlPath;
	}

	public String getFileFullName() {
		return mFileFullName;
	}

	public void setFileFullName(String fileFullName) {
		mFileFullName = fileFullName;
	}

	public String getFileFullTempName() {
		return mFileFullTempName;
	}

	public void setFileFullTempName(String fileFullTempName) {
		mFileFullTempName = fileFullTempName;
	}

	public String getVersionPath() {
		return mVersionPath;
	}

	public void setVersionPath(String versionPath) {
		mVersionPath = versionPath;
	}

	public void setmVersion(String version) {
		mVersion = version;
	}

	public String getVersionName() {
		return mVersionName;
	}

	public void setVersionName(String versionName) {
		mVersionName = versionName;
	}

	public void setVersionDescribe(String versionDescribe) {
		mVersionDescribe = versionDescribe;
	}

	public void setMd5(String md5) {
		mMd5 = md5;
	}

	public int getMapbarVersion() {
		return mMapbarVersion;
	}

	public void setMapbarVersion(int mapbarVersion) {
		mMapbarVersion = mapbarVersion;
	}

	public long getFileSize() {
		return mFileSize;
	}

	public void setFileSize(long fileSize) {
		mFileSize = fileSize;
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

	public boolean isUpdate() {
		// BaseDataPackage reports an update when either of its two items has this flag set.
		return bUpdate;
	}

	public void setUpdate(boolean update) {
		bUpdate = update;
	}

	public boolean isVerify() {
		return bVerify;
	}

	public void setVerify(boolean verify) {
		bVerify = verify;
	}
}
