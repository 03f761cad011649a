/*
 * Drives suggestions while the user types. doAfterTextChanged records the newest text and asks the
 * provider for local suggestions, falling back to getURLSuggestList when that list is empty.
 * getSuggests fetches from the server and hands the parsed rows to the provider only if the text
 * has not changed since.
 */
package cn.com.mirarex.android.navidog4x.util.widget.suggest;

import android.content.Context;
import android.net.Uri;

import cn.com.mirarex.android.navidog4x.util.URLConfigs;

import com.ellaza.android.net.HttpHandler;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions while typing: first the provider's local ones (search history); when there are
 * none, the suggestion server's, of which only the reply to the newest text is shown.
 */
public class SuggestListView {
	private final Context context;
	private SuggestAble provider;
	/**
	 * The newest text; server replies for any other text are dropped.
	 */
	private String lastKey;

	public SuggestListView(Context context) {
		this.context = context;
	}

	public void setProvider(SuggestAble provider) {
		this.provider = provider;
	}

	public void doAfterTextChanged(String txt) {
		lastKey = txt;
		List<String[]> local = provider.getSuggestList(txt);
		// Only an empty list triggers the network request; a null list triggers nothing.
		if (local != null && local.isEmpty()) {
			provider.getURLSuggestList(txt);
		}
	}

	/** Asks the suggestion server for words of type in city starting like key. */
	public void getSuggests(Context ctx, SuggestionUtil.SuggestType type, String city, final String key) {
		// The Uri builder encodes each query value, so a key with spaces or Chinese characters is
		// sent safely.
		String url = Uri.parse(URLConfigs.SUGGEST_HOST).buildUpon().appendQueryParameter("type", type.name())
				.appendQueryParameter("city", city).appendQueryParameter("keyword", key).build().toString();
		HttpHandler http = new HttpHandler("SuggestListView", context);
		http.setRequest(url, HttpHandler.HttpRequestType.GET);
		http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int statusCode, String statusLine, byte[] body) {
				// A reply for older text is dropped whole; for example, a reply for "北" is ignored
				// after the text becomes "北京".
				if (!key.equals(lastKey)) {
					return;
				}
				ArrayList<String[]> list = new ArrayList<String[]>();
				try {
					JSONArray rows = new JSONArray(new String(body, "UTF-8"));
					for (int i = 0; i < rows.length(); i++) {
						JSONArray row = rows.getJSONArray(i);
						// Each row is a JSON array with the name first and an optional detail,
						// which defaults to an empty string.
						list.add(new String[] { row.getString(0), row.optString(1, "") });
					}
				} catch (Exception e) {
					// no reply or a bad one: no suggestions
				}
				// Rows parsed before a failure are still delivered, and a failed reply delivers an
				// empty list, which clears the old suggestions.
				provider.SetSuggextList(list);
			}
		});
		http.execute();
	}
}
