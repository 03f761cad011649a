package cn.com.mirarex.android.navidog4x.integral;

import android.content.Context;

/**
 * Mileage credits of the user.
 */
public class MileageManager {

	private static MileageManager instance;
	private Context context;

	public static synchronized MileageManager getInstance() {
		if (instance == null) {
			instance = new MileageManager();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}
}
