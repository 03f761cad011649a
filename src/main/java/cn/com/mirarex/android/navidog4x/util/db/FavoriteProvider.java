package cn.com.mirarex.android.navidog4x.util.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ellaza.android.mapbarmap.BuildConfig;

/**
 * 收藏、常用地址、快捷方式等POI记录（表poi），对外以ContentProvider提供，authority见BuildConfig.FAVOURITEAUTHORITY
 */
public class FavoriteProvider extends ContentProvider {

	static final Uri CONTENT_URI = Uri.parse("content://" + BuildConfig.FAVOURITEAUTHORITY + "/poi");

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "favorite.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE poi (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, category INTEGER,"
						+ " trench INTEGER, name TEXT, custom_name TEXT, address TEXT, city TEXT, phone TEXT, nid TEXT,"
						+ " lat INTEGER, lon INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query("poi", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert("poi", null, values);
		return id < 0 ? null : ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update("poi", values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete("poi", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.navidog4x.poi";
	}
}
