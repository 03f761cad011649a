/*
 * Binds the inherited HttpHandler to the fixed task tag "MapTask", so callers supply only a
 * Context.
 */
package cn.com.mirarex.android.navidog4x.util;

import android.content.Context;

import com.ellaza.android.net.HttpHandler;

public class MapHttpHandler extends HttpHandler {
	
	private static final String TASK_TAG = "MapTask";
	
	public MapHttpHandler(Context context) {
		super(TASK_TAG, context);
	}

}
