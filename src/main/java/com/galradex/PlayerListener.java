package com.galradex;

import com.galradex.domain.Audio;

/**
 * onLengthChanged gets a length in seconds, or 0 on an audio change. onBufferingUpdate gets a
 * position in ms from progress ticks.
 */
public interface PlayerListener
{
	public void onPlayStateChanged(boolean playing);
	public void onAudioChanged(Audio audio);
	public void onLengthChanged(int length);
	public void onBufferingUpdate(int i);
	public void onCompletion();
	public void onBufferingStart();
	public void onBufferingEnd();
	public void onPrepared();
	public void onStartPlay();
	public void onError();
}
