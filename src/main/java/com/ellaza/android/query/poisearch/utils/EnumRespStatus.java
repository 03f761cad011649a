/*
 * Maps numeric query response status codes to enum constants that each carry their code and a
 * message, with lookup by code through valueOf(int).
 */
package com.ellaza.android.query.poisearch.utils;

public enum EnumRespStatus {
	RESP_HTTP_ERROR(10,"网络错误"),
	RESP_NONE(0,"无错误"),   		// "0":无错误
	RESP_NO_RESULT(9, "无结果"),     // "9" 无结果
	RESP_OTHER_ERROR(13,"其他错误"),
	RESP_QUERY_CANCELED(10001,"查询被取消了"),
	RESP_TIMEOUT(11, "查询超时");
	private int status=13;
	private String msg = "其他错误";
	EnumRespStatus(int e,String msg){
		this.status = e;
		this.msg = msg;
	}
	/**
	 * Overloads the generated valueOf(String); any unlisted code, such as 42, falls back to
	 * RESP_OTHER_ERROR, so this never returns null.
	 */
	public static EnumRespStatus valueOf(int status){
		switch (status) {
		case 0:
			return RESP_NONE;
		case 9:
			return RESP_NO_RESULT;
		case 10:
			return RESP_HTTP_ERROR;
		case 11:
			return RESP_TIMEOUT;
		case 13:
			return RESP_OTHER_ERROR;
		case 10001:
			return RESP_QUERY_CANCELED;
		default:
			return RESP_OTHER_ERROR;
		}
	}
	public int getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
}
