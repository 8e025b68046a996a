/*
 * Opens the splash ad's link in BrowserActivity when the ad image is tapped, and cancels the
 * splash activity's pending skip.
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;

final class AdClickListener implements View.OnClickListener {

	private final String url;
	final AdImageLoadListener parent;

	AdClickListener(AdImageLoadListener parent, String url) {
		this.parent = parent;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(parent.activity, BrowserActivity.class);
		intent.putExtra("url", this.url);
		intent.putExtra("type", 1);
		this.parent.activity.startActivity(intent);
		// Removing the skip runnable stops the splash screen from moving on by itself while the
		// user is in the browser.
		parent.activity.handler.removeCallbacks(parent.activity.getSkipRunnable());
	}
}
