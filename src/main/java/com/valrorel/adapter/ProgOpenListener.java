/*
 * Opens the column detail screen when a program's cover is tapped. It builds a Column from the
 * program found at the stored position at the moment of the tap and passes the fragment to the
 * host LibraryActivity.
 */
package com.valrorel.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valrorel.activity.LibraryActivity;
import com.valrorel.domain.Column;
import com.valrorel.domain.Prog;
import com.valrorel.fragment.column.ColumnDetailFragment;

final class ProgOpenListener implements View.OnClickListener {

	final ProgAdapter adapter;
	private final int position;

	ProgOpenListener(ProgAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Prog prog = adapter.getProg(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.selranex.ser", new Column(prog));
		Fragment f = new ColumnDetailFragment();
		f.setArguments(bundle);
		((LibraryActivity) adapter.context).showFragment(f);
	}
}
