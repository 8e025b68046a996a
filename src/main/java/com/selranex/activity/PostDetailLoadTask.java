/*
 * Applies a post detail reply. It appends parsed comments to the activity, sets the paging state
 * and, when present, replaces and shows the post.
 */
package com.selranex.activity;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.model.Comment;
import com.selranex.model.Post;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PostDetailLoadTask extends TaskListenerAdapter {
	
    final PostDetailActivity activity;
    
    PostDetailLoadTask(PostDetailActivity postdetailactivity) {
        activity = postdetailactivity;
    }

    @Override
    public void onFinish(CancellableTask cancellabletask, TaskResult taskresult, HttpResult httpresult) {
        super.onFinish(cancellabletask, taskresult, httpresult);
        // page goes back to 1 so more comments can be asked for. It becomes 3 only when
        // CanLoadMore is present and false.
        activity.page = 1;
        int i = 0;
        JSONObject jsonobject = ResponseParser.parseResult(httpresult);
        if (jsonobject != null) {
            try {
                if (jsonobject.has("Comments")) {
                    JSONArray jsonarray = jsonobject.getJSONArray("Comments");
                    for (int j = 0; j < jsonarray.length(); j++) {
                        Comment comment = new Comment();
                        // i counts every comment entry received, including ones that fail to parse
                        // and are skipped, and that count goes to updateFooter. For example, 10
                        // entries with 2 bad ones add 8 comments and pass 10.
                        i++;
                        if (comment.parseJson(jsonarray.getJSONObject(j)))
                            activity.comments.add(comment);
                    }
                }
                
                if (jsonobject.has("CanLoadMore") && !jsonobject.getBoolean("CanLoadMore"))
                	activity.page = 3;
                
                // The post is replaced and shown only if it parses. All steps share one try, so a
                // JSON error in the comments or in CanLoadMore skips this step too.
                if (jsonobject.has("Post")) {
                    Post post = new Post();
                    if (post.parseJson(jsonobject.getJSONObject("Post"))) {
                        activity.post = post;
                        activity.showPost();
                    }
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        // Runs even for a null reply, then with a count of 0.
        activity.updateFooter(i);
    }
}
