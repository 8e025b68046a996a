/*
 * Callback that receives the new playing state as one boolean.
 */
package com.valrorel.activity;

public abstract interface PlayingChangeListener {
	public abstract void onPlayingChanged(boolean isPlaying);
}
