/*
 * Shows a recommendation list and a promotions web page behind two title tabs, and initViews picks
 * the starting tab from DogApp.carReadingUrl. An HTTP task reports to this activity as its
 * listener. onStart2 shows a spinner dialog. onFinish parses the reply's Items array into
 * RecommendItem objects, dismisses the dialog and rebuilds the list adapter from them.
 */
package com.selranex.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.selranex.DogApp;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.model.RecommendItem;
import com.selranex.task.CancellableTask;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskResult;
import com.tingwuye.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity extends HeaderActivity implements TaskListener {

	ListView recommendListView;
	/**
	 * Rows built by refreshList, one map per item with title, info and img keys; null when no
	 * items were loaded.
	 */
	List<Map<String, Object>> adapterData;
	/**
	 * Null until a reply with an Items key arrives; it is then replaced by a fresh list, even when
	 * the array is empty.
	 */
	ArrayList<RecommendItem> recommendItems = null;
	HttpRequestTask loadTask = null;
	WebView promotionsWebView = null;
	ProgressDialog progressDialog = null;
	private View titleBtnContainer = null;
	Button promotionsButton = null;
	Button recommendButton = null;
	boolean promotionsLoaded = false;
	boolean recommendLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_recommend);
		bindViews();
		this.setTitleRes(R.string.recommend);
		initViews();
	}

	/**
	 * Rebuilds adapterData from recommendItems and sets a new RecommendAdapter each time, rather
	 * than notifying the old one.
	 */
	private void refreshList() {
		List<Map<String, Object>> adapterData;
		if (this.recommendItems != null) {
			adapterData = new ArrayList<Map<String, Object>>();

			for (int i = 0; i < recommendItems.size(); i++) {
				final RecommendItem rmditem = recommendItems.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", rmditem.title);
				map.put("info", rmditem.profile);
				map.put("img", rmditem.imageUrl);
				adapterData.add(map);
			}
		} else {
			adapterData = null;
		}

		this.adapterData = adapterData;
		RecommendAdapter adapter = new RecommendAdapter(this, this);
		recommendListView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		// Clears the WebView cache, disk files included, before the activity is torn down.
		promotionsWebView.clearCache(true);
		super.onDestroy();
	}	

	@Override
	protected final void initViews() {
		super.initViews();
		recommendListView = (ListView) findViewById(R.id.rmlistView);
		titleBtnContainer = findViewById(R.id.container_title_btn);

		// cancelListener is a field initializer declared further down; field initializers run
		// before onCreate, so it is already set here.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Cancelable, so pressing back dismisses the spinner and calls cancelListener.
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(cancelListener);

		promotionsButton = (Button) findViewById(R.id.title_btn_promotions);
		promotionsButton.setText("车主宝典");
		promotionsButton.setOnClickListener(new RecommendWebTabListener(this));
		recommendButton = (Button) findViewById(R.id.title_btn_recommend);
		recommendButton.setOnClickListener(new RecommendListTabListener(this));

		promotionsWebView = (WebView) findViewById(R.id.webview_promotions);
		{
			WebSettings webSettings = promotionsWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
		}
		// 支持网页打开链接
		promotionsWebView.setWebViewClient(new RecommendWebViewClient(this));

		// A non-null carReadingUrl shows the tab bar and opens the promotions tab. Otherwise the
		// plain title and the recommend list are shown. performClick runs the tab listener as if
		// the tab were tapped.
		if (DogApp.carReadingUrl != null) {
			this.setTitleVisibility(View.GONE);
			titleBtnContainer.setVisibility(View.VISIBLE);

			promotionsButton.performClick();
			MobclickAgent.onEvent(DogApp.appContext,
					"ctrViolationPage_CarInfoClick");
		} else {
			this.setTitleVisibility(View.VISIBLE);
			titleBtnContainer.setVisibility(View.GONE);

			recommendButton.performClick();
		}
	}

	private DialogInterface.OnCancelListener cancelListener = new RecommendCancelListener(this);

	@Override
	public final void onStart2(CancellableTask task) {
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult status,
			HttpResult result) {
		// A null result skips parsing but still dismisses the dialog and refreshes, so any earlier
		// list stays, or a null list is shown.
		if (result != null) {
			try {
				JSONObject resultJson = ResponseParser.parseResult(result);
				if (resultJson != null) {
					if (resultJson.has("Items")) {
						JSONArray recommendArray = resultJson
								.getJSONArray("Items");
						this.recommendItems = new ArrayList<RecommendItem>();
						// Fields are copied only when their key is present, and missing keys leave
						// the RecommendItem defaults; for example, an item with only Title and
						// AppUrl gets just those two set.
						if (recommendArray != null && recommendArray.length() > 0) {
							for (int i = 0; i < recommendArray.length(); i++) {
								JSONObject itemJson = recommendArray
										.getJSONObject(i);
								RecommendItem item = new RecommendItem();
								if (itemJson.has("Title"))
									item.title = itemJson.getString("Title");
								if (itemJson.has("Profile"))
									item.profile = itemJson
											.getString("Profile");
								if (itemJson.has("Version"))
									item.version = itemJson
											.getString("Version");
								if (itemJson.has("Size"))
									item.size = itemJson.getString("Size");
								if (itemJson.has("ImageUrl"))
									item.imageUrl = itemJson
											.getString("ImageUrl");
								if (itemJson.has("AppUrl"))
									item.appUrl = itemJson.getString("AppUrl");
								recommendItems.add(item);
							}
						}
					}
				}
			} catch (JSONException e) {
				// A parse error partway through the array keeps the items added before it, because
				// recommendItems was already assigned.
				e.printStackTrace();
			}
		}
		// Dismissing and refreshing run on every outcome, including a null result or a parse
		// error.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		refreshList();
	}

	@Override
	public final void onDone() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
