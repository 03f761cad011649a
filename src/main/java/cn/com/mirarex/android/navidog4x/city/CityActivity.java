/*
 * Shows the city list from the city_location.txt asset as a plain ListView. When a row is tapped,
 * it returns that city to the caller as a CityInfo under the "cityResult" extra with RESULT_OK,
 * then finishes. The cities list and the adapter's names list are filled in the same loop, so a
 * row position indexes both.
 */
package cn.com.mirarex.android.navidog4x.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.mirarex.android.navidog4x.pojo.CityInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** 城市选择：列出城市（asset city_location.txt: 名称、纬度、经度），选中的城市以"cityResult"返回 */
public class CityActivity extends Activity {
	/**
	 * Raw tab-split rows [name, latitude, longitude], kept in the same order as the adapter's
	 * names.
	 */
	private final List<String[]> cities = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> names = new ArrayList<String>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open("city_location.txt"), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				String[] city = line.split("\t");
				// Lines without exactly three tab fields are dropped from both lists, which keeps
				// row positions aligned.
				if (city.length == 3) {
					cities.add(city);
					names.add(city[0]);
				}
			}
			in.close();
		} catch (IOException e) {
			// no city list: the list stays empty
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String[] city = cities.get(position);
				Intent data = new Intent();
				// Coordinates are joined as "latitude,longitude", e.g. fields 39.9 and 116.4 give
				// "39.9,116.4".
				data.putExtra("cityResult", new CityInfo(city[0], city[1] + "," + city[2]));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		setContentView(list);
	}
}
