/*
 * Presets the map item as finished with zero sizes, so the package's merged state and sizes come
 * only from the navi item, which starts out verified.
 */
package cn.com.mirarex.android.navidog4x.datastore.module.pojo;

/**
 * 自动下载的基础数据包. 数据都在导航项上,地图项预置为已完成.
 */
public class AutoDownPackage extends BaseDataPackage {
	public AutoDownPackage() {
		getMapDataItem().setFileSize(0L);
		getMapDataItem().setLocalFileSize(0L);
		getMapDataItem().setState(4);
		getNaviDataItem().setVerify(true);
	}

	public void setSize(long size) {
		getNaviDataItem().setFileSize(size);
	}
}
