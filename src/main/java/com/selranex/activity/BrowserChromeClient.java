/*
 * Feeds page-load progress from the web view into the browser activity's progress bar, and copies
 * each received page title to the activity title.
 */
package com.selranex.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selranex.DogApp;
import com.umeng.analytics.MobclickAgent;

final class BrowserChromeClient extends WebChromeClient {

	final BrowserActivity activity;

	BrowserChromeClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar2.setProgress(newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// One exact page title also records an analytics event through the application context;
		// the null check covers pages that report no title.
		if (title != null && title.equals("最新全国查违章")) {
			MobclickAgent.onEvent(DogApp.appContext,
					"ctrViolationPage_ViolationClick");
		}
		activity.setTitle(title);
	}
}
