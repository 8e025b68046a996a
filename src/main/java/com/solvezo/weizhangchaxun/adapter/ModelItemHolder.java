package com.solvezo.weizhangchaxun.adapter;

import android.widget.TextView;

/**
 * Views of one model row, kept in the row's tag.
 */
final class ModelItemHolder {
	final ModelListAdapter adapter;
	TextView nameView;

	ModelItemHolder(ModelListAdapter adapter) {
		this.adapter = adapter;
	}
}
