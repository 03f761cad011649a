/*
 * Reads the two cached data-list files from the app's files directory and wraps each in an
 * NDataJson. It combines the two into a third NDataJson and publishes it with
 * NDataJson.setInstance. readJson is also used by PayInfoJsonOperatorUtil.
 */
package cn.com.mirarex.android.navidog4x.datastore.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.mirarex.android.navidog4x.datastore.module.data.NDataJson;

/**
 * 数据列表json解析. 两份列表缓存在应用files目录.
 */
public class NDataJsonOperatorUtil {
	public static final String DATA_JSON = "datastore_data.json";
	public static final String OTHER_DATA_JSON = "datastore_other_data.json";

	/**
	 * 解析数据列表,两份都解析成功才有NDataJson实例
	 */
	public static void parserDataJson(Context context) {
		NDataJson instance = null;
		try {
			File dir = context.getFilesDir();
			// Both files are read before anything is built, so a failure on either file leaves
			// instance null.
			instance = new NDataJson(new NDataJson(readJson(new File(dir, DATA_JSON))),
					new NDataJson(readJson(new File(dir, OTHER_DATA_JSON))));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs after a failure too, so a missing or malformed file replaces any earlier
		// instance with null.
		NDataJson.setInstance(instance);
	}

	static JSONObject readJson(File file) throws IOException, JSONException {
		// Reads the whole file into memory and decodes it as UTF-8 before parsing it as a JSON
		// object.
		return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}
}
