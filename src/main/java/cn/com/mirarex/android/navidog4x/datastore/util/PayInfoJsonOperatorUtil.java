/*
 * Parses the cached pay-info file, when it exists, into the PayInfoJson singleton.
 */
package cn.com.mirarex.android.navidog4x.datastore.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import cn.com.mirarex.android.navidog4x.paystore.module.data.PayInfoJson;

/**
 * 支付信息json解析. 缓存在应用files目录.
 */
public class PayInfoJsonOperatorUtil {
	public static final String PAY_INFO_JSON = "datastore_payinfo.json";

	public static void parsePayInfoJson(Context context) {
		File file = new File(context.getFilesDir(), PAY_INFO_JSON);
		// Without the file, nothing is parsed and PayInfoJson keeps whatever state it had.
		if (!file.isFile()) {
			return;
		}
		try {
			// Read and parse failures are only logged, and the caller gets no signal.
			PayInfoJson.getInstance().parse(NDataJsonOperatorUtil.readJson(file));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
