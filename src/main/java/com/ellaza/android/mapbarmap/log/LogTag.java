package com.ellaza.android.mapbarmap.log;

/** The app's log areas. */
public enum LogTag {
	TEMP, OBD, PUSH, USER_CENTER, ANALYSIS, WEIQIAN, GROUP_NAVI, UI_ALIGNMENT, TMCRSS, UI, ENGINE_ROUTE, SEND2CAR, ROUTE, OUT_CALL, PAGE_STACK, ENGINE_NAVI, DATA
}
