package cn.com.mirarex.android.navidog4x.datastore.util;

/**
 * 数据服务器地址
 */
public class PingUtil {
	/** 数据服务器根地址(协议+主机),由数据列表的地址得到 */
	public static String NAVI_ROOT_PATH;
}
