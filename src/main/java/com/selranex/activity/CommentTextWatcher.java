/*
 * Makes the comment publish button clickable only while the comment input holds text.
 */
package com.selranex.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {
	final PostDetailActivity activity;
	
	CommentTextWatcher(PostDetailActivity postdetailactivity) {
		activity = postdetailactivity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the input field itself instead of the s argument. An empty field stops the button
		// from taking clicks, and any other length turns clicks back on.
		if (activity.commentInput.getText().toString().length() == 0) {
			activity.publishButton.setClickable(false);
		} else {
			activity.publishButton.setClickable(true);
		}
	}
}
