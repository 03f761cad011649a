package cn.com.mirarex.android.navidog4x.datastore.module.pojo;

/**
 * 数据商店订单
 */
public class OrderItem {
}
