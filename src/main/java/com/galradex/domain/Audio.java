/*
 * Holds one audio track as parsed from a JSON object, used for each entry of an album's Audios
 * array. parseFromJson copies the keys that are present into fields, and returns false only when a
 * JSONException is thrown. Setters let other code fill the same fields directly, and localPath is
 * set only through its setter. equals compares id and name.
 */
package com.galradex.domain;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits the public id and name from BaseModel, which parseFromJson fills from ID and Name.
 */
public class Audio extends BaseModel {
    private static final long serialVersionUID = -7917127167077083533L;
    /**
     * Private, while the other fields are package-private, so it changes only through
     * setDownloadUrl, which parseFromJson also uses.
     */
    private String downloadUrl;
    String author;
    String playURL;
    String picUrl;
    String description;
    String smallPicUrl;
    String uploader;
    int playTimes;
    int audioLength;
    int audioSize;
    int rank;
    /**
     * Built from ExpireTime read as a long, which Date treats as milliseconds since the epoch.
     */
    Date expireTime;
    /**
     * Never read from JSON; filled only by setLocalPath.
     */
    String localPath;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    
    public final void setRank(int rank) {
        this.rank = rank;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getPlayURL() {
        return playURL;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    public final int getAudioLength() {
        return audioLength;
    }

    public final int getAudioSize() {
        return audioSize;
    }

    public final int getPlayTimes() {
        return playTimes;
    }

    public final String getDescription() {
        return description;
    }

    public final String getSmallPicUrl() {
        return smallPicUrl;
    }

    public final String getUploader() {
        return uploader;
    }

    public final void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }
    
    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setPlayURL(String playURL) {
        this.playURL = playURL;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public final void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public final void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public final void setAudioSize(int audioSize) {
        this.audioSize = audioSize;
    }

    public final void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    @Override
    public boolean parseFromJson(JSONObject obj) {
        boolean result = false;
        // Fields assigned before a JSONException keep their new values, even though the method
        // then returns false.
        try {
            // getInt gives an int that widens into the long id.
            if (obj.has("ID"))
                this.id = obj.getInt("ID");

            if (obj.has("Name"))
                this.name = obj.getString("Name");

            if (obj.has("Author"))
                this.author = obj.getString("Author");

            if (obj.has("Description"))
                this.description = obj.getString("Description");

            // either key fills both the download URL and the play URL
            if (obj.has("DownloadUrl")) {
                this.setDownloadUrl(obj.getString("DownloadUrl"));
                this.playURL = obj.getString("DownloadUrl");
            }
            
             // Checked after DownloadUrl, so when both keys are present the playURL value ends up
             // in both fields. For example, DownloadUrl a and playURL b leave both fields as b.
             if(obj.has("playURL")){
                 this.playURL = obj.getString("playURL");
                 this.setDownloadUrl(obj.getString("playURL"));
             }

            if (obj.has("PicUrl"))
                this.picUrl = obj.getString("PicUrl");

            if (obj.has("SmallPicUrl"))
                this.smallPicUrl = obj.getString("SmallPicUrl");

            // AudioLength and AudioSize are stored as given, with no unit conversion.
            if (obj.has("AudioLength"))
                this.audioLength = obj.getInt("AudioLength");

            if (obj.has("AudioSize"))
                this.audioSize = obj.getInt("AudioSize");

            if (obj.has("UpLoader"))
                this.uploader = obj.getString("UpLoader");

            if (obj.has("Rank"))
                this.rank = obj.getInt("Rank");

            if (obj.has("PlayTimes"))
                this.playTimes = obj.getInt("PlayTimes");

            // If ExpireTime is absent, the previous expireTime is kept, which is null for a new
            // Audio.
            if (obj.has("ExpireTime"))
                this.expireTime = new Date(obj.getLong("ExpireTime"));

            result = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public final int getRank() {
        return rank;
    }

    public final String getLocalPath() {
        return localPath;
    }

    public final Date getExpireTime() {
        return expireTime;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = null;
        return json;
    }
    

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        Audio other = (Audio) obj;
        // Two audios with the same id but different names are unequal; author and URLs play no
        // part.
        if (this.id != other.id) {
            return false;
        } 
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }

        // Reached only when the ids match and the names are both null or equal.
        return true;
    }
}
