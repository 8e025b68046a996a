package com.galradex;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.galradex.util.Logger;

 final class PhoneCallListener extends PhoneStateListener {
	final MusicPlayer player;
	boolean wasPlayingBeforeCall=false;
	boolean isRinging = false;
	/** Set when an audio got ready during a call; its playback starts when the call ends. */
	boolean startPending = false;

	PhoneCallListener(MusicPlayer player)
	{
		this.player = player;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber){
		// Pauses for calls and resumes afterwards only if audio was playing when the call began,
		// or starts the audio that got ready during the call.
		super.onCallStateChanged(state, incomingNumber);
		switch(state){
		case TelephonyManager.CALL_STATE_IDLE:
			this.isRinging = false;
			if(this.wasPlayingBeforeCall){
				player.resume();
			}
			if(this.startPending){
				this.startPending = false;
				player.startPlayback();
			}
			break;

		case TelephonyManager.CALL_STATE_RINGING:
			wasPlayingBeforeCall = player.isPlaying();
			if(wasPlayingBeforeCall){
				player.pause();
			}
			this.isRinging = true;
			Logger.info("phoncalling CALL_STATE_RINGING pause..................");
			break;

		case TelephonyManager.CALL_STATE_OFFHOOK:
			// Off-hook without ringing is an outgoing call.
			if(!this.isRinging){
				//able to get here if the user makes a call.. in this case too we need the same action
				wasPlayingBeforeCall = player.isPlaying();
				if(wasPlayingBeforeCall){
					player.pause();
				}
			}
			break;
		}
	}
}
