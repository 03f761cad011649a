/*
 * Maps payment type codes to their internal names and display titles, and builds the URL used to
 * submit a real-shop order. Only the first three types (Alipay, Ipaynow, Wxpay) have names; the
 * others fall outside the arrays.
 */
package cn.com.mirarex.android.navidog4x.datastore.realshop;

import android.content.Context;

import cn.com.mirarex.android.navidog4x.paystore.module.data.PayInfoJson;
import cn.com.mirarex.android.navidog4x.paystore.util.Md5Encrypt;
import cn.com.mirarex.android.navidog4x.util.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RealShopPayCommon {
	/**支付方式**/
	//手机支付宝
	public static final int PayType_Alipay = 0;
	//银联在线
	public static final int PayType_Ipaynow = 1;
	//微信支付
	public static final int PayType_Wxpay = 2;
	//UU支付
	public static final int PayType_Uupay = 3;
	//易宝支付
	public static final int PayType_Yeepay = 4;
	
	private String[] mPayEnames = new String[]{
			"alipay_client","ipaynow_client","ydwxpay"
	};
	private static final String[] mPayTitles = new String[]{
		"手机支付宝支付","银联在线支付","微信支付"
	};
	public RealShopPayCommon(Context context){
	}
	
	public String getPayEname(int type){
		// Codes outside the name array, including PayType_Uupay (3) and PayType_Yeepay (4), give
		// "".
		return type>=0&&type<mPayEnames.length?mPayEnames[type]:"";
	}
	
	public static String[] getPayTitles(){
		return mPayTitles;
	}
	public static String getPayTitle(int position){
		// An out-of-range position falls back to the first title rather than failing.
		return position>=0&&position<mPayTitles.length?mPayTitles[position]:mPayTitles[0];
	}
	/**
	 * 获取提交地址
	 * @param info
	 * @return
	 */
	public String getPaySubmitUrl(RealShopPayInfo info) {
		// Types without a name entry skip the switch and get "".
		if(info.getType()>=0 && info.getType()<mPayEnames.length){
			switch (info.getType()) {
			case PayType_Alipay:
				// For Alipay the configured notify URL is returned as is, with no order parameters
				// added.
				return PayInfoJson.getInstance().getPayTypeByEname(mPayEnames[info.getType()]).getNotify_url();
			case PayType_Ipaynow:
			case PayType_Wxpay:
				// The sign is the MD5 of order number, product code and key joined in this order.
				String sign_str = "orderNumber="+info.getOrderId()+"&product_code="+RealShopProvider.RealShop_useProduct+
						"&key="+"YOUR_SIGN_KEY";


				StringBuilder sbUrl = new StringBuilder();
				String submitUrl = PayInfoJson.getInstance().getPayTypeByEname(mPayEnames[info.getType()]).getSubmit_url();
				String desc = "导航犬实物商店";
				try {
				// If encoding fails, desc keeps the fixed shop name.
				desc = URLEncoder.encode(info.getName(), "UTF-8");	
				}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				}	
				// The amount goes in as whole cents, truncated: a price of 12.5 becomes 1250.
				sbUrl.append(submitUrl)
				.append("?orderNumber=").append(info.getOrderId())
				.append("&orderAmount=").append((int)(info.getPrice()*100))
				.append("&subject=").append(desc)
				.append("&sign=").append(Md5Encrypt.md5(sign_str))
				.append("&product_code=" + Config.MAPBAR_TRINITY);
				return sbUrl.toString();
			}
		}
		return "";
	}
}
