/*
 * Search result statuses with their engine error codes; AbsPoiSearch turns poiSearch.getError()
 * into one of these through valueOf(int).
 */
package com.ellaza.enavi.ar.poisearch;

public enum EnumRespStatus {
	/** 网络错误 10 */
	RESP_HTTP_ERROR(10, "网络错误"),
	/** 无错误 0 */
	RESP_NONE(0, "无错误"),
	/** 无结果 9*/
	RESP_NO_RESULT(9, "无结果"), 
	/** 其他错误 13*/
	RESP_OTHER_ERROR(13, "其他错误"), RESP_QUERY_CANCELED(10001, "查询被取消了"), 
	/** 查询超时 11*/
	RESP_TIMEOUT(11, "查询超时");


	private int status = 13;
	private String msg = "其他错误";
	private EnumRespStatus(int _status, String _msg) {
		this.status = _status;
		this.msg = _msg;
	}
	/**
	 * Unlisted codes, for example 42, become RESP_OTHER_ERROR, so the result is never null; the
	 * null check in AbsPoiSearch only catches a missing engine.
	 */
	public static EnumRespStatus valueOf(int value) {
		EnumRespStatus status = null;
		switch (value) {
		case 0:
			status = RESP_NONE;
			break;
		case 9:
			status = RESP_NO_RESULT;
			break;
		case 10:
			status = RESP_HTTP_ERROR;
			break;
		case 11:
			status = RESP_TIMEOUT;
			break;
		case 13:
			status = RESP_OTHER_ERROR;
			break;
		case 10001:
			status = RESP_QUERY_CANCELED;
			break;
		default:
			status = RESP_OTHER_ERROR;
			break;
		}
		return status;
	}

	public int getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
}
