/*
 * Handles the reply to the route-file sync request. It shows a toast when the request starts and
 * hides the progress bar when it ends. A RouteUrl array in the reply is turned into RemoteDataFile
 * objects, sorted and passed to RouteActivity.confirmSync. A reply without RouteUrl shows a toast
 * saying nothing can be synced.
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.model.RemoteDataFile;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SyncResultCallback extends TaskListenerAdapter
{
	final SyncClickListener owner;

	SyncResultCallback(SyncClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onStart2(CancellableTask task)
	{
		super.onStart2(task);
		owner.activity.showToast("正在获取同步文件……");
	}

	@Override
	public void onFinish(CancellableTask task, TaskResult taskResult, HttpResult httpResult)
	{
		super.onFinish(task, taskResult, httpResult);
		owner.activity.progressBar.setVisibility(View.GONE);
		try
		{
			JSONObject jsonObject = ResponseParser.parseResult(httpResult);
			// A null parse result is ignored without any toast.
			if (jsonObject != null)
			{
				if (jsonObject.has("RouteUrl"))
				{
					JSONArray jsonArray = jsonObject.getJSONArray("RouteUrl");
					ArrayList<RemoteDataFile> dataFiles = new ArrayList<RemoteDataFile>();
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject json = jsonArray.getJSONObject(i);
						RemoteDataFile dataFile = new RemoteDataFile();
						dataFile.parseJson(json);
						dataFiles.add(dataFile);
					}
					// Sorting uses RemoteDataFile's natural ordering from its Comparable
					// implementation.
					Collections.sort(dataFiles);
					RouteActivity.confirmSync(owner.activity, dataFiles);
				} else
				{
					owner.activity.showToast("无可同步文件!");
				}
			}
		} catch (JSONException e)
		{
			// A bad entry anywhere in the array abandons the whole list, and confirmSync is not
			// called.
			e.printStackTrace();
		}
	}
}
