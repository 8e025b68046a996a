/*
 * Handles a tap on a program row in the search results. It toggles the loading-marker selection,
 * queues every Prog in the adapter for on-demand playback starting at the tapped one, then redraws
 * the list.
 */
package com.valrorel.adapter;

import android.view.View;

import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.domain.Prog;
import com.valrorel.loader.PlaybackManager;

import java.util.ArrayList;
import java.util.List;

final class ProgSelectListener implements View.OnClickListener {

	final SearchResultAdapter adapter;
	private final int position;

	ProgSelectListener(SearchResultAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.selectedPosition == position) {
			adapter.selectedPosition = -1;
		} else {
			adapter.selectedPosition = position;
		}
		List<String> list = new ArrayList<>();
		int firstColumnIndex = 0;
		Prog prog = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			Object object = adapter.getItem(i);
			if (object != null){
				if(object instanceof Prog) {
					prog = (Prog) object;
					if (list.isEmpty()) {
						firstColumnIndex = i;
					}
					list.add(prog.toKey());
				}
			}
		}
		// With a title at 0, a column at 1 and programs at 2 and 3, tapping 3 queues two keys and
		// starts at 3 - 2 = 1; the offset equals the program's place only when programs sit
		// together.
		PlaybackManager.getInstance().setChannelQueueAt(ChannelType.ONDEMAND, list, position - firstColumnIndex);
		adapter.notifyDataSetChanged();
	}
}
