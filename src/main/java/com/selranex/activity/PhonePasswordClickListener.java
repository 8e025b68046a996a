/*
 * Returns a phone number and a password from the phone screen to its caller, then closes. No
 * server call is made here.
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

final class PhonePasswordClickListener implements View.OnClickListener {
	final PhoneActivity activity;
	
	private final EditText phoneInput;
	private final EditText passwordInput;
	
	PhonePasswordClickListener(PhoneActivity phoneactivity, EditText edittext, EditText edittext1) {
		activity = phoneactivity;
		phoneInput = edittext;
		passwordInput = edittext1;
	}
	
    public final void onClick(View view) {
        String phone = phoneInput.getEditableText().toString();
        // Only the length is checked, not whether the characters are digits.
        if (phone == null || phone.length() != 11) {
        	activity.showToast("请输入11为手机号码");
            return;
        }
        String password = passwordInput.getEditableText().toString();
        if (password == null || password.length() == 0) {
        	activity.showToast("请按要求输入密码");
            return;
        }
        // Both values go back under the same extras, phoneNum and password, and the same RESULT_OK
        // (-1) that PasswordClickListener uses.
        Intent intent = new Intent();
        intent.putExtra("phoneNum", phone);
        intent.putExtra("password", password);
        activity.setResult(-1, intent);
        activity.finish();
    }
}
