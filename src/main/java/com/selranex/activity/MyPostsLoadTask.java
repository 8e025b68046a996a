/*
 * Parses one loaded page of the user's posts into the activity's list, then updates the list
 * footer.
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

final class MyPostsLoadTask extends TaskListenerAdapter {
    final MyPostListActivity activity;

	MyPostsLoadTask(MyPostListActivity mypostlistactivity) {
		activity = mypostlistactivity;
	}
	
	@Override
	public void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
		super.onFinish(task, result, httpResult);
		
		// page goes back to 1 first, so a null, empty or broken reply still lets scrolling ask
		// again.
		activity.page = 1;
		int processedCount = 0;
		JSONObject json = ResponseParser.parseResult(httpResult);
		if (json != null) {
			try {
				if (json.has("Posts")) {
					JSONArray jsonArray = json.getJSONArray("Posts");
					for (int i=0; i<jsonArray.length(); i++) {
						Post post = new Post();
						// The count includes entries that fail to parse, so updateFooter gets the
						// number received, not the number added.
						processedCount ++;
						if (post.parseJson(jsonArray.getJSONObject(i))) {
							activity.posts.add(post);
						}
					}
				}
				// 3 marks that the server reported no more posts. If CanLoadMore is missing, page
				// stays at 1.
				if (json.has("CanLoadMore") && !json.getBoolean("CanLoadMore")) {
					activity.page = 3;
				} 
			} catch (JSONException e) {
				// Posts added before the JSON error stay in the list.
				e.printStackTrace();
			}
		}
		activity.updateFooter(processedCount);
	}
}
