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
 * 搜索历史（表suggestion：关键字、类型、城市、时间），对外以ContentProvider提供，authority见BuildConfig.SUGGESTIONAUTHORITY
 */
public class SuggestionProvider extends ContentProvider {

	static final Uri CONTENT_URI = Uri.parse("content://" + BuildConfig.SUGGESTIONAUTHORITY + "/suggestion");

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "suggestion.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE suggestion (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT, type INTEGER,"
						+ " city TEXT, time INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query("suggestion", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert("suggestion", null, values);
		return id < 0 ? null : ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update("suggestion", values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete("suggestion", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.navidog4x.suggestion";
	}
}
