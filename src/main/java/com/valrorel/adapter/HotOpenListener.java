package com.valrorel.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valrorel.activity.LibraryActivity;
import com.valrorel.domain.Column;
import com.valrorel.domain.Hot;
import com.valrorel.fragment.column.ColumnDetailFragment;

/**
 * Click handler bound to one list position. It reads the hot item from the adapter at click time,
 * so it sees the data current then.
 */
final class HotOpenListener implements View.OnClickListener {

	final HotListAdapter adapter;
	private final int position;

	HotOpenListener(HotListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Hot hot = adapter.getHot(position);
		// type 为 2 时跳到专辑页
		switch (hot.type) {
		case 2:
			// "com.selranex.ser" is the argument key every open listener here uses. The host context
			// must be a LibraryActivity, or the cast below throws.
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.selranex.ser", new Column(hot));
			Fragment f = new ColumnDetailFragment();
			f.setArguments(bundle);
			((LibraryActivity) adapter.context).showFragment(f);
			break;
		default:
			break;
		}
	}
}
