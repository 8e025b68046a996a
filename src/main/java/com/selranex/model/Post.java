/*
 * A post read from JSON, holding id, title, content, author name and id, creation and update
 * times, image url, view and comment counts, and a top-post flag. Only keys present in the JSON
 * are copied. The setters let a caller fill the id, content and author name without JSON.
 * getAuthorDisplayName uses the same rule as Comment, based on the UserSettings system id.
 */
package com.selranex.model;

import com.selranex.settings.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class Post extends Entity {

    private static final long serialVersionUID = 7383616598694722050L;

    private String postID;

    private String title;

    private String content;

    private String authorName;

    private String authorID;

    private String createTime;

    private String lastUpdateTime;

    private String imageUrl;

    private int viewCount;

    private int commentCount;

    /**
     * This is a boxed Boolean, so it stays null until a JSON object with IsTopPost is parsed.
     * Unboxing the result of getIsTopPost before then throws NullPointerException.
     */
    private Boolean isTopPost;

    public final String getPostId()
    {
        return postID;
    }

    public final void setPostId(String postID)
    {
        this.postID = postID;
    }

    /**
     * The UpdateTime key is stored in lastUpdateTime. The method returns false once a present key
     * has the wrong type, and fields read before that key keep their new values.
     */
    public final boolean parseJson(JSONObject j)
    {
        boolean ok = true;

        try {
            if (j.has("PostID")) {
                postID = j.getString("PostID");
            }

            if (j.has("Title")) {
                title = j.getString("Title");
            }

            if (j.has("Content")) {
                content = j.getString("Content");
            }

            if (j.has("ImageUrl")) {
                imageUrl = j.getString("ImageUrl");
            }

            if (j.has("CommentCount")) {
                commentCount = j.getInt("CommentCount");
            }

            if (j.has("ViewCount")) {
                viewCount = j.getInt("ViewCount");
            }

            if (j.has("AuthorName")) {
                authorName = j.getString("AuthorName");
            }
            if (j.has("AuthorID")) {
                authorID = j.getString("AuthorID");
            }

            if (j.has("CreateTime")) {
                createTime = j.getString("CreateTime");
            }

            if (j.has("UpdateTime")) {
                lastUpdateTime = j.getString("UpdateTime");
            }

            if (j.has("IsTopPost")) {
                isTopPost = j.getBoolean("IsTopPost");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ok = false;
        }

        return ok;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setContent(String c)
    {
        content = c;
    }

    public final String getContent()
    {
        return content;
    }

    public final void setAuthorName(String name)
    {
        authorName = name;
    }

    public final String getImageUrl()
    {
        return imageUrl;
    }

    public final int getCommentCount()
    {
        return commentCount;
    }

    public final String getAuthorDisplayName()
    {
        // The null check guards equals. A matching system id returns the fixed label "我" instead
        // of authorName.
        return authorID != null && authorID.equals(UserSettings.getInstance().getSystemID()) ? "我" : authorName;
    }

    public final String getCreateTime()
    {
        return createTime;
    }
    
    public final Boolean getIsTopPost()
    {
        return isTopPost;
    }

    @Override
    public String toString()
    {
        // Leaves out the author, counts, image url and times.
        return "postID=" + postID + ",title=" + title + ",content=" + content;
    }
}
