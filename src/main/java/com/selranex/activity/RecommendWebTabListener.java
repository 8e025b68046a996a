/*
 * First top tab of the recommendation screen. It logs an analytics event and shows the web view
 * instead of the app list. Once per screen it loads the featured page with the last read time as a
 * parameter.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.Toast;

import com.selranex.DogApp;
import com.selranex.settings.DeviceUtils;
import com.selranex.settings.UserSettings;
import com.selranex.util.ApiParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

//顶部的标签，第1个，精选
final class RecommendWebTabListener implements View.OnClickListener {
	final RecommendActivity activity;

	RecommendWebTabListener(RecommendActivity a) { activity = a; }
	
	@Override
	public final void onClick(View v) {
		// Records event id 81 with MobclickAgent on every tap.
		MobclickAgent.onEvent(activity, "81");
		
		activity.promotionsButton.setSelected(true);
		activity.recommendButton.setSelected(false);
		//更新列表
		activity.recommendListView.setVisibility(View.GONE);
		activity.promotionsWebView.setVisibility(View.VISIBLE);
		//异步加载网页数据，只有第一次切换过来才加载数据
		if(!activity.promotionsLoaded) {
			if(DeviceUtils.isNetworkAvailable()) {
				// The base is DogApp.carReadingUrl plus lastReadTime; RecommendWebViewClient
				// updates that time when a page finishes.
				String url = DogApp.carReadingUrl;
				long lastTime = UserSettings.getInstance().getLastReadTime();
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("lastReadTime", String.valueOf(lastTime)));
				url = ApiParams.appendParams(url, params);
				// The page loads, and the flag is set, only when the network is up and
				// appendParams returns a URL; otherwise a later tap retries.
				if(url != null) {
					activity.promotionsWebView.loadUrl(url);
					activity.promotionsLoaded = true;
				}
			}
			else {
				Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
