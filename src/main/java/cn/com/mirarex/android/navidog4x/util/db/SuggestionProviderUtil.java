/*
 * Keeps the search history as one row per keyword and type, through SuggestionProvider's content
 * resolver. Inserting deletes the old row first, so a repeated keyword moves to the top. Readers
 * sort by time and then _id, newest first.
 */
package cn.com.mirarex.android.navidog4x.util.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The search history (type 5: keywords) in SuggestionProvider, newest first. */
public class SuggestionProviderUtil {

	/** Saves key (again) as the newest entry of type. */
	public static void insertSuggestion(Context context, String key, int type, String city) {
		// Deleting first keeps a single row per keyword and type, and the city of the last search
		// wins. A null key makes this clear every entry of the type before the insert.
		deleteSuggestion(context, key, type);
		ContentValues values = new ContentValues();
		values.put("keyword", key);
		values.put("type", type);
		values.put("city", city);
		values.put("time", System.currentTimeMillis());
		context.getContentResolver().insert(SuggestionProvider.CONTENT_URI, values);
	}

	/** Deletes key of type, or every entry of type when key is null. */
	public static void deleteSuggestion(Context context, String key, int type) {
		ContentResolver cr = context.getContentResolver();
		if (key == null) {
			cr.delete(SuggestionProvider.CONTENT_URI, "type=?", new String[] { String.valueOf(type) });
		} else {
			cr.delete(SuggestionProvider.CONTENT_URI, "type=? AND keyword=?", new String[] { String.valueOf(type), key });
		}
	}

	/** Each entry of type as a one-entry map keyword → city. */
	public static List<Map<String, String>> getAllKeywords(Context context, int type) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor c = context.getContentResolver().query(SuggestionProvider.CONTENT_URI, new String[] { "keyword", "city" },
				"type=?", new String[] { String.valueOf(type) }, "time DESC, _id DESC");
		while (c.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			// Column 0 is keyword and column 1 is city, in the projection's order.
			map.put(c.getString(0), c.getString(1));
			list.add(map);
		}
		c.close();
		return list;
	}

	/** The keywords of type that contain text. */
	public static List<String> findAlls(Context context, String text, int type) {
		List<String> list = new ArrayList<String>();
		Cursor c = context.getContentResolver().query(SuggestionProvider.CONTENT_URI, new String[] { "keyword" },
				"type=? AND keyword LIKE ?", new String[] { String.valueOf(type), "%" + text + "%" }, "time DESC, _id DESC");
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		c.close();
		return list;
	}
}
