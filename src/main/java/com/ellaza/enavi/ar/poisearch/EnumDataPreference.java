/*
 * The four data-source modes, each with the int code that the engine receives through
 * getPreference and a display label.
 */
package com.ellaza.enavi.ar.poisearch;

public enum  EnumDataPreference {
	PREFERENCE_OFFLINE_ONLY(0, "仅离线"),PREFERENCE_ONLINE_ONLY(1, "仅在线"), PREFERENCE_PREFER_OFFLINE(
			2, "离线优先"), PREFERENCE_PREFER_ONLINE(3, "在线优先");

	private int value = 0;
	private String msg = "仅离线";

	private EnumDataPreference(int _value, String _msg) {
		this.value = _value;
		this.msg = _msg;
	}

	/**
	 * Maps engine codes back; any code outside 0 to 3, for example 7, yields
	 * PREFERENCE_OFFLINE_ONLY, so the result is never null.
	 */
	public static EnumDataPreference valueOf(int value) {
		EnumDataPreference dataPreference = null;
		switch (value) {
		case 0:
			dataPreference = PREFERENCE_OFFLINE_ONLY;
			break;
		case 1:
			dataPreference = PREFERENCE_ONLINE_ONLY;
			break;
		case 2:
			dataPreference = PREFERENCE_PREFER_OFFLINE;
			break;
		case 3:
			dataPreference = PREFERENCE_PREFER_ONLINE;
			break;

		default:
			dataPreference = PREFERENCE_OFFLINE_ONLY;
			break;
		}
		return dataPreference;
	}

	public int getPreference() {
		return value;
	}

	public String getMsg() {
		return msg;
	}
}
