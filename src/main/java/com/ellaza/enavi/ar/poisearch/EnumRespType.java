/*
 * The kind of search a parameter object describes; ParamAlongRoutePoiSearch sets TYPE_ALONG_ROUTE.
 */
package com.ellaza.enavi.ar.poisearch;

public enum EnumRespType {
	TYPE_ALONG_ROUTE,
	TYPE_KEYWORD
}
