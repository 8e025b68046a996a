package com.solvezo.weizhangchaxun.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one brand row, kept in the row's tag.
 */
final class BrandItemHolder {
	final BrandListAdapter adapter;
	TextView nameView;
	ImageView imageView;

	BrandItemHolder(BrandListAdapter adapter) {
		this.adapter = adapter;
	}
}
