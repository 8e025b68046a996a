/*
 * Listens for status broadcasts and shows the owner's new badge when the Status extra equals 102;
 * other statuses and other actions leave the badge as it is.
 */
package com.valrorel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galradex.IntentActions;

/**
 * 广播接收
 * 接收状态广播, 状态为102时显示标记
 * 
 */
final class StatusReceiver extends BroadcastReceiver {

	final FmFragment owner;

	StatusReceiver( FmFragment i_newBadge) {
		super();
		owner = i_newBadge;
	}

	@Override
	public final void onReceive( Context context,  Intent intent) {
		if (intent.getAction().equals(IntentActions.STATUS_ACTION)) {
			// A missing Status extra reads as 0, which never matches.
			int status = intent.getIntExtra("Status", 0);
			if (status == 102) {
				owner.newBadge.setVisibility(View.VISIBLE);
			}
		}

	}
}
