/*
 * Submits the typed verification code for the stored phone number. Empty input only shows a toast.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

final class VerifyCodeClickListener implements View.OnClickListener {
	final PhoneActivity activity;
	
	private final EditText codeInput;
	
	VerifyCodeClickListener(PhoneActivity phoneactivity, EditText edittext) {
		activity = phoneactivity;
		codeInput = edittext;
	}

	@Override
	public void onClick(View v) {
		String code = codeInput.getEditableText().toString();
		if (code == null || code.length() == 0) {
			activity.showToast("请输入验证码");
		} else {
			MobclickAgent.onEvent(activity, "116");
			// The countdown stops before the request goes out, so the resend timer does not keep
			// ticking while the code is checked.
			activity.stopCountdown();
			activity.runSendCodeTask(activity.phoneNumber, code);
		}
	}
}
