/*
 * Handles the server reply after a comment is posted. It parses the response, adds the first entry
 * of the "Comments" array to the activity's list, and shows a success or failure toast. Whatever
 * the outcome, including a JSON error, the reply box is reset afterwards.
 */
package com.selranex.activity;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.model.Comment;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentSubmitCallback extends TaskListenerAdapter {
    final PostDetailActivity activity;

    CommentSubmitCallback(PostDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onFinish(CancellableTask task, TaskResult result,
            HttpResult rawResult) {
        super.onFinish(task, result, rawResult);

        // 评论发表之后添加刚刚评论
        JSONObject jsonObject = ResponseParser.parseResult(rawResult);

        try {
            // A null parse result, or a reply without "Comments", counts as failure.
            if (jsonObject == null || !jsonObject.has("Comments")) {
                activity.showToast("评论操作失败");
            } else {
                JSONArray jsonArray = jsonObject.getJSONArray("Comments");
                Comment comment = new Comment();
                // Only element 0 is read; if it fails to parse, no comment is added but the
                // success toast still shows.
                if (comment.parseJson(jsonArray.getJSONObject(0))) {
                    activity.addComment(comment);
                }

                activity.showToast("评论成功");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sits after the try block, so the reply state is cleared even after a JSON exception.
        activity.resetReplyBox();
    }
}
