package com.valrorel.cache;

/**
 * Playback progress and buffering state (CacheManager.setPlaybackListener).
 */
public interface PlaybackListener {
	void onPlayProgress(int progress);

	void onBufferingChanged(int stateChange);
}
