package cn.com.mirarex.android.navidog4x;

/** Start-up state of the navigation data. */
public class NaviStateInit {
	/** The data manager has reported its state since start-up. */
	public static boolean isSuccess = false;
}
