/*
 * Implemented by a search screen to give suggestions to SuggestListView.
 */
package cn.com.mirarex.android.navidog4x.util.widget.suggest;

import java.util.ArrayList;
import java.util.List;

/** Gives a SuggestListView its suggestions: {name, detail} rows, local or from the network. */
public interface SuggestAble {
	/**
	 * Returning an empty list makes SuggestListView ask the network; returning null asks nothing.
	 */
	List<String[]> getSuggestList(String keyword);

	/**
	 * Gets its result later, through SetSuggextList.
	 */
	void getURLSuggestList(String keyword);

	void SetSuggextList(ArrayList<String[]> suggests);
}
