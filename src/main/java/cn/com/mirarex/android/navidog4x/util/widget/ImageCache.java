/*
 * 按地址缓存下载好的图片: setDrawableCache 命中时直接显示,否则用 MapHttpHandler 异步下载,到达时只有 MyImageView 仍指向该地址才显示。
 */
package cn.com.mirarex.android.navidog4x.util.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

import cn.com.mirarex.android.navidog4x.util.MapHttpHandler;

import com.ellaza.android.net.HttpHandler;

/**
 * 网络图片缓存: 按地址下载一次,之后直接显示
 */
public class ImageCache {
	private Context mContext;
	/**
	 * 每个成功解码的地址都存一张位图,不会移除。
	 */
	private Map<String, Bitmap> mCache = new HashMap<String, Bitmap>();

	public ImageCache(Context context) {
		mContext = context;
	}

	/** 把url的图片显示到view上(需下载时到达后显示) */
	public void setDrawableCache(final String url, final MyImageView view) {
		// 命中缓存时不发请求,立即显示。
		if (mCache.containsKey(url)) {
			view.setImageBitmap(mCache.get(url));
			return;
		}
		HttpHandler http = new MapHttpHandler(mContext);
		http.setRequest(url, HttpHandler.HttpRequestType.GET);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int code, String statusLine, byte[] data) {
				// 只有 200 且有数据才解码;失败或解码不出的地址不入缓存,下次调用会重新下载。
				Bitmap bitmap = code == 200 && data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
				if (bitmap != null) {
					mCache.put(url, bitmap);
					// 下载期间 view 可能已换了地址或被 recycle,这时图片只入缓存不显示。
					if (url.equals(view.getUrl())) {
						view.setImageBitmap(bitmap);
					}
				}
			}
		});
		http.execute();
	}
}
