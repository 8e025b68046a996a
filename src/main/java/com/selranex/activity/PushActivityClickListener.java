/*
 * Back button of the push message list; it hands closing over to the activity's finishAndReturn.
 */
package com.selranex.activity;

import android.view.View;

//推送列表 返回
final class PushActivityClickListener implements View.OnClickListener {
	final PushActivity activity;

	PushActivityClickListener(PushActivity a) { activity = a; }
	
	@Override
	public final void onClick(View v) {
		activity.finishAndReturn();
	}
}
