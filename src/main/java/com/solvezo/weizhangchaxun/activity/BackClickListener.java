package com.solvezo.weizhangchaxun.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final AboutActivity activity;

	BackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
