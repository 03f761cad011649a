/*
 * Holds the suggestion kinds; getSuggests sends the constant's name as the type query value.
 */
package cn.com.mirarex.android.navidog4x.util.widget.suggest;

public class SuggestionUtil {
	/** What the suggestion server is asked for. */
	public enum SuggestType {
		TYPE_KEYWORD
	}
}
