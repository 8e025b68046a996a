package com.valrorel.fragment;

import android.view.View;
import android.view.Window;

import com.tingwuye.R;

/**
 * A tap anywhere on the cache row acts as a tap on its checkbox.
 */
final class PersonalCheckboxListener implements View.OnClickListener {
	final FmFragment owner;
	private final Window window;

	PersonalCheckboxListener(FmFragment owner, Window window) {
		this.owner = owner;
		this.window = window;
	}

	@Override
	public final void onClick(View v) {
		window.findViewById(R.id.fm_setting_checkbox).performClick();
	}
}
