/*
 * A message that moves between three forms: JSON through parseJson, a database row through the
 * cursor constructor and toContentValues with the same column names, and a sorted list through
 * compareTo on time. tag, count, label and title live only in memory; toContentValues does not
 * write them, so they are lost after a database round trip. isRead starts at 1, a successful
 * parseJson sets it to 0, and markRead sets it back to 1.
 */
package com.selranex.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageItem implements Comparable {
    private long time;

    private String content;

    private String imageUrl;

    private String webUrl;

    private int msgType;

    private int postId;

    // 0未读 1已读
    private int isRead = 1;
    
    // not in DB
    private String tag = null;
    private int count = 0;
    private String label = null;
    private String title = null;

    public MessageItem() {
        content = "";
        imageUrl = "";
        webUrl = "";
        time = 0;
    }
    
    /**
     * With a null or empty cursor, only the field initializers apply. The strings stay null,
     * unlike the no-arg constructor, which sets them to "". time stays 0 and isRead stays 1.
     * Otherwise the cursor must already point at a row.
     */
    public MessageItem(Cursor c) {
        if (c == null || c.getCount() == 0) {
            // keep default values
        } else {
            time = c.getLong(c.getColumnIndex("time"));
            content = c.getString(c.getColumnIndex("content"));
            imageUrl = c.getString(c.getColumnIndex("image_url"));
            webUrl = c.getString(c.getColumnIndex("web_url"));
            msgType = c.getInt(c.getColumnIndex("msg_type"));
            postId = c.getInt(c.getColumnIndex("post_id"));
            
            isRead = c.getInt(c.getColumnIndex("is_read"));
        }
    }

    public final String getContent() {
        return content;
    }
    
    public final void setCount(int c) {
        count = c;
    }

    public final void setTag(String t) {
        tag = t;
    }

    /**
     * Unlike the other parsers here, ok starts false and becomes true only after every present key
     * is read, so any JSONException returns false. Title is kept only in memory.
     */
    public final boolean parseJson(JSONObject j) {
        boolean ok = false;

        try {
            if (j.has("Content")) {
                content = j.getString("Content");
            }

            if (j.has("ImageUrl")) {
                imageUrl = j.getString("ImageUrl");
            }
            
            if (j.has("Title")) {
                title = j.getString("Title");
            }
            
            if (j.has("WebUrl")) {
                webUrl = j.getString("WebUrl");
            }

            if (j.has("PushTime")) {
                time = j.getLong("PushTime");
            }

            if (j.has("PostID")) {
                postId = j.getInt("PostID");
            }

            if (j.has("MsgType")) {
                msgType = j.getInt("MsgType");
            }

            // This runs only when no key failed. A parsed message is then unread, whatever isRead
            // held before.
            isRead = 0;
            
            ok = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ok;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getWebUrl() {
        return webUrl;
    }

    @Override
    public final int compareTo(Object another) {
        MessageItem message = (MessageItem) another;
        // Orders by time ascending by comparing values rather than subtracting them. For example,
        // times 5 and 9 give -1, so a sort by this ordering puts the older message first.
        return this.time < message.time ? -1 : (this.time == message.time ? 0 : 1);
    }

    public final long getTime() {
        return time;
    }

    public final int getMsgType() {
        return msgType;
    }

    public final int getPostId() {
        return postId;
    }

    public final int getIsRead() {
        return isRead;
    }
    
    public final void markRead() {
        isRead = 1;
    }
    
    /**
     * Only the persisted fields are written; tag, count, label and title are left out.
     */
    public final ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("time", time);
        cv.put("content", content);
        cv.put("image_url", imageUrl);
        cv.put("web_url", webUrl);
        cv.put("msg_type", msgType);
        cv.put("post_id", postId);
        
        cv.put("is_read", isRead);
        
        return cv;
    }
    
    public final String getTag() {
        return tag;
    }
    
    public final int getCount() {
        return count;
    }
    
    public final String getTitle() {
        return title;
    }
}
