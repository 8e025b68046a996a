/*
 * Contract for screens that can reload their content on demand through refresh.
 */
package com.valrorel.fragment;

public interface Refreshable {

	/**
	 * 刷新
	 */
	void refresh();

}
