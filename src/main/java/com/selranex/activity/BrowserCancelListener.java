/*
 * Dialog cancel listener for the browser activity. Its onCancel is empty, so a cancelled dialog
 * causes no action.
 */
package com.selranex.activity;

import android.content.DialogInterface;

final class BrowserCancelListener implements DialogInterface.OnCancelListener {

	final BrowserActivity activity;

	BrowserCancelListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dlg) {
	}
}
