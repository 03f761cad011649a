package com.ellaza.android;

/**
 * What an outside caller asked for.
 */
public class OutCallData {
	/** The kind of place to search for (the "typeName" extra). */
	public static String searchTypeName;
}
