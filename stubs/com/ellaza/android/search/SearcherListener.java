// Stand-in for the POI search SDK's result callback.
package com.ellaza.android.search;

public interface SearcherListener {

	void onResult(Object data, int resultType, int requestId);
}
