package com.valrorel.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links open in the same view; the progress bar shows while a page loads.
 */
final class BrowserWebViewClient extends WebViewClient {
	final VipBrowserActivity activity;

	BrowserWebViewClient(VipBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.loadingBar.setMax(100);
		activity.loadingBar.setProgress(0);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingBar.setProgress(100);
		activity.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
