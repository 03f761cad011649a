/*
 * Records the status code and message of a failed request.
 */
package com.ellaza.android.http;

/**
 * A request that got no usable reply: code is the HTTP status, or -1 when none came.
 */
public class HttpError {
	private final int code;
	private final String message;

	public HttpError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		// The fields have no getters, so this string is their only outlet.
		return "HttpError(" + code + ", " + message + ")";
	}
}
