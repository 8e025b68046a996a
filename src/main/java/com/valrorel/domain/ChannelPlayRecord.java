package com.valrorel.domain;

import com.galradex.domain.BaseModel;

/**
 * 频道播放记录: the audio a channel (id = frequencyId) last played, and how far.
 */
public class ChannelPlayRecord extends BaseModel {

	private static final long serialVersionUID = -2241803306175146820L;

	private long audioID;
	private int audioLength;
	private int playLength;

	public ChannelPlayRecord() {
	}

	public ChannelPlayRecord(int frequencyId, long audioID, int audioLength, int playLength) {
		this.id = frequencyId;
		this.audioID = audioID;
		this.audioLength = audioLength;
		this.playLength = playLength;
	}

	public final long getAudioID() {
		return audioID;
	}

	public final void setAudioID(long audioID) {
		this.audioID = audioID;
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
