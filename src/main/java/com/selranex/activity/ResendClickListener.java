/*
 * Asks again for the verification code for the stored phone number, with the resend flag set, and
 * records analytics event 117.
 */
package com.selranex.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class ResendClickListener implements View.OnClickListener {
	final PhoneActivity activity;
	
	ResendClickListener(PhoneActivity phoneactivity) {
		activity = phoneactivity;
	}

	@Override
	public void onClick(View v) {
		activity.runCheckPhoneTask(activity.phoneNumber, true);
		MobclickAgent.onEvent(activity, "117");
	}	
}
