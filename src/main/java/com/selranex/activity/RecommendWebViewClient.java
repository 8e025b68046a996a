/*
 * Drives the featured page's web view. It shows the activity's progress dialog while a page loads
 * and stores the finish time as the last read time. It serves a bundled jQuery copy for requests
 * naming edog_jquery and sends every link the page follows to BrowserActivity.
 */
package com.selranex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selranex.settings.UserSettings;
import com.selranex.util.ApiParams;

import java.io.IOException;

final class RecommendWebViewClient extends WebViewClient {
	final RecommendActivity activity;

	RecommendWebViewClient(RecommendActivity a) { activity = a; }

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// This timestamp is what RecommendWebTabListener sends as lastReadTime on its next first
		// load.
		UserSettings.getInstance().setLastReadTime(System.currentTimeMillis());
		//网页加载完毕,隐藏加载动画
		if(activity.progressDialog!=null && !activity.isFinishing()) {
			activity.progressDialog.dismiss();
		}
	}
	@Override
	public final void  onPageStarted(WebView view, String  url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		//网页开始加载,显示加载动画
		if(activity.progressDialog!=null && !activity.isFinishing()) {
			activity.progressDialog.show();
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public final  WebResourceResponse shouldInterceptRequest(WebView view,String url) {
		// Any URL containing edog_jquery gets the asset file instead of a network fetch; if the
		// asset cannot be opened, the default handling runs.
		if(url.contains("edog_jquery")) {
			url = "file:///android_asset/js/jquery-2.0.3.min.js";
			try {
				return new WebResourceResponse("application/x-javascript", "UTF-8", activity.getAssets().open("js/jquery-2.0.3.min.js"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return super.shouldInterceptRequest(view, url);
	} 
	
	/** 覆盖创建新浏览器窗口的方法 */ 
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		url = ApiParams.appendParams(url, null);
		Intent intent = new Intent(activity, BrowserActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
		// Returning true stops this web view from loading the URL itself.
		return true;
	}
}
