/*
 * Declares the favorites database for TableProvider: the file favorite.db, one table poi, and the
 * content URI that FavoriteProviderUtil and OftenAddressSetter use to reach it.
 */
package cn.com.mirarex.android.navidog4x.util.db;

import android.net.Uri;

import com.ellaza.android.mapbarmap.BuildConfig;

/**
 * 收藏、常用地址、快捷方式等POI记录（表poi），对外以ContentProvider提供，authority见BuildConfig.FAVOURITEAUTHORITY
 */
public class FavoriteProvider extends TableProvider {

	/**
	 * Visible only inside this package, where the helper classes build their queries on it.
	 */
	static final Uri CONTENT_URI = Uri.parse("content://" + BuildConfig.FAVOURITEAUTHORITY + "/poi");

	public FavoriteProvider() {
		// Coordinates are stored as integers, and trench holds an often-address slot number.
		super("favorite.db", "poi", "CREATE TABLE poi (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, category INTEGER,"
				+ " trench INTEGER, name TEXT, custom_name TEXT, address TEXT, city TEXT, phone TEXT, nid TEXT,"
				+ " lat INTEGER, lon INTEGER)", CONTENT_URI);
	}
}
