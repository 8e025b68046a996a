/*
 * Passes footer taps in the search list on to the owner given through setOwner, and ignores them
 * when none is set.
 */
package com.valrorel.adapter;

import android.view.View;

final class SearchFooterListener implements View.OnClickListener {

	final SearchResultAdapter adapter;

	SearchFooterListener(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.footerListener != null) {
			adapter.footerListener.onClick(v);
		}
	}
}
