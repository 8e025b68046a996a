/*
 * Maps the KaolaMediaPlayer callbacks, used for sources whose path contains ".opus", onto the
 * shared MusicPlayer. Preparation starts playback, and completion and errors reset the engine.
 * Progress goes to listeners and to throttled position reports. A finished seek resumes after a
 * short delay.
 */
package com.galradex;

import android.os.Handler;

import com.pelvolio.mediaplayer.BufferingMarker;
import com.pelvolio.mediaplayer.PreparedListener;
import com.pelvolio.mediaplayer.SeekListener;
import com.pelvolio.mediaplayer.KaolaMediaPlayer;
import com.pelvolio.mediaplayer.CompletionListener;
import com.pelvolio.mediaplayer.ErrorListener;
import com.pelvolio.mediaplayer.ProgressListener;
import com.pelvolio.mediaplayer.StateMarker;
import com.galradex.domain.Audio;
import com.galradex.util.Logger;

final class KaolaPlayerListener implements CompletionListener, ErrorListener, BufferingMarker,PreparedListener,ProgressListener,SeekListener,StateMarker{
	final MusicPlayer player;

	KaolaPlayerListener(MusicPlayer player) {
        this.player = player;
    }

	@Override
	public final void onPrepared() {
		// Clears the report baseline so the first progress tick measures from zero.
		player.lastReportedPosition = 0;
		player.startPlayback();
	}

	@Override
	public final void onCompletion(KaolaMediaPlayer mediaPlayer) {
		player.notifyCompletion();
		mediaPlayer.reset();
	}

	@Override
	public final void onProgress(KaolaMediaPlayer mediaPlayer, long progress) {
		Audio audio = player.currentAudio;
		player.notifyBufferingUpdate((int)progress);

		// Reports at most once per 2000 ms of advance. With the last report at 4000, progress 6100
		// reports and 5900 does not.
		if(player.reportingEnabled&&mediaPlayer.isPlaying()&&audio!=null&&(progress -player.lastReportedPosition) >2000){
			player.reportPlayback((int)progress, audio.getAudioLength() *1000);
			player.lastReportedPosition = (int) progress;
		}
	}

	@Override
	public final void onSeekComplete() {
		// Waits 200 ms on the calling thread's looper before ResumeTask ends buffering and
		// restarts playback.
		new Handler().postDelayed(new ResumeTask(this), 200);
	}

	@Override
	public final void onError(KaolaMediaPlayer mediaPlayer) {
		Logger.debug(MusicPlayer.TAG, "onError");
		mediaPlayer.reset();
	}

}
