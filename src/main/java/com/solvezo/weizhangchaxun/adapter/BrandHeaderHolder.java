package com.solvezo.weizhangchaxun.adapter;

import android.widget.TextView;

/**
 * Views of one brand-list header, kept in the header view's tag.
 */
final class BrandHeaderHolder {
	final BrandListAdapter adapter;
	TextView headerText;

	BrandHeaderHolder(BrandListAdapter adapter) {
		this.adapter = adapter;
	}
}
