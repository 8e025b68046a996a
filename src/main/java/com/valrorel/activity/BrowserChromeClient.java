package com.valrorel.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the load progress on the bar and the page title in the header.
 */
final class BrowserChromeClient extends WebChromeClient {
	final VipBrowserActivity activity;

	BrowserChromeClient(VipBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.loadingBar.setProgress(newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.setTitle(title);
	}
}
