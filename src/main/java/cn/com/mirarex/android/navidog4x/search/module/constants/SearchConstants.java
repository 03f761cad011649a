package cn.com.mirarex.android.navidog4x.search.module.constants;

/** Search type codes. */
public class SearchConstants {
	/** Type code of the gas stations (加油站). */
	public static final String GAS_STATION = "12";
}
