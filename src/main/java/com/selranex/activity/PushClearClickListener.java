/*
 * Clear button of the push list: deletes every stored message, then reloads the list so it shows
 * the emptied store.
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.DogApp;

//推送列表 清空
final class PushClearClickListener implements View.OnClickListener {
	final PushActivity activity;

	PushClearClickListener(PushActivity a) { activity = a; }
	
	@Override
	public final void onClick(View v) {
		DogApp.settingsStore.deleteAll();
		activity.reloadPushItems();
	}
}
