/*
 * Positive button of the download prompt. It builds a progress notification from a custom layout,
 * starts a download task with the URL and expected size, then closes the browser activity.
 */
package com.selranex.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.selranex.task.ApkDownloadTask;
import com.tingwuye.R;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {

	final BrowserDownloadListener listener;
	/**
	 * Download URL and content length as reported by the web view when the download began.
	 */
	private final String url;
	private final long size;

	DownloadConfirmListener(BrowserDownloadListener listener, String url,
			long size) {
		this.listener = listener;
		this.url = url;
		this.size = size;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BrowserActivity activity = listener.activity;
		String url = this.url;
		long size = this.size;

		NotificationManager notifyMgr = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
				new Intent(), 0);

		RemoteViews contentView = new RemoteViews(activity.getPackageName(),
				R.layout.notification_download);
		// The progress bar starts at 0 of 100 in determinate mode.
		contentView.setProgressBar(R.id.task_progress, 100, 0, false);

		// The timestamp is uptime in milliseconds, and FLAG_AUTO_CANCEL dismisses the notification
		// when the user taps it.
		Notification notify = new Notification(R.drawable.icon, "正在下载...",
				SystemClock.uptimeMillis());
		notify.flags = Notification.FLAG_AUTO_CANCEL;
		notify.contentIntent = contentIntent;
		notify.contentView = contentView;

		// The task receives the notification manager and this notification, along with the URL and
		// size.
		ApkDownloadTask task = new ApkDownloadTask(activity, notifyMgr, notify,
				url, size);
		task.execute();

		activity.finish();
		listener.activity.finish();
	}
}
