/*
 * Shows the soft keyboard for a view on the post detail screen when it gains focus. When focus
 * leaves, it hides the keyboard using the view's window token.
 */
package com.selranex.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputFocusChangeListener implements View.OnFocusChangeListener {
	final PostDetailActivity activity;
	
	InputFocusChangeListener(PostDetailActivity postdetailactivity) {
		activity = postdetailactivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			manager.showSoftInput(v, 0);
		} else {
			manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
