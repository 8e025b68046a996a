/*
 * Drives the browser's progress bar as pages start and finish, keeps the first navigation inside
 * this view, and opens later links as new browser screens. It also serves a bundled script file
 * from assets in place of matching requests.
 */
package com.selranex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selranex.util.ApiParams;

import java.io.IOException;
import java.io.InputStream;

final class BrowserWebViewClient extends WebViewClient {

	final BrowserActivity activity;

	BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar2.setProgress(100);
		activity.progressBar2.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Each page start shows the bar again and resets it to 0 of 100, because onPageFinished
		// hides it.
		activity.progressBar2.setVisibility(View.VISIBLE);
		activity.progressBar2.setMax(100);
		activity.progressBar2.setProgress(0);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// When the view has no original URL yet, the navigation loads in this same view. Once a
		// page is loaded, each link opens a new BrowserActivity with the app parameters appended
		// to the URL and passed under the "url" extra.
		if (view.getOriginalUrl() == null) {
			view.loadUrl(url);
		} else {
			url = ApiParams.appendParams(url, null);
			Intent intent = new Intent(activity, BrowserActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}
		// Returning true tells the web view that both branches handled the navigation themselves.
		return true;

	}

	@SuppressLint("NewApi")
	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Any request URL containing the marker is answered with the bundled jQuery file from
		// assets as JavaScript. If opening the asset throws, the request falls through to the
		// default handling.
		if (url.contains("edog_jquery")) {
			String js_path = "js/jquery-2.0.3.min.js";
			url = "file:///android_asset/" + js_path;
			try {
				InputStream input = activity.getAssets().open(js_path);
				WebResourceResponse response = new WebResourceResponse(
						"application/x-javascript", "UTF-8", input);
				return response;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return super.shouldInterceptRequest(view, url);
	}
}
