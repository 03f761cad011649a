package cn.com.mirarex.android.navidog4x.datastore.module.pojo;

/**
 * 电子眼数据包
 */
public class BaseCameraDataPackage extends BaseDataPackage {
}
