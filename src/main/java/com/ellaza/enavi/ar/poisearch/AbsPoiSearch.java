package com.ellaza.enavi.ar.poisearch;

import com.ellaza.poiquery.PoiSearch;

/**
 * Base for engine-backed searches. Subclasses own poiSearch and get engine events as
 * EnumRespStatus through handleCallbackOfEngine.
 */
public abstract class AbsPoiSearch {
	protected PoiSearch poiSearch;
	protected boolean isSearchCanceled = false;
	class PoiSearchListener implements PoiSearch.Listener {

		@Override
		public void onPoiSearch(int result) {
			EnumRespStatus status;
			// a canceled search is always reported as event 2
			if (isSearchCanceled) {
				result = 2;
			}
			// 2: canceled; 4 and 5: the engine holds an error code; other events are ignored
			switch (result) {
			case 2:
				status = EnumRespStatus.RESP_QUERY_CANCELED;
				break;
			case 4:
			case 5:
				status = poiSearch != null ? EnumRespStatus.valueOf(poiSearch
						.getError()) : null;
				break;
			default:
				return;
			}
			// a search already cleared up is over: its late answer is dropped
			if (status == null) {
				return;
			}
			handleCallbackOfEngine(status);
		}

	}

	/**
	 * status is never null: event 4 or 5 arriving after clearup has dropped poiSearch is not passed on.
	 */
	protected abstract void handleCallbackOfEngine(EnumRespStatus status);

	public abstract AbsResp getRespKeywordPoiSearch();
	
	public abstract AbsParam getParamKeywordPoiSearch();
	
	public abstract void search();
	
	public void cancelSearch() {
		// Only a new search resets this flag. Until then every engine event is reported as
		// canceled.
		isSearchCanceled = true;
		if (poiSearch != null) {
			poiSearch.cancelSearch();
		}
	}
	
	/**
	 * After this poiSearch is null, so a new instance must be assigned before searching again.
	 */
	public void clearup() {
		if (poiSearch != null) {
			poiSearch.clearResult();
			poiSearch = null;
		}
	}

}
