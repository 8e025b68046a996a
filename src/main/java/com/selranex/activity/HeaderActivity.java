/*
 * Base screen with a header made of a title, a right button and a progress bar. bindViews must run
 * after setContentView and before any setter, because the setters use the fields it assigns. The
 * right-button listener is only stored in a field, while the button itself always gets a
 * RightButtonClickListener.
 */
package com.selranex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tingwuye.R;

public class HeaderActivity extends BaseActivity {
	protected static String TAG = "HeaderActivity";
	protected Button rightButton;
	protected TextView titleView;
	protected View.OnClickListener rightClickListener = null;
	protected View.OnClickListener titleClickListener = null;
	protected ProgressBar progressBar = null;

	/**
	 * Empty hook; subclasses override it and call super first.
	 */
	protected void initViews() {

	}

	public final void setTitleRes(int resId) {
		titleView.setText(resId);
	}

	/**
	 * Only stores the listener; it is not attached to rightButton here.
	 */
	public final void setRightClickListener(View.OnClickListener listener) {
		this.rightClickListener = listener;

	}

	public final void setTitleVisibility(int visibility) {
		titleView.setVisibility(visibility);
	}

	public final void setTitleClickListener(View.OnClickListener listener) {
		titleClickListener = listener;
	}

	public final void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * The title view is given a LeftButtonClickListener, and the progress bar starts hidden.
	 */
	public void bindViews() {
		rightButton = (Button) findViewById(R.id.header_right_btn);
		rightButton.setOnClickListener(new RightButtonClickListener(this));
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setOnClickListener(new LeftButtonClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.header_progress);
		progressBar.setVisibility(View.GONE);
	}

	public final void setRightButtonText(String text) {
		rightButton.setText(text);
	}

	public final void showRightButton() {
		rightButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
