/*
 * Negative button of the download prompt. Choosing cancel closes the browser activity that raised
 * the prompt, and no download is started.
 */
package com.selranex.activity;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {

	final BrowserDownloadListener listener;

	DownloadCancelListener(BrowserDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		listener.activity.finish();
	}
}
