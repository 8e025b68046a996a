package com.valrorel.fragment.column;

import com.valrorel.request.RequestListener;

/**
 * Hands the column's programs, or the failure code, to the page.
 */
final class ColumnProgramsCallback implements RequestListener {
	final ColumnDetailFragment fragment;

	ColumnProgramsCallback(ColumnDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onProgress(int progress, Object... values) {
		fragment.onProgress(progress, values);
	}
}
