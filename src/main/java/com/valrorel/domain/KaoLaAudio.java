package com.valrorel.domain;

import org.json.JSONException;
import org.json.JSONObject;

import com.galradex.domain.Audio;

/**
 * 考拉音频: an Audio with the radio's program, column and channel data.
 */
public class KaoLaAudio extends Audio implements Comparable<KaoLaAudio> {

	private static final long serialVersionUID = 3817602745931842231L;
	private int classId;
	private int columnId;
	private int contentType;
	private int duration;
	private int frequencyId;
	private int frequencyType;
	private int frequencyClass;
	private int isRedHearted;
	private int programId;
	private int seq;
	private int isValid;
	private int redHeartAction;
	private int skipAction;
	private int pauseAction;
	private int collectAction;
	private int shareAction;
	private int subscribeAction;
	private int storeupAction;
	private int whichperiod;
	private int isSubscribed;
	private int isCollected;
	private String category;
	private String columnName;
	private String columnImageURL;
	private String columnSmallImageURL;
	private String classImageURL;
	private String location;
	private String mediaId;
	private String programName;
	private String programDesc;
	private String shareURL;
	private String source;
	private String host;
	private String collectFlag;
	private long infoDate;
	/**
	 * Cache state of this audio (see CacheManager).
	 */
	private int cacheState;

	public KaoLaAudio() {
	}

	/**
	 * Builds an audio from a program of the library. The media key is "moudleId,columnId,id",
	 * as Prog.toKey.
	 */
	public KaoLaAudio(Prog prog) {
		this.id = prog.id;
		this.name = prog.name;
		this.programId = prog.id;
		this.programName = prog.name;
		this.programDesc = prog.description;
		this.setDescription(prog.description);
		this.host = prog.hostName;
		this.setAuthor(prog.hostName);
		this.whichperiod = prog.whichPeriod;
		this.duration = prog.duration;
		this.setAudioLength(prog.duration / 1000);
		this.setPlayURL(prog.playUrl);
		this.setDownloadUrl(prog.playUrl);
		this.shareURL = prog.shareURL;
		this.classId = prog.moudleId;
		this.columnId = prog.columnId;
		this.columnName = prog.columnName;
		this.columnImageURL = prog.imgPath;
		this.setPicUrl(prog.imgPath);
		this.isValid = prog.isInvalidate ? 1 : 0;
		this.mediaId = prog.toKey();
	}

	/**
	 * Copies the fields of a plain Audio; the program and column fields stay unset.
	 */
	public KaoLaAudio(Audio audio) {
		this.id = audio.getId();
		this.name = audio.name;
		this.programId = (int) audio.getId();
		this.programName = audio.name;
		this.setAuthor(audio.getAuthor());
		this.setDownloadUrl(audio.getDownloadUrl());
		this.setPlayURL(audio.getPlayURL());
		this.setPicUrl(audio.getPicUrl());
		this.setSmallPicUrl(audio.getSmallPicUrl());
		this.setDescription(audio.getDescription());
		this.setUploader(audio.getUploader());
		this.setAudioLength(audio.getAudioLength());
		this.setAudioSize(audio.getAudioSize());
		this.setPlayTimes(audio.getPlayTimes());
		this.setRank(audio.getRank());
		this.setExpireTime(audio.getExpireTime());
		this.setLocalPath(audio.getLocalPath());
		this.duration = audio.getAudioLength() * 1000;
		this.host = audio.getAuthor();
		this.programDesc = audio.getDescription();
	}

	/**
	 * Reads a program of the radio server. Keys that are absent keep the current values; the
	 * base Audio keys are read too. Returns false on a JSONException.
	 */
	public boolean parseJson(JSONObject json) {
		if (json == null) {
			return false;
		}
		super.parseFromJson(json);
		try {
			if (json.has("classId")) {
				classId = json.getInt("classId");
			}
			if (json.has("columnId")) {
				columnId = json.getInt("columnId");
			}
			if (json.has("contentType")) {
				contentType = json.getInt("contentType");
			}
			if (json.has("duration")) {
				duration = json.getInt("duration");
			}
			if (json.has("frequencyId")) {
				frequencyId = json.getInt("frequencyId");
			}
			if (json.has("frequencyType")) {
				frequencyType = json.getInt("frequencyType");
			}
			if (json.has("frequencyClass")) {
				frequencyClass = json.getInt("frequencyClass");
			}
			if (json.has("isRedHearted")) {
				isRedHearted = json.getInt("isRedHearted");
			}
			if (json.has("programId")) {
				programId = json.getInt("programId");
			}
			if (json.has("seq")) {
				seq = json.getInt("seq");
			}
			if (json.has("isValid")) {
				isValid = json.getInt("isValid");
			}
			if (json.has("redHeartAction")) {
				redHeartAction = json.getInt("redHeartAction");
			}
			if (json.has("skipAction")) {
				skipAction = json.getInt("skipAction");
			}
			if (json.has("pauseAction")) {
				pauseAction = json.getInt("pauseAction");
			}
			if (json.has("collectAction")) {
				collectAction = json.getInt("collectAction");
			}
			if (json.has("shareAction")) {
				shareAction = json.getInt("shareAction");
			}
			if (json.has("subscribeAction")) {
				subscribeAction = json.getInt("subscribeAction");
			}
			if (json.has("storeupAction")) {
				storeupAction = json.getInt("storeupAction");
			}
			if (json.has("whichperiod")) {
				whichperiod = json.getInt("whichperiod");
			}
			if (json.has("isSubscribed")) {
				isSubscribed = json.getInt("isSubscribed");
			}
			if (json.has("isCollected")) {
				isCollected = json.getInt("isCollected");
			}
			if (json.has("category")) {
				category = json.getString("category");
			}
			if (json.has("columnName")) {
				columnName = json.getString("columnName");
			}
			if (json.has("columnImageURL")) {
				columnImageURL = json.getString("columnImageURL");
			}
			if (json.has("columnSmallImageURL")) {
				columnSmallImageURL = json.getString("columnSmallImageURL");
			}
			if (json.has("classImageURL")) {
				classImageURL = json.getString("classImageURL");
			}
			if (json.has("location")) {
				location = json.getString("location");
			}
			if (json.has("mediaId")) {
				mediaId = json.getString("mediaId");
			}
			if (json.has("programName")) {
				programName = json.getString("programName");
			}
			if (json.has("programDesc")) {
				programDesc = json.getString("programDesc");
			}
			if (json.has("shareURL")) {
				shareURL = json.getString("shareURL");
			}
			if (json.has("source")) {
				source = json.getString("source");
			}
			if (json.has("host")) {
				host = json.getString("host");
			}
			if (json.has("collectFlag")) {
				collectFlag = json.getString("collectFlag");
			}
			if (json.has("infoDate")) {
				infoDate = json.getLong("infoDate");
			}
			if (json.has("playURL")) {
				setPlayURL(json.getString("playURL"));
			}
			if (json.has("downloadUrl")) {
				setDownloadUrl(json.getString("downloadUrl"));
			}
			if (json.has("picUrl")) {
				setPicUrl(json.getString("picUrl"));
			}
			if (json.has("audioLength")) {
				setAudioLength(json.getInt("audioLength"));
			} else if (json.has("duration")) {
				setAudioLength(duration / 1000);
			}
			if (json.has("audioSize")) {
				setAudioSize(json.getInt("audioSize"));
			}
			if (json.has("programId")) {
				id = programId;
			}
			if (json.has("programName")) {
				name = programName;
			}
			if (json.has("programDesc")) {
				setDescription(programDesc);
			}
			if (json.has("host")) {
				setAuthor(host);
			}
			if (mediaId == null && json.has("programId")) {
				mediaId = toKey();
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The media key "classId,columnId,programId" the server takes as mediaId.
	 */
	public final String toKey() {
		return classId + "," + columnId + "," + programId;
	}

	/**
	 * The album of a program is its column.
	 */
	public final int getAlbumId() {
		return columnId;
	}

	public final long getAudioId() {
		return getId();
	}

	public final void setImageUrl(String url) {
		setPicUrl(url);
		this.columnImageURL = url;
	}

	public final void setCacheState(int cacheState) {
		this.cacheState = cacheState;
	}

	/**
	 * Orders programs of one column by their period number. Subclasses order by their own
	 * value.
	 */
	public int compareByPeriod(KaoLaAudio audio) {
		if (whichperiod == audio.whichperiod) {
			return 0;
		}
		return whichperiod > audio.whichperiod ? 1 : -1;
	}

	@Override
	public final int compareTo(KaoLaAudio another) {
		return compareByPeriod(another);
	}

	public final int getClassId() {
		return classId;
	}

	public final void setClassId(int classId) {
		this.classId = classId;
	}

	public final int getColumnId() {
		return columnId;
	}

	public final void setColumnId(int columnId) {
		this.columnId = columnId;
	}

	public final int getContentType() {
		return contentType;
	}

	public final void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public final int getDuration() {
		return duration;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final int getFrequencyId() {
		return frequencyId;
	}

	public final void setFrequencyId(int frequencyId) {
		this.frequencyId = frequencyId;
	}

	public final int getFrequencyType() {
		return frequencyType;
	}

	public final void setFrequencyType(int frequencyType) {
		this.frequencyType = frequencyType;
	}

	public final int getFrequencyClass() {
		return frequencyClass;
	}

	public final void setFrequencyClass(int frequencyClass) {
		this.frequencyClass = frequencyClass;
	}

	public final int getIsRedHearted() {
		return isRedHearted;
	}

	public final void setIsRedHearted(int isRedHearted) {
		this.isRedHearted = isRedHearted;
	}

	public final int getProgramId() {
		return programId;
	}

	public final void setProgramId(int programId) {
		this.programId = programId;
	}

	public final int getSeq() {
		return seq;
	}

	public final void setSeq(int seq) {
		this.seq = seq;
	}

	public final int getIsValid() {
		return isValid;
	}

	public final void setIsValid(int isValid) {
		this.isValid = isValid;
	}

	public final int getRedHeartAction() {
		return redHeartAction;
	}

	public final void setRedHeartAction(int redHeartAction) {
		this.redHeartAction = redHeartAction;
	}

	public final int getSkipAction() {
		return skipAction;
	}

	public final void setSkipAction(int skipAction) {
		this.skipAction = skipAction;
	}

	public final int getPauseAction() {
		return pauseAction;
	}

	public final void setPauseAction(int pauseAction) {
		this.pauseAction = pauseAction;
	}

	public final int getCollectAction() {
		return collectAction;
	}

	public final void setCollectAction(int collectAction) {
		this.collectAction = collectAction;
	}

	public final int getShareAction() {
		return shareAction;
	}

	public final void setShareAction(int shareAction) {
		this.shareAction = shareAction;
	}

	public final int getSubscribeAction() {
		return subscribeAction;
	}

	public final void setSubscribeAction(int subscribeAction) {
		this.subscribeAction = subscribeAction;
	}

	public final int getStoreupAction() {
		return storeupAction;
	}

	public final void setStoreupAction(int storeupAction) {
		this.storeupAction = storeupAction;
	}

	public final int getWhichperiod() {
		return whichperiod;
	}

	public final void setWhichperiod(int whichperiod) {
		this.whichperiod = whichperiod;
	}

	public final int getIsSubscribed() {
		return isSubscribed;
	}

	public final void setIsSubscribed(int isSubscribed) {
		this.isSubscribed = isSubscribed;
	}

	public final int getIsCollected() {
		return isCollected;
	}

	public final void setIsCollected(int isCollected) {
		this.isCollected = isCollected;
	}

	public final String getCategory() {
		return category;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getColumnName() {
		return columnName;
	}

	public final void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public final String getColumnImageURL() {
		return columnImageURL;
	}

	public final void setColumnImageURL(String columnImageURL) {
		this.columnImageURL = columnImageURL;
	}

	public final String getColumnSmallImageURL() {
		return columnSmallImageURL;
	}

	public final void setColumnSmallImageURL(String columnSmallImageURL) {
		this.columnSmallImageURL = columnSmallImageURL;
	}

	public final String getClassImageURL() {
		return classImageURL;
	}

	public final void setClassImageURL(String classImageURL) {
		this.classImageURL = classImageURL;
	}

	public final String getLocation() {
		return location;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final String getMediaId() {
		return mediaId;
	}

	public final void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public final String getProgramName() {
		return programName;
	}

	public final void setProgramName(String programName) {
		this.programName = programName;
	}

	public final String getProgramDesc() {
		return programDesc;
	}

	public final void setProgramDesc(String programDesc) {
		this.programDesc = programDesc;
	}

	public final String getShareURL() {
		return shareURL;
	}

	public final void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final String getHost() {
		return host;
	}

	public final void setHost(String host) {
		this.host = host;
	}

	public final String getCollectFlag() {
		return collectFlag;
	}

	public final void setCollectFlag(String collectFlag) {
		this.collectFlag = collectFlag;
	}

	public final long getInfoDate() {
		return infoDate;
	}

	public final void setInfoDate(long infoDate) {
		this.infoDate = infoDate;
	}
}
