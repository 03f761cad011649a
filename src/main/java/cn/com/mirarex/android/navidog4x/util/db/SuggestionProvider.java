/*
 * Declares the search-history database for TableProvider: the file suggestion.db, the table
 * suggestion, and the URI that SuggestionProviderUtil queries.
 */
package cn.com.mirarex.android.navidog4x.util.db;

import android.net.Uri;

import com.ellaza.android.mapbarmap.BuildConfig;

/**
 * 搜索历史（表suggestion：关键字、类型、城市、时间），对外以ContentProvider提供，authority见BuildConfig.SUGGESTIONAUTHORITY
 */
public class SuggestionProvider extends TableProvider {

	static final Uri CONTENT_URI = Uri.parse("content://" + BuildConfig.SUGGESTIONAUTHORITY + "/suggestion");

	public SuggestionProvider() {
		// time holds the System.currentTimeMillis of the last save, which orders the history.
		super("suggestion.db", "suggestion", "CREATE TABLE suggestion (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT, type INTEGER,"
				+ " city TEXT, time INTEGER)", CONTENT_URI);
	}
}
