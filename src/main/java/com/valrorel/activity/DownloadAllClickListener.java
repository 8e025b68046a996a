/*
 * Dialog button handler that passes the whole program list to DownloadManager, logs an analytics
 * UI event tagged with the album name, then dismisses the album's download dialog.
 */
package com.valrorel.activity;

import android.content.DialogInterface;

import com.valrorel.DownloadManager;
import com.galradex.analytics.AnalyticsTracker;

import java.util.List;

final class DownloadAllClickListener implements DialogInterface.OnClickListener {

	private final List progs;
	final AlbumActicity album;

	DownloadAllClickListener(AlbumActicity paramAlbumActicity, List progs) {
		this.album = paramAlbumActicity;
		this.progs = progs;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		DownloadManager.getInstance().download(this.progs);
		AnalyticsTracker.onUiEvent("下载所有",
				this.album.albumInfo.name);
		this.album.downloadDialog.dismiss();
	}
}
