/*
 * Builds and runs one group-server request. The callback fills a fresh HttpRequest, and its
 * method, params, body and headers are copied onto an HttpHandler. The reply is then sorted into
 * success, logic failure or error. An encoding failure ends the call at once with code -1;
 * otherwise handler.execute starts the request.
 */
package com.ellaza.android.http;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.net.HttpCallback;
import com.ellaza.android.net.HttpHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the JSON requests of the group server through HttpHandler. A reply {"code":200,...} is a
 * success; another code is a logic failure; no reply, an HTTP error or a body that is not JSON is
 * an error. The callback runs on the main thread.
 */
public class HttpManager {
	public static final int CODE_SUCCESS = 200;

	public static void execute(final HttpCallback callback) {
		HttpRequest request = new HttpRequest();
		callback.onPrepareRequest(request);
		HttpHandler handler = new HttpHandler("HttpManager", GlobalUtil.getContext());
		String url = request.url;
		try {
			if (request.method == HttpMethod.GET) {
				StringBuilder query = new StringBuilder();
				for (Map.Entry<String, String> p : request.params.entrySet()) {
					// Keys and values are form-encoded in insertion order, and a null value is
					// sent empty, so {q:"a b", n:null} gives "?q=a+b&n=".
					query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
				}
				url += query;
				handler.setRequest(url, HttpHandler.HttpRequestType.GET);
			} else {
				handler.setRequest(url, HttpHandler.HttpRequestType.POST);
				if (request.body != null) {
					Buffer buffer = new Buffer();
					// The body is written into an in-memory buffer to get its bytes. A body
					// without a content type is sent as application/json.
					request.body.writeTo(buffer);
					MediaType type = request.body.contentType();
					handler.setBody(type == null ? "application/json" : type.toString(), buffer.readByteArray());
				} else {
					handler.setBody("application/json", new JSONObject(request.params).toString().getBytes("UTF-8"));
				}
			}
		} catch (IOException e) {
			// Covers both body writing and encoding. In this case the handler is never executed.
			callback.onError(new HttpError(-1, e.toString()));
			return;
		}
		for (Map.Entry<String, String> h : request.headers.entrySet()) {
			// Headers with a null value are left out.
			if (h.getValue() != null) {
				handler.addHeader(h.getKey(), h.getValue());
			}
		}
		handler.setGzip(false);
		handler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			@Override
			public void onResponse(int statusCode, String statusLine, byte[] body) {
				// Anything other than HTTP 200 with a body is an error carrying the status line.
				if (statusCode != 200 || body == null) {
					callback.onError(new HttpError(statusCode, statusLine));
					return;
				}
				JSONObject reply;
				try {
					reply = new JSONObject(new String(body, "UTF-8"));
				} catch (JSONException | UnsupportedEncodingException e) {
					callback.onError(new HttpError(statusCode, e.toString()));
					return;
				}
				// optInt gives 0 for a missing or non-numeric code, so such a reply reaches
				// onLogicFailedWithData with code 0.
				if (reply.optInt("code") == CODE_SUCCESS) {
					callback.onSuccess(reply);
				} else {
					callback.onLogicFailedWithData(reply.optInt("code"), reply);
				}
			}
		});
		handler.execute();
	}
}
