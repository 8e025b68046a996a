/*
 * Callbacks that TtsHandler invokes when speech starts and when it finishes.
 */
package com.selranex.player;

public interface TtsListener
{

	/**
	 * TTS播放开始时的回调
	 */
	public void onStart();

	/**
	 * TTS播放完毕时的回调
	 * 
	 */
	public void onComplete();

}
