/*
 * Holds a KaoLaAudio together with its key, or only a key; the audio constructor derives the key
 * through toKey, while the key constructor leaves the audio null.
 */
package com.valrorel.domain;

/**
 * 该类用作持有KaoLaAudio或对应的key，以便进行播放操作。
 */
final public class AudioHolder {

	private KaoLaAudio audio;
	private String key;

	public AudioHolder(KaoLaAudio a) {
		setAudio(a);
	}

	public AudioHolder(String key) {
		this.key = key;
	}

	public final String getKey() {
		return key;
	}

	/**
	 * @param audio
	 *            the audio to set
	 */
	public final void setAudio(KaoLaAudio audio) {
		this.audio = audio;
		this.key = audio.toKey();
	}

	/**
	 * @return the audio
	 */
	public final KaoLaAudio getAudio() {
		return audio;
	}
	
}
