/*
 * Base ContentProvider serving one SQLite table. A subclass passes the file name, table name,
 * CREATE statement and content URI. onCreate builds an SQLiteOpenHelper that runs the statement
 * when the file is first made, and query, insert, update and delete pass straight to that table.
 * The URI of a call is not inspected, so every URI reaches the same table.
 */
package cn.com.mirarex.android.navidog4x.util.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 以ContentProvider提供的单表SQLite数据库
 */
abstract class TableProvider extends ContentProvider {

	private final String dbName;
	private final String table;
	private final String createSql;
	private final Uri contentUri;
	/**
	 * Created in onCreate, which the system calls before any query or write.
	 */
	private SQLiteOpenHelper helper;

	TableProvider(String dbName, String table, String createSql, Uri contentUri) {
		this.dbName = dbName;
		this.table = table;
		this.createSql = createSql;
		this.contentUri = contentUri;
	}

	@Override
	public boolean onCreate() {
		// Version 1 with an empty onUpgrade: the schema is only ever created, never migrated.
		helper = new SQLiteOpenHelper(getContext(), dbName, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL(createSql);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// groupBy and having are always null.
		return helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(table, null, values);
		// SQLiteDatabase.insert returns -1 on failure, which becomes a null URI. Otherwise the new
		// row id is appended to the content URI, as in .../poi/12.
		return id < 0 ? null : ContentUris.withAppendedId(contentUri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// A null selection deletes every row of the table.
		return helper.getWritableDatabase().delete(table, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// Every URI gets the list MIME type, e.g. vnd.android.cursor.dir/vnd.navidog4x.poi.
		return "vnd.android.cursor.dir/vnd.navidog4x." + table;
	}
}
