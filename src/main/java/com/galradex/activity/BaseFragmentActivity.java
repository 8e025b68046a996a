/*
 * Base activity for fragment screens that ties analytics and the keep-screen-on setting to the
 * resumed period. onResume starts analytics and adds the window flag when the user setting asks
 * for it, then registers with KeepScreenManager. onPause undoes those steps in reverse. Volume
 * keys are routed to the media stream and logged with the current audio. onNetworkChanged is an
 * empty ActivityCallback hook that subclasses may override.
 */
package com.galradex.activity;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.selranex.settings.UserSettings;
import com.galradex.PlayerHolder;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.analytics.DrivingStatus;
import com.galradex.domain.Audio;
import com.galradex.log.Logger;
import com.galradex.manager.ActivityCallback;
import com.galradex.manager.KeepScreenManager;
import com.tingwuye.R;

public class BaseFragmentActivity extends FragmentActivity implements
		ActivityCallback {

	@Override
	public void onNetworkChanged() {
	}

	public final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onResume() {
		super.onResume();
		AnalyticsTracker.onResume((Context) this);

		if (UserSettings.getInstance().isKeepLight()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		KeepScreenManager.register(this);
	}

	/**
	 * Unregisters and clears the flag before super.onPause so keep-screen-on never outlasts the
	 * resumed state; the flag is cleared whatever the setting, which also drops one added in
	 * onResume.
	 */
	protected void onPause() {
		KeepScreenManager.unregister(this);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onPause();
		AnalyticsTracker.onPause(this);
	}

	/**
	 * overridePendingTransition must come right after finish() for this slide-out animation to
	 * replace the default exit.
	 */
	public final void closeWithAnimation() {
		finish();
		overridePendingTransition(R.anim.umeng_fb_slide_in_from_left,
				R.anim.umeng_fb_slide_out_from_right);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Logger.log("dispatchKeyEvent  KeyEvent is " + event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 音量键直接调节媒体音量，并记录统计事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both volume keys return true, so the system does not apply its own volume change on top;
		// the music stream is adjusted whatever is playing, and every other key falls through to
		// super.
		Logger.log("onKeyDown key code is " + keyCode + "; KeyEvent is " + event);

		boolean ret = true;
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		switch (keyCode) {

		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			// The analytics event is sent only when the player has a current audio; the volume
			// still changes either way.
			Audio audio = PlayerHolder.getPlayer().getCurrentAudio();
			if (audio != null) {
				AnalyticsTracker.onUiEvent("音频", "提高音量_"
						+ DrivingStatus.buildAudioLog(audio));
			}

			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			audio = PlayerHolder.getPlayer().getCurrentAudio();
			if (audio != null) {
				AnalyticsTracker.onUiEvent("音频", "降低音量_"
						+ DrivingStatus.buildAudioLog(audio));
			}
			break;

		default:
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}
}
