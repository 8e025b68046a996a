/*
 * Extends KaoLaAudio with download progress: a Status, two byte counts and an insert timestamp.
 * The copying constructor clones each audio field, then points both the download URL and the local
 * file path at the play URL. compareByPeriod orders download entries by insert time, and
 * isDownloadComplete reads the two sizes that callers set.
 */
package com.valrorel.domain;

import com.galradex.AppPaths;
import com.galradex.util.NetworkUtil;

/**
 * 考拉音频下载状态类
 */
public class KaoLaDownloadStatus extends KaoLaAudio{
	private static final long serialVersionUID = -5481103387067371136L;

	/**
	 * New entries start in STOP until setStatus changes it.
	 */
	private Status status = Status.STOP;
	
	/**
	 * Set only through setInsertTimeInMillis; compareByPeriod orders entries by it.
	 */
	private long InsertTimeInMillis;
	
	public final long getInsertTimeInMillis() {
		return InsertTimeInMillis;
	}

	private int fileSize;
	private int completeSize;
	
	/**
	 * Leaves every field at its default: STOP, zero sizes and a zero insert time.
	 */
	public KaoLaDownloadStatus(){
		
	}
	
	public final int getFileSize() {
		return fileSize;
	}

	public final int getCompleteSize() {
		return completeSize;
	}

	/**
	 * 是否下载完成
	 */
	public final boolean isDownloadComplete(){
		// A zero fileSize counts as not complete, so 0/0 gives false, while 1000/1000 gives true
		// and 999/1000 gives false.
		return fileSize != 0 && (fileSize == completeSize);
	}
	
	public KaoLaDownloadStatus(KaoLaAudio audio){
		super();
		/* audio*/
		this.id = audio.getId();
		this.name = audio.name;
		this.setAuthor(audio.getAuthor());
		this.setPlayURL(audio.getPlayURL());
		this.setPicUrl(audio.getPicUrl());
		this.setAudioLength(audio.getAudioLength());
		this.setAudioSize(audio.getAudioSize());
		this.setPlayTimes(audio.getPlayTimes());
		this.setDescription(audio.getDescription());
		this.setSmallPicUrl(audio.getSmallPicUrl());
		this.setUploader(audio.getUploader());
		this.setRank(audio.getRank());
		this.setProgramId(audio.getProgramId());
		this.setProgramDesc(audio.getProgramDesc());
		this.setColumnId(audio.getColumnId());
		this.setClassId(audio.getClassId());
		this.setContentType(audio.getContentType());
		
		this.setColumnName(audio.getColumnName());
		this.setColumnImageURL(audio.getColumnImageURL());
		this.setShareURL(audio.getShareURL());
		this.setSource(audio.getSource());
		this.setCollectFlag(audio.getCollectFlag());
		this.setHost(audio.getHost());
		this.setLocation(audio.getLocation());
		this.setMediaId(audio.getMediaId());
		this.setDuration(audio.getDuration());
		this.setProgramName(audio.getProgramName());
		this.setIsRedHearted(audio.getIsRedHearted());
		this.setRedHeartAction(audio.getRedHeartAction());
		this.setColumnSmallImageURL(audio.getColumnSmallImageURL());
		this.setClassImageURL(audio.getClassImageURL());
		this.setSkipAction(audio.getSkipAction());
		this.setPauseAction(audio.getPauseAction());
		this.setCollectAction(audio.getCollectAction());
		this.setShareAction(audio.getShareAction());
		this.setSubscribeAction(audio.getSubscribeAction());
		this.setStoreupAction(audio.getStoreupAction());
		this.setWhichperiod(audio.getWhichperiod());
		this.setIsSubscribed(audio.getIsSubscribed());
		this.setIsCollected(audio.getIsCollected());
		this.setInfoDate(audio.getInfoDate());
		this.setSeq(audio.getSeq());
		this.setIsValid(audio.getIsValid());
		// The download URL is taken from the source's play URL, not from its own download URL.
		this.setDownloadUrl(audio.getPlayURL());
		this.setFrequencyId(audio.getFrequencyId());
		this.setFrequencyType(audio.getFrequencyType());
		this.setFrequencyClass(audio.getFrequencyClass());
		this.setCategory(audio.getCategory());
		// Must follow setPlayURL above, since the file name is read from this object's play URL
		// and appended to AppPaths.basePath.
		this.setLocalPath(AppPaths.basePath+NetworkUtil.fileNameOf(this.getPlayURL()));
	}

	public final Status getStatus() {
		return status;
	}
	
	@Override
	public final int compareByPeriod(KaoLaAudio audio) {
		// Only two download entries are ordered: a later insert time gives 1, an earlier or equal
		// one gives -1, and any other audio type gives 0.
		if (audio instanceof KaoLaDownloadStatus)
			return 
			(int)((InsertTimeInMillis - ((KaoLaDownloadStatus)audio).InsertTimeInMillis > 0) ? 1: -1);
		else return 0;
			
	}
	
	public final String getStatusText() {
		// Returns the Chinese display text held by the current Status constant.
		return status.param;
	}

	public final void setStatus(Status status) {
		this.status = status;
	}

	public final void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public final void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	public final void setInsertTimeInMillis(long insertTimeInMillis) {
		InsertTimeInMillis = insertTimeInMillis;
	}

	/**
	 * 下载状态枚举类
	 */
	public enum Status{
		/**
		 * Each constant carries its display text, which getStatusText reads.
		 */
		STOP("暂停中..."),WAIT("等待中..."),START("下载中...");
		
		
		String param;
		
		private Status(String param){
			this.param = param;
		}
	}
}
