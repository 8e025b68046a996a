/*
 * Sync button handler: it shows the progress bar, joins the names of all regular files in the
 * route folder with "|", and sends that string through TrafficApi.syncUserRouteFiles, with
 * SyncResultCallback handling the reply.
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.task.HttpRequestTask;
import com.selranex.task.TrafficApi;
import com.galradex.AppPaths;

import java.io.File;
import java.util.ArrayList;

final class SyncClickListener implements android.view.View.OnClickListener
{
	final RouteActivity activity;

	SyncClickListener(RouteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.progressBar.setVisibility(View.VISIBLE);
		ArrayList<String> fileNames = null;
		File dir = new File(AppPaths.routeDir);
		File[] files = dir.listFiles();
		if (files != null && files.length > 0)
		{
			fileNames = new ArrayList<String>();
			for (File file : files)
			{
				if (file.isFile())
				{
					String fileName = file.getName();
					if (fileName == null)
					{
						continue;
					}
					fileNames.add(fileName);
				}
			}
		}
		// fileValue stays null when the folder is missing or unreadable, is empty, or holds no
		// regular files; for example, files a.route and b.route give "a.route|b.route".
		String fileValue = null;
		if (fileNames != null)
		{
			StringBuilder sb = new StringBuilder();
			for (String fileName : fileNames)
			{
				sb.append(fileName);
				sb.append("|");
			}
			if (sb.length() > 0)
			{
				// The substring drops the separator appended after the last name.
				fileValue = sb.substring(0, sb.length() - 1);
			}
		}
		TrafficApi.getInstance();
		HttpRequestTask task = TrafficApi.syncUserRouteFiles(fileValue);
		task.setListener(new SyncResultCallback(this));
		task.execute();
	}
}
