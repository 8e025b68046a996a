/*
 * Positive-button handler for the delete confirmation. Each selected route is removed from the
 * route store and has its files deleted. A route whose ID appears in the name of a .route file
 * that the store does not know is skipped with a toast instead. Afterwards the list is reloaded
 * and refreshed, and edit mode is left.
 */
package com.selranex.activity;

import android.content.DialogInterface;

import com.selranex.DogApp;
import com.selranex.route.RouteItem;
import com.selranex.util.DataMaintenance;
import com.galradex.AppPaths;

import java.io.File;

final class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener
{
	final DeleteClickListener owner;

	ConfirmDeleteListener(DeleteClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String top = findTop();
		for (int i : owner.activity.selectedIds)
		{
			RouteItem item = (RouteItem) owner.activity.routeItems.get(i);
			if (top != null && top.contains(item.routeID))
			{
				owner.activity.showToast("正在记录的行程不能被删除！");
			} else
			{
				DogApp.routeStore.deleteFile(item.routeID);
				DataMaintenance.deleteRouteFiles(item.routeID);
			}
		}
		owner.activity.loadRoutes();
		owner.activity.adapter.notifyDataSetChanged();
		owner.activity.setEditMode(false);
	}

	// 查找正在记录的行程文件
	private String findTop()
	{
		File dir = new File(AppPaths.routeDir);
		File[] files = dir.listFiles();
		// listFiles returns null when the folder is missing or unreadable; both that case and an
		// empty folder mean no route is being recorded.
		if (files == null || files.length <= 0)
			return null;
		for (File file : files)
		{
			if (file.isFile())
			{
				String fileName = file.getName();
				if (fileName == null || !fileName.contains(".route"))
					continue;
				if (!DogApp.routeStore.exists(fileName))
					return fileName;
			}
		}
		return null;
	}
}
