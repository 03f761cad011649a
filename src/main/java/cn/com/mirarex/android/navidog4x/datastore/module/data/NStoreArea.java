/*
 * A store area named after its data package, with an order attached and sub-areas keyed by data
 * type.
 */
package cn.com.mirarex.android.navidog4x.datastore.module.data;

import java.util.EnumMap;
import java.util.Map;

import cn.com.mirarex.android.navidog4x.datastore.module.pojo.OrderItem;

/**
 * 商店区域,按数据类型分有子区域,已下的订单挂在区域上.
 */
public class NStoreArea {
	/** 商店区域类型: 精选, 单品, 专题 */
	public enum AreaType {
		CHOOSE, SINGLE, FEATURE
	}

	/** 数据类型 */
	public enum DataType {
		VIP
	}

	private Map<DataType, NStoreArea> mStoreAreas = new EnumMap<DataType, NStoreArea>(DataType.class);
	private OrderItem mOrderItem;
	private String mName;

	public NStoreArea(String name) {
		mName = name;
	}

	/** 商品名(数据包名) */
	public String get_name() {
		return mName;
	}

	public NStoreArea getStoreArea(DataType type) {
		// null when no sub-area is stored for the type.
		return mStoreAreas.get(type);
	}

	public OrderItem getmOrderItem() {
		return mOrderItem;
	}

	public void setmOrderItem(OrderItem orderItem) {
		mOrderItem = orderItem;
	}
}
