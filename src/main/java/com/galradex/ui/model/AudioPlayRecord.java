package com.galradex.ui.model;

import com.galradex.domain.BaseModel;

/**
 * Saved play progress of one audio, keyed by the audio id; lengths in milliseconds.
 */
public final class AudioPlayRecord extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int audioLength;
	private int playLength;

	public AudioPlayRecord() {
	}

	public AudioPlayRecord(long audioId, int audioLength, int playLength) {
		this.id = audioId;
		this.audioLength = audioLength;
		this.playLength = playLength;
	}

	public final int getAudioLength() {
		return audioLength;
	}

	public final void setAudioLength(int audioLength) {
		this.audioLength = audioLength;
	}

	public final int getPlayLength() {
		return playLength;
	}

	public final void setPlayLength(int playLength) {
		this.playLength = playLength;
	}
}
