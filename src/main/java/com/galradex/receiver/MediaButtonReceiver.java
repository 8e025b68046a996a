package com.galradex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Manifest receiver for the system media button. The key event goes on to the player as an
 * "action_media_button" broadcast marked as coming from a remote control.
 */
public final class MediaButtonReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			if (event != null) {
				Intent forward = new Intent("action_media_button");
				forward.setPackage(context.getPackageName());
				forward.putExtra(Intent.EXTRA_KEY_EVENT, event);
				forward.putExtra("isFromRemoteCotrol", true);
				context.sendBroadcast(forward);
			}
		}
	}
}
