/*
 * Web page host that loads the "url" intent extra into a WebView when a network is available, or
 * otherwise shows a network error toast. initViews, called from onCreate after bindViews, enables
 * JavaScript and DOM storage, sets the title click handler and the chrome and view clients. It
 * also exposes an object named "player" to page scripts, whose close method finishes the activity.
 */
package com.valrorel.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.selranex.activity.HeaderActivity;
import com.selranex.settings.DeviceUtils;
import com.tingwuye.R;

public class VipBrowserActivity extends HeaderActivity {
	private WebView browserView = null;
	SeekBar loadingBar = null;
	public DialogInterface.OnCancelListener cancelListener = new BrowserCancelListener(
			this);
	public Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_browser);
		// A missing extra leaves the WebView empty, with no message.
		String url = getIntent().getStringExtra("url");
		bindViews();
		initViews();

		if (DeviceUtils.isNetworkAvailable()) {
			if (url != null) {
				browserView.loadUrl(url);
			}
		} else {
			Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected final void initViews() {
		super.initViews();
		setTitleClickListener(new TitleClickListener(this));
		loadingBar = (SeekBar) findViewById(R.id.progress_loading);
		browserView = (WebView) findViewById(R.id.brower_webview);
		WebSettings settings = browserView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setSupportZoom(false);
		settings.setUseWideViewPort(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		browserView.setWebChromeClient(new BrowserChromeClient(this));
		browserView.setVerticalScrollbarOverlay(true);
		browserView.setWebViewClient(new BrowserWebViewClient(this));

		// Page scripts can call only the @JavascriptInterface methods; clearPreloadCache does
		// nothing.
		JavaScripdtObject jsObject = new JavaScripdtObject();
		browserView.addJavascriptInterface(jsObject, "player");
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Loading is stopped before the activity is torn down by super.onDestroy.
		browserView.stopLoading();
		super.onDestroy();
	}

	public class JavaScripdtObject {

		@JavascriptInterface
		public void clearPreloadCache() {
		}

		@JavascriptInterface
		public void close() {
			finish();
		}
	}
}
