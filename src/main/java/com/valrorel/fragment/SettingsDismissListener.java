package com.valrorel.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 * A tap on the dimmed background closes the channel settings dialog.
 */
final class SettingsDismissListener implements View.OnClickListener {
	final FmFragment owner;
	private final AlertDialog dialog;

	SettingsDismissListener(FmFragment owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
