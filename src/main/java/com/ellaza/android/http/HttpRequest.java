/*
 * Collects a request's method, URL, headers, params and optional body for HttpManager, which reads
 * the package-private fields directly. method starts as GET.
 */
package com.ellaza.android.http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * A request being prepared: params go into the query of a GET, and into a JSON object body of a
 * POST unless a body is set.
 */
public class HttpRequest {
	HttpMethod method = HttpMethod.GET;
	String url;
	/**
	 * Insertion-ordered maps, so headers and params go out in the order they were added. A
	 * repeated name keeps its first position but takes the new value.
	 */
	final Map<String, String> headers = new LinkedHashMap<String, String>();
	final Map<String, String> params = new LinkedHashMap<String, String>();
	RequestBody body;

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/** A later value for the same name replaces the earlier one. */
	public void addParam(String name, String value) {
		params.put(name, value);
	}

	public void setBody(RequestBody body) {
		this.body = body;
	}
}
