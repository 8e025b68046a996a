/*
 * A topic with type, name, updated-post count and last-viewed time. create builds one directly,
 * and parseJson fills one from JSON. The last-viewed time comes only from setLastViewedTime, never
 * from JSON. The class is serializable through Entity.
 */
package com.selranex.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Topic extends Entity {

    private static final long serialVersionUID = -4682280621770472774L;

    private int topicType;

    private String topicName;

    private int updatedPostsCount;

    private long lastViewdTime;
    
    /**
     * The count starts at 0, and lastViewdTime stays 0 until setLastViewedTime is called.
     */
    public static Topic create(String name, int type)
    {
        Topic t = new Topic();
        t.topicName = name;
        t.topicType = type;
        t.updatedPostsCount = 0;

        return t;
    }

    public final int getTopicType()
    {
        return topicType;
    }

    public final void setLastViewedTime(long lastTime)
    {
        lastViewdTime = lastTime;
    }

    /**
     * LatestPostsNum fills updatedPostsCount. A present key with the wrong type returns false, and
     * fields read before it keep their values.
     */
    public final boolean parseJson(JSONObject j)
    {
        boolean ok = true;

        try {
            if (j.has("TopicType")) {
                topicType = j.getInt("TopicType");
            }

            if (j.has("TopicName")) {
                topicName = j.getString("TopicName");
            }

            if (j.has("LatestPostsNum")) {
                updatedPostsCount = j.getInt("LatestPostsNum");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ok = false;
        }

        return ok;
    }

    public final int getUpdatedPostsCount()
    {
        return updatedPostsCount;
    }

    public final String getTopicName()
    {
        return topicName;
    }

    public final long getLastViewedTime()
    {
        return lastViewdTime;
    }

    @Override
    public String toString()
    {
        // The last-viewed time is not included in this string.
        return "TopicType=" + topicType + ",TopicName=" + topicName + ",Num="
                + updatedPostsCount;
    }
}
