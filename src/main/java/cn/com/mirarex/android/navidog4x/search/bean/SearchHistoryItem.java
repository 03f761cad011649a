package cn.com.mirarex.android.navidog4x.search.bean;

/** A row of the search history. */
public class SearchHistoryItem {
}
