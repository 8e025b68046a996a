/*
 * Opens the column detail screen when a search-result column's cover is tapped. It packs the
 * Column captured when the row was bound into the fragment's arguments and hands the fragment to
 * the host activity.
 */
package com.valrorel.adapter;

import android.os.Bundle;
import android.view.View;

import com.valrorel.activity.LibraryActivity;
import com.valrorel.domain.Column;
import com.valrorel.fragment.column.ColumnDetailFragment;

final class ColumnOpenListener implements View.OnClickListener {

	final SearchResultAdapter adapter;
	private final Column column;

	ColumnOpenListener(SearchResultAdapter adapter, Column column) {
		this.adapter = adapter;
		this.column = column;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.selranex.ser", column);
		ColumnDetailFragment f = new ColumnDetailFragment();
		f.setArguments(bundle);
		((LibraryActivity) adapter.context).showFragment(f);
	}

}
