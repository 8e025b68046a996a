/*
 * Opens the user rank and level page in BrowserActivity and records analytics event "82".
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;

import com.selranex.DogApp;
import com.selranex.util.ApiParams;
import com.umeng.analytics.MobclickAgent;

final class HelpClickListener implements View.OnClickListener {

	final AccountActivity activity;

	HelpClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The page URL is DogApp.userRankAndLevelUrl with the shared API parameters appended by
		// ApiParams; the second argument is null.
		String url = ApiParams.appendParams(DogApp.userRankAndLevelUrl, null);
		Intent intent = new Intent(activity, BrowserActivity.class);
		intent.putExtra("url", url);
		this.activity.startActivity(intent);
		MobclickAgent.onEvent(activity, "82");
	}
}
