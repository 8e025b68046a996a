package com.selranex.activity;

import android.content.Intent;
import android.view.View;

import com.tingwuye.R;

/**
 * Sign-in choices on the splash. Each stops the countdown to FlowActivity; "try out" opens it at
 * once.
 */
final class SplashClickListener implements View.OnClickListener {
	final SplashTopicActivity activity;

	SplashClickListener(SplashTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.handler.removeCallbacks(activity.getSkipRunnable());
		int id = v.getId();
		if (id == R.id.container_qq_login) {
			activity.bindTencent();
		} else if (id == R.id.container_sina_login) {
			activity.bindWeibo();
		} else if (id == R.id.container_phone_login || id == R.id.container_register) {
			int requestCode = id == R.id.container_phone_login ? 101 : 103;
			Intent intent = new Intent(activity, PhoneActivity.class);
			intent.putExtra("requestCode", requestCode);
			activity.startActivityForResult(intent, requestCode);
		} else if (id == R.id.txt_tryout) {
			activity.getSkipRunnable().run();
		}
	}
}
