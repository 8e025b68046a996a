/*
 * Loading, content and error states that SearchHotWordsMode switches between with showState.
 */
package com.valrorel.fragment.search;

enum SearchHotWordsMode$HotWordsType {
	LOADING,
	HOTWORDS,
	ERROR
}
