/*
 * Checks the password typed on the phone screen. It then either hands the password back with the
 * phone number or logs in with it.
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tingwuye.R;

final class PasswordClickListener implements View.OnClickListener {
	   final PhoneActivity activity;
	   private final EditText passwordInput;
	   
	PasswordClickListener(PhoneActivity phoneactivity, EditText edittext) {
	    activity = phoneactivity;
		passwordInput = edittext;
	}
	
    public final void onClick(View view) {
        String password = passwordInput.getEditableText().toString();
        if (password == null || password.length() == 0) {
            activity.showToast("请按要求输入密码");
            return;
        }
        // Lengths from 6 to 10 inclusive are accepted. For example, 5 or 11 characters show the
        // password hint.
        if (password.length() > 10 || password.length() < 6) {
            activity.showToast(activity.getResources().getString(R.string.password_hint));
            return;
        }
        // Kept in validateCode, the field RegisterTask saves as the phone password.
        activity.validateCode = password;
        // At step 102 the phone and password are returned to the caller as -1 (RESULT_OK) and the
        // activity closes. Otherwise runLoginTask runs with them.
        if (activity.step == 102) {
            Intent intent = new Intent();
            intent.putExtra("phoneNum", activity.phoneNumber);
            intent.putExtra("password", activity.validateCode);
            activity.setResult(-1, intent);
            activity.finish();
        } else {
        	// Here the checked local password is passed along with the stored phone number.
        	activity.runLoginTask(activity.phoneNumber, password);
        }
    }
}
