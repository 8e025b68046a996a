package com.valrorel.activity;

import android.content.DialogInterface;

/**
 * Cancelling the dialog leaves the page as it is.
 */
final class BrowserCancelListener implements DialogInterface.OnCancelListener {
	final VipBrowserActivity activity;

	BrowserCancelListener(VipBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
