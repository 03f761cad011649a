package cn.com.mirarex.android.navidog4x.datastore.module.pojo;

/**
 * 基础地图数据包
 */
public class BaseMapDataPackage extends BaseDataPackage {
}
