package com.valrorel.fragment;

import android.content.DialogInterface;

import com.valrorel.loader.PlaybackManager;

/**
 * Allows playing on a mobile network until Wi-Fi is lost again, and restarts the channel.
 */
final class MobilePlayConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PlaybackManager.forceSwitch = true;
		PlaybackManager.getInstance().restartCurrentChannel();
	}
}
