/*
 * Builds the path of the app's mapbar data folder under the root chosen by SdcardUtil, so it
 * follows whatever root initInstance picked.
 */
package cn.com.mirarex.android.navidog4x.util.sdcard;

import java.io.File;

/**
 * Paths of the app's data on the storage root chosen by SdcardUtil.
 */
public class SdcardExtendUtil {

	/** The data folder (engine data, licence, ASR, POI images), ending with a separator. */
	public static String getSdcardMapbarPath() {
		return new File(SdcardUtil.getRoot(), "mapbar").getAbsolutePath() + File.separator;
	}
}
