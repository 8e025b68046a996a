/*
 * Dialog click handler that passes the remote file list given at construction to the route
 * activity's syncRoutes, whichever dialog button was pressed.
 */
package com.selranex.activity;

import android.content.DialogInterface;

import com.selranex.model.RemoteDataFile;

import java.util.ArrayList;

final class ApplyListListener implements android.content.DialogInterface.OnClickListener {
	private final ArrayList<RemoteDataFile> list;
	final RouteActivity activity;

	ApplyListListener(RouteActivity activity,
			ArrayList<RemoteDataFile> remoteDataFileList) {
		this.activity = activity;
		this.list = remoteDataFileList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.syncRoutes(list);
	}
}
