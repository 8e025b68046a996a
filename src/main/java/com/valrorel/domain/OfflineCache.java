/*
 * Represents one offline cached audio: a copy of a KaoLaAudio plus download time, finish flag,
 * play position, skip time and a sent flag. The constructor is private, so instances come only
 * from the create methods, which copy the source audio field by field and then set the cache
 * fields.
 */
package com.valrorel.domain;

import java.util.Date;

/**
 * 表示一条离线缓存
 *
 */
public class OfflineCache extends KaoLaAudio {

	private static final long serialVersionUID = 5002385942455122975L;
	/**
	 * 下载时间
	 */
	private Date downloadTime;
	/**
	 * 是否下载完成
	 */
	private boolean isDownloadFinish;
	/**
	 * 播放到达的位置
	 */
	private int playedTime;
	
	/**
	 * 跳过时间
	 */
	private int skipTime;
	
	/**
	 * 是否已发送
	 */
	private boolean isSend;
	
	/**
	 *
	 * @param downloadTime 下载时间
	 * @param kla 考拉音频对象
	 * @return OfflineCache 对象
	 */
	public static OfflineCache create(Date downloadTime, KaoLaAudio kla) {
		// Shortcut for a new cache entry: not finished, position 0, skip time 0, not sent.
		return create(downloadTime, false, 0, 0, false, kla);
	}
	
	/**
	 * 
	 * @param downloadTime 下载时间
	 * @param finishState 是否下载完成
	 * @param playedTime 播放到达的位置
	 * @param skipTime 跳过时间
	 * @param isSend 是否已发送
	 * @param kla 考拉音频对象
	 * @return OfflineCache 对象
	 */
	public static OfflineCache create(Date downloadTime, boolean finishState, int playedTime, int skipTime, boolean isSend, KaoLaAudio kla) {
		// The private no-argument constructor leaves all fields at defaults until they are copied
		// below.
		OfflineCache offlineCache = new OfflineCache();
		
		/* KaoLaAudio 相关*/
		offlineCache.id = kla.getId();
		offlineCache.name = kla.name;
		// Each source field is copied through its getter and setter pair, so a field added to
		// KaoLaAudio must also be added here to survive the copy.
		offlineCache.setAuthor(kla.getAuthor());
		offlineCache.setDownloadUrl(kla.getDownloadUrl());
		offlineCache.setPicUrl(kla.getPicUrl());
		offlineCache.setAudioLength(kla.getAudioLength());
		offlineCache.setAudioSize(kla.getAudioSize());
		offlineCache.setPlayTimes(kla.getPlayTimes());
		offlineCache.setDescription(kla.getDescription());
		offlineCache.setSmallPicUrl(kla.getSmallPicUrl());
		offlineCache.setUploader(kla.getUploader());
		// Unlike the download-status copy, the local path and expire time are taken from the
		// source as they stand, not rebuilt from the play URL.
		offlineCache.setLocalPath(kla.getLocalPath());
		offlineCache.setExpireTime(kla.getExpireTime());
		offlineCache.setClassId(kla.getClassId());
		offlineCache.setColumnId(kla.getColumnId());
		offlineCache.setColumnImageURL(kla.getColumnImageURL());
		offlineCache.setColumnName(kla.getColumnName());
		offlineCache.setDuration(kla.getDuration());
		offlineCache.setIsRedHearted(kla.getIsRedHearted());
		offlineCache.setLocation(kla.getLocation());
		offlineCache.setMediaId(kla.getMediaId());
		offlineCache.setPlayURL(kla.getPlayURL());
		offlineCache.setProgramId(kla.getProgramId());
		offlineCache.setProgramName(kla.getProgramName());
		offlineCache.setRedHeartAction(kla.getRedHeartAction());
		offlineCache.setProgramDesc(kla.getProgramDesc());
		offlineCache.setContentType(kla.getContentType());
		offlineCache.setShareURL(kla.getShareURL());
		offlineCache.setSource(kla.getSource());
		offlineCache.setCollectFlag(kla.getCollectFlag());
		offlineCache.setHost(kla.getHost());
		offlineCache.setColumnSmallImageURL(kla.getColumnSmallImageURL());
		offlineCache.setClassImageURL(kla.getClassImageURL());
		offlineCache.setSkipAction(kla.getSkipAction());
		offlineCache.setPauseAction(kla.getPauseAction());
		offlineCache.setCollectAction(kla.getCollectAction());
		offlineCache.setShareAction(kla.getShareAction());
		offlineCache.setSubscribeAction(kla.getSubscribeAction());
		offlineCache.setStoreupAction(kla.getStoreupAction());
		offlineCache.setWhichperiod(kla.getWhichperiod());
		offlineCache.setIsSubscribed(kla.getIsSubscribed());
		offlineCache.setIsCollected(kla.getIsCollected());
		offlineCache.setInfoDate(kla.getInfoDate());
		offlineCache.setSeq(kla.getSeq());
		offlineCache.setIsValid(kla.getIsValid());
		offlineCache.setDownloadUrl(kla.getDownloadUrl());
		offlineCache.setFrequencyId(kla.getFrequencyId());
		offlineCache.setFrequencyType(kla.getFrequencyType());
		offlineCache.setFrequencyClass(kla.getFrequencyClass());
		offlineCache.setCategory(kla.getCategory());
		
		//离线缓存相关
		offlineCache.downloadTime = downloadTime;
		// downloadTime, set just above, keeps the caller's Date reference, so changing that Date
		// later also changes what getDownloadTime returns.
		offlineCache.isDownloadFinish = finishState;
		offlineCache.playedTime = playedTime;
		offlineCache.skipTime = skipTime;
		offlineCache.isSend = isSend;
		
		return offlineCache;
	}
	
	private OfflineCache() {
		
	}
	
	/**
	 * Returns the stored Date itself, so callers can change the cached download time through it.
	 */
	public final Date getDownloadTime() {
		return downloadTime;
	}

	public final boolean isDownloadFinish() {
		return isDownloadFinish;
	}

	/**
	 * The finish flag, play position and skip time can change after creation.
	 */
	public final void setDownloadFinish(boolean isDownloadFinish) {
		this.isDownloadFinish = isDownloadFinish;
	}

	public final int getPlayedTime() {
		return playedTime;
	}

	public final void setPlayedTime(int playedTime) {
		this.playedTime = playedTime;
	}

	/**
	 * Fixed at creation: there is no setter, so a different sent state needs a new create call.
	 */
	public final boolean isSend() {
		return isSend;
	}

	public final int getSkipTime() {
		return skipTime;
	}

	public final void setSkipTime(int skipTime) {
		this.skipTime = skipTime;
	}
}
