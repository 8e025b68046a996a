/*
 * Opens DogAddedActivity from the account screen and records analytics event "52" on each tap.
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class AddDogClickListener implements View.OnClickListener {

	final AccountActivity activity;

	AddDogClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, DogAddedActivity.class));
		MobclickAgent.onEvent(activity, "52");
	}
}
