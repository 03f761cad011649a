/*
 * A singleton created lazily that copies the matching system properties into its own Properties
 * with the prefix stripped, so lookups use short names such as "query" or "server". The copy is a
 * snapshot: properties set later take effect only after init() runs again, and init() clears the
 * previous snapshot first. Every getter reads from values only.
 */
package com.ellaza.android.base;

import java.util.Properties;

/**
 * Developer overrides, read by init() from the Java system properties named "navidog.*": one per
 * URL_TYPE in lower case (for example -Dnavidog.query=URL), navidog.datastore_lan=true,
 * navidog.ad_hotel_url, navidog.detail_url, and navidog.server, which points every HTTP request
 * of the app at one server (for example -Dnavidog.server=http://127.0.0.1:8080). An override
 * that is not set gives null (or the caller's default).
 */
public class TestHelper {

	public enum URL_TYPE {
		QUERY, NEARBY, POI_WEBKIT, IXINTUI_APP_KEY
	}

	private static final String PREFIX = "navidog.";
	private static TestHelper instance;
	private final Properties values = new Properties();

	private TestHelper() {
		init();
	}

	public static synchronized TestHelper getInstance() {
		if (instance == null) {
			instance = new TestHelper();
		}
		return instance;
	}

	/** Reads the overrides again. */
	public void init() {
		values.clear();
		for (String name : System.getProperties().stringPropertyNames()) {
			if (name.startsWith(PREFIX)) {
				values.setProperty(name.substring(PREFIX.length()), System.getProperty(name));
			}
		}
	}

	public String getReplaceURL(URL_TYPE type) {
		return getTestValue(type, null);
	}

	public String getTestValue(URL_TYPE type, String def) {
		// Looks up the enum name in lower case, e.g. IXINTUI_APP_KEY reads
		// navidog.ixintui_app_key.
		return values.getProperty(type.name().toLowerCase(), def);
	}

	public boolean isDataStoreLan() {
		// A missing value, or any value other than "true" in any case, gives false.
		return Boolean.parseBoolean(values.getProperty("datastore_lan"));
	}

	public String getADHotelUrl() {
		return values.getProperty("ad_hotel_url");
	}

	public String getDetailUrl() {
		return values.getProperty("detail_url");
	}

	/**
	 * With navidog.server set, the scheme, host and port of url are replaced by it:
	 * "https://ds.vendor.example/a?b=1" becomes "http://127.0.0.1:8080/a?b=1". Otherwise url is
	 * returned as it is.
	 */
	public String getServerURL(String url) {
		String server = values.getProperty("server");
		int start = url == null ? -1 : url.indexOf("://");
		// url is returned unchanged when no server override is set, or when url is null or
		// contains no "://".
		if (server == null || start < 0) {
			return url;
		}
		// One trailing slash is dropped so that the server followed by the path has no double
		// slash.
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		int end = start + 3;
		// end starts just after "://" and moves to the first '/' or '?'. If the url has neither,
		// end reaches the end of the url and only the server is returned.
		while (end < url.length() && url.charAt(end) != '/' && url.charAt(end) != '?') {
			end++;
		}
		return server + url.substring(end);
	}
}
