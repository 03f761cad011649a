/*
 * Sends real-shop requests to the server and reports the results to the listener given at
 * construction. getOrderLists builds a GET URL from the order-list endpoint, the product code and
 * the device IMEI. It parses the JSON reply into RealShopOrderInfo objects collected in a
 * RealShopOrderResult and wrapped in a RealShopProviderResult. It then reports 0 with that result,
 * or -1 with null.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.mirarex.android.navidog4x.NaviApplication;
import cn.com.mirarex.android.navidog4x.util.Config;
import cn.com.mirarex.android.navidog4x.util.MapHttpHandler;

import com.ellaza.android.net.HttpHandler;

/**
 * 实物商店服务器请求
 */
public class RealShopProvider {
	/** 请求类型 */
	public enum RealShopRequest {
		GetOrderList
	}

	/** 实物商店使用的产品号 */
	public static String RealShop_useProduct = Config.MAPBAR_TRINITY;
	private static final String ORDER_LIST_URL = "http://wireless.vendor.example/realshop/rest/services/getOrderList?_use_product=";

	private Context mContext;
	private OnRealShopProviderListener mListener;

	public RealShopProvider(Context context, OnRealShopProviderListener listener) {
		mContext = context;
		mListener = listener;
	}

	/** 本机的订单列表: {"orders":[{name,count,total,pay,sended,express,photo,person,phone,address}]} */
	public void getOrderLists(final RealShopRequest request) {
		HttpHandler http = new MapHttpHandler(mContext);
		// The product code follows the endpoint's trailing parameter name, giving
		// ...?_use_product=<code>&_imei=<imei>. Neither value is URL-encoded here.
		http.setRequest(ORDER_LIST_URL + RealShop_useProduct + "&_imei=" + NaviApplication.getInstance().getIMEI(),
				HttpHandler.HttpRequestType.GET);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int code, String statusLine, byte[] data) {
				RealShopOrderResult result = null;
				try {
					// A status other than 200, a null body, a missing orders array or a malformed
					// element all leave result null, which is reported as -1.
					if (code == 200 && data != null) {
						JSONArray orders = new JSONObject(new String(data, "UTF-8")).getJSONArray("orders");
						ArrayList<RealShopOrderInfo> list = new ArrayList<RealShopOrderInfo>();
						for (int i = 0; i < orders.length(); i++) {
							list.add(new RealShopOrderInfo(orders.getJSONObject(i)));
						}
						result = new RealShopOrderResult();
						result.setOrderLists(list);
					}
				} catch (JSONException | java.io.UnsupportedEncodingException e) {
					result = null;
				}
				// The listener receives the same request value that was passed to getOrderLists.
				mListener.onProviderResponse(request, result == null ? -1 : 0,
						result == null ? null : new RealShopProviderResult(result));
			}
		});
		http.execute();
	}
}
