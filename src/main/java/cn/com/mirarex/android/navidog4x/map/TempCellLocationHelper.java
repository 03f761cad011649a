package cn.com.mirarex.android.navidog4x.map;

/** Keeps a coarse position from the cell network while GPS has none. */
public class TempCellLocationHelper {
	private static final TempCellLocationHelper instance = new TempCellLocationHelper();

	public static TempCellLocationHelper getInstance() {
		return instance;
	}

	public void registerTempCellLocationListener() {
	}

	public void startOrApplyModeWithDelay() {
	}
}
