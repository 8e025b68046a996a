/*
 * Opens ModifyActivity from the account screen with requestCode 201 passed as an extra. The
 * activity is started with startActivity, so no result comes back.
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;

final class ModifyClickListener implements View.OnClickListener {

	final AccountActivity activity;

	ModifyClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, ModifyActivity.class);
		intent.putExtra("requestCode", 201);
		activity.startActivity(intent);
	}
}
