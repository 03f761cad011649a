/*
 * Reads and writes the poi table only through the content resolver. Records are matched to a POI
 * with POIObject.uniquenessConflict rather than SQL equality, so findId scans every row a
 * selection returns, and deleteSamePlace repeats findId until no match is left. insertPoiData and
 * updateShortCutData turn resolver exceptions into 2. Readers give an empty list, null or 0 when
 * the resolver returns no cursor.
 */
package cn.com.mirarex.android.navidog4x.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.com.mirarex.android.navidog4x.pojo.POIObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 收藏、常用地址和桌面快捷方式的读写（FavoriteProvider）。
 * 记录类型type：1 收藏，3 常用地址，4 历史目的地，5 桌面快捷方式；category 1 为收藏，-1 为不分类。
 * 返回码：0 成功，1 重名，2 存储错误
 */
public class FavoriteProviderUtil {

	private static final int TYPE_FAVORITE = 1;
	/**
	 * Package-visible because OftenAddressSetter stores its slots under this type.
	 */
	static final int TYPE_OFTEN_ADDRESS = 3;
	private static final int CATEGORY_FAVORITE = 1;
	/** Destinations navigated to. */
	public static final int TYPE_HISTORY = 4;
	private static final int TYPE_SHORTCUT = 5;
	/**
	 * Slots 1..5 map to Vector indexes 0..4 in queryOfenAddresses.
	 */
	private static final int OFTEN_ADDRESS_COUNT = 5;

	public static boolean isFavorite(Context context, POIObject poi) {
		// Any record in category 1 that is the same place counts, whatever its type.
		return findId(context, poi, "category=?", String.valueOf(CATEGORY_FAVORITE)) >= 0;
	}

	/** Saves the POI; 1 when another favorite already goes by its fit name. */
	public static int addFavorite(Context context, POIObject poi) {
		if (poi == null) {
			return 2;
		}
		// The duplicate test compares names, not places. A favorite matches when its custom name
		// equals the fit name, or when it has no custom name and its plain name does. So a second
		// favorite with an existing name gets 1 even at another spot.
		if (count(context, "category=? AND (custom_name=? OR (IFNULL(custom_name, '')='' AND name=?))",
				String.valueOf(CATEGORY_FAVORITE), poi.getFitName(), poi.getFitName()) > 0) {
			return 1;
		}
		return insertPoiData(context, poi, TYPE_FAVORITE, CATEGORY_FAVORITE);
	}

	public static void deleteDataByUniquenessAndCategory(Context context, POIObject poi, int category) {
		// Removes every same-place record in that category, whatever its type.
		deleteSamePlace(context, poi, "category=?", String.valueOf(category));
	}

	/** Whether a desktop shortcut record with the POI's name exists. */
	public static boolean getSaveShortNaviName(Context context, POIObject poi) {
		// Matches on the plain name only, not on the custom name or the place.
		return count(context, "type=? AND name=?", String.valueOf(TYPE_SHORTCUT), poi.getName()) > 0;
	}

	/** Stores the POI's current data in the shortcut record of the same name. */
	public static int updateShortCutData(Context context, POIObject poi, int category) {
		try {
			// toValues writes every column, so the update overwrites type, category and all
			// fields. Every shortcut record with that name is changed; 0 means at least one row
			// changed, 2 means none did or an exception occurred.
			ContentValues values = toValues(poi, TYPE_SHORTCUT, category);
			int rows = context.getContentResolver().update(FavoriteProvider.CONTENT_URI, values, "type=? AND name=?",
					new String[] { String.valueOf(TYPE_SHORTCUT), poi.getName() });
			return rows > 0 ? 0 : 2;
		} catch (Exception e) {
			return 2;
		}
	}

	/** The POI of the desktop shortcut with this name, or null. */
	public static POIObject queryShortCut(Context context, String name) {
		POIObject poi = null;
		// When names repeat, only the first row the provider returns is used.
		Cursor c = context.getContentResolver().query(FavoriteProvider.CONTENT_URI, null, "type=? AND name=?",
				new String[] { String.valueOf(TYPE_SHORTCUT), name }, null);
		if (c != null) {
			if (c.moveToFirst()) {
				poi = toPoi(c);
			}
			c.close();
		}
		return poi;
	}

	public static int insertPoiData(Context context, POIObject poi, int type, int category) {
		try {
			// The provider returns null when SQLite rejects the row, which becomes 2.
			return context.getContentResolver().insert(FavoriteProvider.CONTENT_URI, toValues(poi, type, category)) != null ? 0 : 2;
		} catch (Exception e) {
			return 2;
		}
	}

	/** The records of a type, newest first. */
	public static List<POIObject> queryAlls(Context context, int type) {
		List<POIObject> result = new ArrayList<POIObject>();
		Cursor c = context.getContentResolver().query(FavoriteProvider.CONTENT_URI, null, "type=?",
				new String[] { String.valueOf(type) }, "_id DESC");
		if (c != null) {
			// Each row becomes a new POIObject; type and category are not read back.
			while (c.moveToNext()) {
				result.add(toPoi(c));
			}
			c.close();
		}
		return result;
	}

	/** Deletes the records of a type that are the same place as poi. */
	public static void deleteDataByUniquenessAndType(Context context, POIObject poi, int type) {
		deleteSamePlace(context, poi, "type=?", String.valueOf(type));
	}

	/** Deletes the records of a type, of every category when category is -1. */
	public static void deleteAlls(Context context, int type, int category) {
		// Often addresses are themselves stored with category -1, so -1 here cannot single them
		// out; it always means every category.
		if (category == -1) {
			context.getContentResolver().delete(FavoriteProvider.CONTENT_URI, "type=?", new String[] { String.valueOf(type) });
		} else {
			context.getContentResolver().delete(FavoriteProvider.CONTENT_URI, "type=? AND category=?",
					new String[] { String.valueOf(type), String.valueOf(category) });
		}
	}

	/**
	 * The often addresses by slot: index 0 home, 1 company, 2..4 the numbered addresses; null for
	 * an empty slot. withDeleted is false in every caller; deleted records are not kept here.
	 */
	public static Vector<POIObject> queryOfenAddresses(Context context, boolean withDeleted) {
		Vector<POIObject> result = new Vector<POIObject>();
		// setSize fills five null entries, so callers can index any slot and test it for null.
		result.setSize(OFTEN_ADDRESS_COUNT);
		Cursor c = context.getContentResolver().query(FavoriteProvider.CONTENT_URI, null, "type=?",
				new String[] { String.valueOf(TYPE_OFTEN_ADDRESS) }, null);
		if (c != null) {
			while (c.moveToNext()) {
				POIObject poi = toPoi(c);
				// Rows whose trench is outside 1..5 are dropped. When two rows share a slot, the
				// later one in the cursor wins.
				int slot = poi.getOftenAddressTrench() - 1;
				if (slot >= 0 && slot < OFTEN_ADDRESS_COUNT) {
					result.set(slot, poi);
				}
			}
			c.close();
		}
		return result;
	}

	/** Deletes every record matching the selection that is the same place as poi. */
	static void deleteSamePlace(Context context, POIObject poi, String selection, String arg) {
		long id;
		// Each pass queries again and deletes the first match, stopping when findId returns -1.
		while ((id = findId(context, poi, selection, arg)) >= 0) {
			context.getContentResolver().delete(FavoriteProvider.CONTENT_URI, "_id=?", new String[] { String.valueOf(id) });
		}
	}

	/** _id of the first record matching the selection that is the same place as poi, else -1. */
	private static long findId(Context context, POIObject poi, String selection, String... args) {
		long id = -1;
		// A null POI matches nothing, so deletes for null do nothing.
		if (poi == null) {
			return id;
		}
		Cursor c = context.getContentResolver().query(FavoriteProvider.CONTENT_URI, null, selection, args, null);
		if (c != null) {
			// Stops at the first row uniquenessConflict flags, and the rest of the cursor is
			// skipped.
			while (id < 0 && c.moveToNext()) {
				if (POIObject.uniquenessConflict(poi, toPoi(c))) {
					id = c.getLong(c.getColumnIndex("_id"));
				}
			}
			c.close();
		}
		return id;
	}

	private static int count(Context context, String selection, String... args) {
		// Only _id is fetched, because just the row count is needed.
		Cursor c = context.getContentResolver().query(FavoriteProvider.CONTENT_URI, new String[] { "_id" }, selection, args, null);
		if (c == null) {
			return 0;
		}
		int n = c.getCount();
		c.close();
		return n;
	}

	private static ContentValues toValues(POIObject poi, int type, int category) {
		ContentValues v = new ContentValues();
		v.put("type", type);
		v.put("category", category);
		v.put("trench", poi.getOftenAddressTrench());
		v.put("name", poi.getName());
		v.put("custom_name", poi.getCustomName());
		v.put("address", poi.getAddress());
		v.put("city", poi.getCity());
		v.put("phone", poi.getPhone());
		v.put("nid", poi.getNid());
		v.put("lat", poi.getLat());
		v.put("lon", poi.getLon());
		return v;
	}

	private static POIObject toPoi(Cursor c) {
		POIObject poi = new POIObject();
		// Columns are looked up by name, so the query must return all of them; every caller passes
		// a null projection.
		poi.setOftenAddressTrench(c.getInt(c.getColumnIndex("trench")));
		poi.setName(c.getString(c.getColumnIndex("name")));
		poi.setCustomName(c.getString(c.getColumnIndex("custom_name")));
		poi.setAddress(c.getString(c.getColumnIndex("address")));
		poi.setCity(c.getString(c.getColumnIndex("city")));
		poi.setPhone(c.getString(c.getColumnIndex("phone")));
		poi.setNid(c.getString(c.getColumnIndex("nid")));
		poi.setLat(c.getInt(c.getColumnIndex("lat")));
		poi.setLon(c.getInt(c.getColumnIndex("lon")));
		return poi;
	}
}
