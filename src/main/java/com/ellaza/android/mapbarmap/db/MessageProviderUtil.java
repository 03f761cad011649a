/*
 * Keeps places sent to the car as rows of a local SQLite message table, each with the time it was
 * written; insertMessage opens the database, adds one row and closes it.
 */
package com.ellaza.android.mapbarmap.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellaza.android.query.bean.Poi;

/**
 * The message box: places sent to the car are kept as messages.
 */
public class MessageProviderUtil {
	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, "message.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// SQLite runs this only when message.db is first created.
			db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, address TEXT, lat INTEGER, lon INTEGER, time INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public static void insertMessage(Context context, Poi poi) {
		ContentValues values = new ContentValues();
		values.put("name", poi.getName());
		values.put("address", poi.getAddress());
		values.put("lat", poi.getLat());
		values.put("lon", poi.getLon());
		// Wall-clock milliseconds at the moment the row is built.
		values.put("time", System.currentTimeMillis());
		Helper helper = new Helper(context);
		// The first writable open creates the file and table.
		helper.getWritableDatabase().insert("message", null, values);
		helper.close();
	}
}
