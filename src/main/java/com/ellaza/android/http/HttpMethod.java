/*
 * The two request methods HttpManager tells apart.
 */
package com.ellaza.android.http;

public enum HttpMethod {
	GET, POST
}
