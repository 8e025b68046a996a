/*
 * Starts the phone check for a first code request once the input is exactly 11 characters, and
 * records analytics event 115.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

final class SendCodeClickListener implements View.OnClickListener {
	final PhoneActivity activity;
	
	private final EditText phoneInput;
	
	SendCodeClickListener(PhoneActivity phoneactivity, EditText edittext) {
		activity = phoneactivity;
		phoneInput = edittext;
	}

	@Override
	public void onClick(View v) {
		String phone = phoneInput.getEditableText().toString();
		if (phone.length() != 11) {
			activity.showToast("请输入11位数字");
		} else {
			MobclickAgent.onEvent(activity, "115");
			// false marks this as a first request, not a resend.
			activity.runCheckPhoneTask(phone, false);
		}
	}
}
