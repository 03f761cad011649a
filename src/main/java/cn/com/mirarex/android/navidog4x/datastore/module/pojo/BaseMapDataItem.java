package cn.com.mirarex.android.navidog4x.datastore.module.pojo;

/**
 * 地图(无需认证)数据项
 */
public class BaseMapDataItem extends BaseDataItem {
}
