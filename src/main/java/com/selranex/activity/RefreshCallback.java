/*
 * Replaces PostListFragment's posts with the first page when a refresh request finishes. It clears
 * the shared list before parsing, fills it from "Posts", and sets loadState to 3 when CanLoadMore
 * is false. It then calls onLoadFinished with scroll-to-top.
 */
package com.selranex.activity;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.model.Post;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RefreshCallback extends TaskListenerAdapter {
    final PostListFragment fragment;

    RefreshCallback(PostListFragment f) {
        fragment = f;
    }

    @Override
    public final void onFinish(CancellableTask task, TaskResult result,
            HttpResult rawResult) {
        super.onFinish(task, result, rawResult);
        // Clearing happens before parsing, so the held posts are dropped even if the reply cannot
        // be read.
        fragment.posts.clear();

        int entries = 0;
        // Starting at 1 means more can be loaded unless the reply says otherwise.
        fragment.loadState = 1;
        JSONObject jsonObject = ResponseParser.parseResult(rawResult);

        if (jsonObject != null) {
            try {
                if (jsonObject.has("Posts")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("Posts");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Post post = new Post();
                        // Every array element is counted, including ones that fail to parse.
                        entries++;

                        if (post.parseJson(jsonArray.getJSONObject(i))) {
                            // 置顶主题添加到列表头部，其余的放到尾部
                            if (post.getIsTopPost()) {
                                // Top posts are inserted at index 0 one by one, so their order
                                // reverses: A then B ends as B, A, followed by the regular posts
                                // in order.
                                fragment.posts.add(0, post);
                            } else {
                                fragment.posts.add(post);
                            }
                        }
                    }
                }

                if (jsonObject.has("CanLoadMore")) {
                    if (!jsonObject.getBoolean("CanLoadMore")) {
                        fragment.loadState = 3;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        fragment.onLoadFinished(entries, true);
    }
}
