/*
 * Opens PhoneActivity for a result with request code 102 when the phone binding entry is tapped,
 * and records analytics event "121".
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;

import com.selranex.settings.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

final class PhoneBindClickListener implements View.OnClickListener {

	final AccountActivity activity;

	PhoneBindClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// With no network, only the network error toast is shown and neither the activity nor the
		// analytics event is started.
		if (!DeviceUtils.isNetworkAvailable()) {
			this.activity.showToast("网络错误");
			return;
		}
		Intent intent = new Intent(activity, PhoneActivity.class);
		intent.putExtra("requestCode", 102);
		// The same code 102 goes into the intent extra and into startActivityForResult, so both
		// sides can tell which request this is.
		activity.startActivityForResult(intent,
				102);
		MobclickAgent.onEvent(activity, "121");
	}
}
