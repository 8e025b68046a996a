/*
 * Timer task that, for MediaPlayer only, pushes the position and saves progress while reporting is
 * on and playback has moved at least 1000 ms past the last report.
 */
package com.galradex;

import java.util.TimerTask;

final class ProgressTask extends TimerTask
{
	final MusicPlayer player;

	ProgressTask(MusicPlayer player){
		this.player = player;
	}

	@Override
	public final void run(){
		if(player.currentAudio !=null)
		{
			int timeRange=1000;
			if(player.reportingEnabled&&player.mPlayer.isPlaying()&&player.mPlayer.getCurrentPosition() -player.lastReportedPosition>=timeRange){
				player.notifyBufferingUpdate(player.mPlayer.getCurrentPosition());
				player.lastReportedPosition = player.mPlayer.getCurrentPosition() ;
				player.reportPlayback(player.mPlayer.getCurrentPosition(), player.currentAudio.getAudioLength() *1000);
			}
		}
	}
}
