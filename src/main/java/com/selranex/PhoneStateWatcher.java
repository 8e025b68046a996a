package com.selranex;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 通话期间停止电子狗播报, 通话结束后恢复.
 */
final class PhoneStateWatcher extends PhoneStateListener {
	final DogService service;

	PhoneStateWatcher(DogService service) {
		this.service = service;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			VoicePlayer.inCall = false;
			break;
		case TelephonyManager.CALL_STATE_RINGING:
		case TelephonyManager.CALL_STATE_OFFHOOK:
			VoicePlayer.inCall = true;
			VoicePlayer.stop();
			break;
		}
	}
}
