package com.valrorel.adapter;

import android.view.View;

import com.valrorel.domain.ModuleData;
import com.valrorel.loader.PlaybackManager;

/**
 * A tap on an on-demand pack row marks the row as loading and plays the pack.
 */
final class ModuleSelectListener implements View.OnClickListener {

	final SearchResultAdapter adapter;
	private final int position;

	ModuleSelectListener(SearchResultAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.selectedPosition = position;
		ModuleData moduleData = (ModuleData) adapter.getItem(position);
		PlaybackManager.getInstance().loadPackageInfo(moduleData.id);
		adapter.notifyDataSetChanged();
	}
}
