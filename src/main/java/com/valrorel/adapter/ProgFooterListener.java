/*
 * Forwards footer taps to the owner listener held by the adapter; with no owner set, the tap does
 * nothing.
 */
package com.valrorel.adapter;

import android.view.View;

final class ProgFooterListener implements View.OnClickListener {

	final ProgAdapter adapter;

	ProgFooterListener(ProgAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.footerListener != null) {
			adapter.footerListener.onClick(v);
		}
	}
}
