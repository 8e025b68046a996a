/*
 * Dialog cancel listener for the map activity. Its onCancel is empty, so cancelling a dialog
 * causes no extra action.
 */
package com.selranex.activity;

import android.content.DialogInterface;

final class AmapCancelListener implements DialogInterface.OnCancelListener {

	final AmapActivity activity;

	AmapCancelListener(AmapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dlg) {
	}
}
