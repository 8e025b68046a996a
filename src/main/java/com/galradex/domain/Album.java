/*
 * Holds one album parsed from a JSON response, together with its list of audios. parseFromJson
 * copies only the keys that are present into the fields, and builds each entry of Audios through
 * Audio.parseFromJson. equals and hashCode both use author, name and id, so the two agree with
 * each other. clone gives a copy of the album without its audio list.
 */
package com.galradex.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Album extends BaseModel implements Cloneable {
    private static final long serialVersionUID = 6500659573531642491L;
    String author;
    String picUrl;
    String smallPicUrl;
    String description;
    int isSubscribe;
    int listeningUsersNum;
    private int audioNumber;

    private boolean isHasNew;
    private int rank;
    private long firstDownloadTime;

    /**
     * Replaced as a whole when parseFromJson sees Audios. It stays null until then, and
     * getAudioList returns it as is.
     */
    List<Audio> audioList;

    /**
     * Set only by markRecommended; parseFromJson never changes it.
     */
    boolean isRecommend = false;
    
    public Album() {

    }

    public final void markRecommended() {
        this.isRecommend = true;
    }

    @Override
    public final boolean parseFromJson(JSONObject obj) {
        boolean result = false;
        // Each key is read only when present, so an absent key keeps the field's previous value. A
        // JSONException, such as ID holding text, jumps to the catch block, and the fields read
        // before it keep their new values.
        try {
            if (obj.has("ID"))
                id = obj.getInt("ID");

            if (obj.has("Name"))
                name = obj.getString("Name");

            if (obj.has("Description"))
                description = obj.getString("Description");

            if (obj.has("PicUrl"))
                picUrl = obj.getString("PicUrl");

            if (obj.has("SmallPicUrl"))
                smallPicUrl = obj.getString("SmallPicUrl");

            if (obj.has("IsSubscribe"))
                isSubscribe = obj.getInt("IsSubscribe");

            if (obj.has("ListeningUsersNum"))
                listeningUsersNum = obj.getInt("ListeningUsersNum");

            if (obj.has("AudioNum"))
                audioNumber = obj.getInt("AudioNum");

            if (obj.has("Audios")) {
                JSONArray array = obj.getJSONArray("Audios");
                // Audios are gathered in a temporary list and assigned only at the end, so a
                // failure partway through the array leaves the previous audioList in place. Each
                // Audio is added whatever its own parseFromJson returns.
                List<Audio> tempAudios = new ArrayList<Audio>();
                for (int i = 0; i < array.length(); i++) {
                    Audio audio = new Audio();
                    audio.parseFromJson(array.getJSONObject(i));
                    tempAudios.add(audio);
                }
                audioList = tempAudios;
            }
            
            // The rank key here is upper case RANK, unlike Rank in Audio.
            if (obj.has("RANK"))
                rank = obj.getInt("RANK");

            result = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    public final List<Audio> getAudioList() {
        return this.audioList;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = null;
        return json;
    }

    @Override
    public Object clone() {
        Album o = null;
        // Copies the scalar and string fields; isRecommend, isHasNew and firstDownloadTime keep
        // their defaults in the copy.
        o = new Album();
        o.id = this.id;
        o.name = this.name;
        o.audioNumber = this.audioNumber;
        o.author = this.author;
        o.description = this.description;
        o.listeningUsersNum = this.listeningUsersNum;
        o.picUrl = this.picUrl;
        o.smallPicUrl = this.smallPicUrl;
        o.rank = this.rank;
        o.isSubscribe = this.isSubscribe;
        //We do not copy the audio list here.
        return o;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Album other = (Album) obj;
        if (author == null) {
            if (other.author != null)
                return false;
        } else if (!author.equals(other.author))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (id != other.id)
            return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((author == null) ? 0 : author.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        // Worked example: with author and name null and id 5, result goes 31, then 961, then
        // 961*31+5 = 29796.
        result = prime * result + (int) id;
        return result;
    }

    @Override
    public String toString() {
        return "Album [author=" + author + ", picUrl=" + picUrl + ", smallPicUrl="
                + smallPicUrl + ", description=" + description + ", isSubscribe=" + isSubscribe
                + ", listeningUsersNum=" + listeningUsersNum + ", audioNumber="
                + audioNumber + ", isHasNew=" + isHasNew + ", rank=" + rank
                + ", firstDownloadTime=" + firstDownloadTime + ", audioList="
                + audioList + ", isRecommend=" + isRecommend + "]";
    }

}
