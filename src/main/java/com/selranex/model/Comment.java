/*
 * Holds one comment read from a JSON object, with its id, text, author name, author id and
 * creation time all stored as strings. parseJson copies only the keys that are present, so a
 * missing key keeps whatever value the field already had. getAuthorDisplayName compares the stored
 * author id with the current user's system id from UserSettings to choose between a fixed label
 * and the author name.
 */
package com.selranex.model;

import com.selranex.settings.UserSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment extends Entity {

    private static final long serialVersionUID = 4432440287735979169L;

    private String commentID;

    private String content;

    private String authorName;

    private String authorID;

    private String createTime;

    public final String getCommentId()
    {
        return commentID;
    }

    /**
     * Returns false only when a present key cannot be read as a string. Fields read before the
     * failing key keep their new values, so a parse can be partly applied.
     */
    public final boolean parseJson(JSONObject j)
    {
        boolean ok = true;

        try {
            if (j.has("CommentID")) {
                commentID = j.getString("CommentID");
            }

            if (j.has("CommentContent")) {
                content = j.getString("CommentContent");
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

        } catch (JSONException e) {
            e.printStackTrace();
            ok = false;
        }

        return ok;
    }

    public final String getContent()
    {
        return content;
    }

    public final String getAuthorDisplayName()
    {
        // The null check comes first so equals is never called on a null id. When the ids match,
        // the fixed label "我" is returned instead of authorName.
        return authorID != null && authorID.equals(UserSettings.getInstance().getSystemID()) ? "我" : authorName;
    }

    public final String getAuthorName()
    {
        return authorName;
    }

    public final String getCreateTime()
    {
        return createTime;
    }

    @Override
    public String toString()
    {
        return "authorName=" + authorName + ",comment=" + content + ",createTime=" + createTime;
    }
}
