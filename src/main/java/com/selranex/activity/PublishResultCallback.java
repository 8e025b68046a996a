/*
 * Listens to the publish task. It shows the activity's progress dialog on start; on finish it
 * closes the dialog and reports success or failure. On success it closes the screen, returning the
 * new Post as a result when the response carries one.
 */
package com.selranex.activity;

import android.app.Activity;
import android.content.Intent;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.model.Post;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;
import com.selranex.ui.Navigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//发表的执行结果回调
final class PublishResultCallback extends TaskListenerAdapter {
	final PublishPostActivity activity;

	PublishResultCallback(PublishPostActivity a) { activity = a; }
	
	@Override
	public final void onStart2(CancellableTask task) {
		super.onStart2(task);
		activity.progressDialog.show();
	}
	@Override
	public final void onFinish(CancellableTask task, TaskResult result, HttpResult http) {
		super.onFinish(task, result, http);
		// The dialog is dismissed only while the activity is not finishing and the dialog is
		// showing.
		if(!activity.isFinishing() && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		JSONObject obj = ResponseParser.parseResult(http);
		if(obj != null) {
			Navigator.showToast(activity.getApplicationContext(), "发表成功");
		} else {
			Navigator.showToast(activity.getApplicationContext(), "发表失败");
			return; //保留输入内容
		}
		//自动返回
		try {
			if(obj!=null && obj.has("Posts")) {
				// Only the first element of Posts is read; an empty array throws JSONException and
				// falls through to the plain finish below.
				JSONArray ar = obj.getJSONArray("Posts");
				Post p = new Post();
				if(p.parseJson(ar.getJSONObject(0))) {
					Intent data = new Intent();
					data.putExtra(PublishPostActivity.returnPostExtra, p);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
					return; //提前退出
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached when no post can be parsed or on a JSON error; the screen closes without a
		// result.
		activity.finish();
	}
}
