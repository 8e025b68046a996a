package com.solvezo.weizhangchaxun.activity;

import android.view.View;

/**
 * The title bar's back button acts as the back key, so the keyboard and discard checks apply.
 */
final class BackClickListener2 implements View.OnClickListener {
	final AddCarActivity activity;

	BackClickListener2(AddCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
