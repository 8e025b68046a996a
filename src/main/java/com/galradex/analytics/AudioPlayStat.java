/*
 * Holds one listening session of an audio item as a persisted model. It records times in epoch
 * milliseconds: first start, latest start or resume, and latest pause or end. It also keeps the
 * listening total in seconds and coded flags, which toJson writes out under the upload field
 * names. A session is identified by its first-play time rather than by its audio ID, and it counts
 * as stale once 24 hours have passed since that time.
 */
package com.galradex.analytics;

import com.selranex.settings.DeviceUtils;
import com.selranex.util.TimeUtils;
import com.galradex.domain.Audio;
import com.galradex.domain.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频播放记录
 */
public class AudioPlayStat extends BaseModel {

	private static final long serialVersionUID = 7826563065339315641L;
	long audioID = -1;
	/** 第一次播放时间, 用于标识 */
	long firstPlayTime = -1;
	/** 恢复/启动播放时间 */
	long lastPlayTime = -1;
	/** 播放结束时间/最后一次暂停时间 */
	long endTime = -1;
	/** 播放时间长度 */
	long time = 0;
	int audiofrom;
	/** 是否播完 */
	boolean isFinish = false;

	long albumID = -1;
	int clickNext = 2;
	/**
	 * Captured when the object is built; the manager overwrites it whenever playback starts.
	 */
	int network = DeviceUtils.getNetworkTypeCode();
	int onlineStatus = 1;
	int listenAll = 2;

	public AudioPlayStat() {

	}

	private AudioPlayStat(long audioID) {
		this();
		this.audioID = audioID;
	}

	public AudioPlayStat(Audio audio) {
		this(audio.getId());
	}

	/** 播放时间长度(秒) */
	public final long getTime() {
		return time;
	}

	/**
	 * Input is in milliseconds and is truncated to whole seconds, so 61999 becomes 61.
	 */
	public final void setTime(long time) {
		// 转成秒
		this.time = time / 1000;
	}

	/** 设置第一次播放时间 */
	public final void setFirstPlayTime(long first) {
		firstPlayTime = first;
		// The resume and end marks start at the first-play time, so the first pause measures from
		// the moment playback began.
		setLastPlayTime(first);
	}

	/** 第一次播放已超过24小时 */
	public final boolean isStale() {
		// A session whose first-play time was never set still holds -1, so it reads as stale at
		// once.
		return TimeUtils.currentTimeMillis() - firstPlayTime >= 86400000L;
	}

	/**设置最后播放/暂停时间 */
	public final void setLastPlayTime(long last) {
		this.lastPlayTime = last;
		this.endTime = last;
	}

	/**
	 * 音频ID (audioID)
	 * 开始时间 (startTime)
	 * 结束时间 (endTime)
	 * 音频时长 (timeLength)
	 * 专辑ID (albumID)
	 * 网络标识 (network)
	 * 音频来源类型 (onlineStatus)
	 * 用户点击下一首 (clickNext):1点击 2未点击
	 * 听完 (listenAll):1听完 2未听完
	 * 音频来源 (audioFrom)
	 */
	@Override
	public final JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("audioID", this.audioID);
			json.put("startTime", this.firstPlayTime);
			json.put("endTime", this.endTime);
			json.put("timeLength", this.time);
			json.put("albumID", this.albumID);
			json.put("network", this.network);
			json.put("onlineStatus", this.onlineStatus);
			json.put("clickNext", this.clickNext);
			json.put("listenAll", this.listenAll);
			json.put("audioFrom", audiofrom);
		} catch (JSONException e) {
			e.printStackTrace();
			// Callers receive null rather than a partial object when a put fails.
			json = null;
		}
		return json;
	}

	@Override
	public final long getId() {
		// The manager passes this timestamp to deleteById after a successful upload.
		return firstPlayTime;
	}

	@Override
	public String toString() {
		return "firstPlayTime=" + firstPlayTime + ",AudioId=" + audioID
				+ ",lastPlayTime=" + lastPlayTime + ",endTime=" + endTime + ",time=" + time + ",isFinish"
				+ isFinish;
	}

}
