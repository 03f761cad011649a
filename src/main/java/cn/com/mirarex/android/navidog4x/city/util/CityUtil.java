/*
 * Loads city names from an asset once per process and returns the same cached list on every later
 * call.
 */
package cn.com.mirarex.android.navidog4x.city.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * City names known to the app, read from the local city asset (name, latitude, longitude a line).
 */
public class CityUtil {

	private static final String CITY_FILE = "city_location.txt";
	private static List<String> cities;

	/**
	 * Reads the city list once from fileName (null: the default asset) and keeps it; a missing
	 * file gives an empty list.
	 */
	public static synchronized List<String> getDataFromLocal(Context context, String fileName) {
		// Only the first call reads a file; later calls return the cache whatever fileName they
		// pass, and a failed read leaves an empty list cached instead of retrying.
		if (cities == null) {
			cities = new ArrayList<String>();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						context.getAssets().open(fileName == null ? CITY_FILE : fileName), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null) {
					if (line.trim().length() > 0) {
						// Blank lines are skipped, and only the trimmed text before the first tab
						// is kept, so "Beijing\t39.9\t116.4" yields "Beijing".
						cities.add(line.split("\t")[0].trim());
					}
				}
				in.close();
			} catch (IOException e) {
			}
		}
		return cities;
	}
}
