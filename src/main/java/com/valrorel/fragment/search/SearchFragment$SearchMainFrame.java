/*
 * The three content frames the search fragment can show: no network, hot words and results.
 */
package com.valrorel.fragment.search;

enum SearchFragment$SearchMainFrame {
		NO_NET, HOT_WORDS, RESULT
}
