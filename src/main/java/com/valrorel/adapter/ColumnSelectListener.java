/*
 * Handles a tap on a column row in the search results. It toggles which row shows the loading
 * marker, builds an on-demand playback queue from every Column in the adapter, starts it at the
 * tapped column and then redraws the list.
 */
package com.valrorel.adapter;

import android.view.View;

import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.domain.Column;
import com.valrorel.loader.PlaybackManager;

import java.util.ArrayList;
import java.util.List;

final class ColumnSelectListener implements View.OnClickListener {

	final SearchResultAdapter adapter;
	private final int position;

	ColumnSelectListener(SearchResultAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Tapping the already selected row clears the selection to -1, but the queue below is
		// still rebuilt and sent.
		if (adapter.selectedPosition == position) {
			adapter.selectedPosition = -1;
		} else {
			adapter.selectedPosition = position;
		}
		List<String> list = new ArrayList<>();
		int firstColumnIndex = 0;
		Column column = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			Object object = adapter.getItem(i);
			if (object != null){
				if(object instanceof Column) {
					column = (Column) object;
					if (list.isEmpty()) {
						firstColumnIndex = i;
					}
					list.add(column.toKey());
				}
			}
		}
		// The start index is the tapped position minus the first column's position; with a title
		// at 0 and columns at 1 and 2, tapping 2 queues two keys and starts at 2 - 1 = 1.
		PlaybackManager.getInstance().setChannelQueueAt(ChannelType.ONDEMAND, list, position - firstColumnIndex);
		adapter.notifyDataSetChanged();
	}
}
