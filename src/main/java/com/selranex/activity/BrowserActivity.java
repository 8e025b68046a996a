/*
 * Shows the URL from the intent's url extra in a WebView with JavaScript and DOM storage on, while
 * a type extra changes back handling. onCreate reads both extras, binds and initializes the views,
 * then loads the page only when DeviceUtils reports a network; otherwise it shows a toast and
 * loads nothing.
 */
package com.selranex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.selranex.settings.DeviceUtils;
import com.valrorel.FlowActivity;
import com.tingwuye.R;

public class BrowserActivity extends HeaderActivity {

    private WebView webView = null;
    SeekBar progressBar2 = null;
    public Handler handler = null;
    public DialogInterface.OnCancelListener cancelListener = null;
    private int openType;

    /**
     * The cancel listener and Handler are created at construction, so they exist before onCreate.
     */
    public BrowserActivity() {
        this.cancelListener = new BrowserCancelListener(this);
        this.handler = new Handler();
    }

    @Override
    protected final void initViews() {
        super.initViews();
        setTitleClickListener(new BrowserBackListener(this));
        this.progressBar2 = (SeekBar) findViewById(R.id.progress_loading);
        this.webView = (WebView) findViewById(R.id.brower_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page progress, downloads and page navigation are handled by helper classes, each given
        // this activity.
        this.webView.setWebChromeClient(new BrowserChromeClient(this));
        this.webView.setVerticalScrollbarOverlay(true);
        this.webView.setDownloadListener(new BrowserDownloadListener(this));
        this.webView.setWebViewClient(new BrowserWebViewClient(this));
    }

    @Override
    public void onBackPressed() {
        // With type 1, back walks the WebView history; when there is none it opens FlowActivity
        // and finishes this screen. Any other type, including the default 0, uses the normal back
        // behaviour.
        if (openType == 1) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                Intent it = new Intent(this, FlowActivity.class);
                startActivity(it);
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.page_browser);
        String urlString = getIntent().getStringExtra("url");
        openType = getIntent().getIntExtra("type", 0);
        bindViews();
        initViews();
        if (DeviceUtils.isNetworkAvailable()) {
            if (urlString != null) {
                this.webView.loadUrl(urlString);
            }
        } else {
            Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before the activity is torn down.
        this.webView.stopLoading();
        super.onDestroy();
    }
}
