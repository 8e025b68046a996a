/*
 * Downloads an APK over HTTP on the AsyncTask worker thread into a download_app folder under
 * AppPaths.rootDir, drives a progress bar in a notification the caller supplies, then opens the
 * saved file with the package-archive viewer. doInBackground passes the File, or null after an I/O
 * error, to onPostExecute, which removes the notification in both cases. Percentages are based on
 * the byte length passed to the constructor, not on the length the response reports.
 */
package com.selranex.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.galradex.AppPaths;
import com.tingwuye.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class ApkDownloadTask extends AsyncTask
{
	private String url = null;
	/**
	 * Expected size in bytes. Each percentage is bytes read times 100 divided by this value; for
	 * example, 51200 read of 102400 gives 50.
	 */
	private long totalSize = 0;
	/**
	 * A random id from 0 to 999, under which this task posts, updates and cancels its
	 * notification.
	 */
	int notificationId = 0;
	
	private Context context = null;
	private NotificationManager notificationManager;
	private Notification notification;
	
	public ApkDownloadTask(Context baseContext, 
			NotificationManager notificationMgr, Notification notification,
			String dwdUrl, long blength) {
		// Only the application context is kept, which is why the install intent needs
		// FLAG_ACTIVITY_NEW_TASK.
		context = baseContext.getApplicationContext();
		
		notificationManager = notificationMgr;
		this.notification = notification;
		
		url = dwdUrl;
		totalSize = blength;
		
		notificationId = (int)(Math.random()*1000);
	}
	
	private File downloadApk(String urlString){
		/** 以当前时间作为文件名 */
		String fileName = System.currentTimeMillis() + ".apk";
		String filePath =  AppPaths.rootDir + "download_app/";
		File destDir = new File(filePath);
		if (!destDir.exists()){
			// mkdir creates only the last directory, so AppPaths.rootDir must already exist.
			destDir.mkdir();
		}
		
		File saveFileName = new File(filePath + fileName);

		try {
			URL urlObj = new URL(urlString);
			InputStream in = null;
			FileOutputStream out = null;

			HttpURLConnection httpConn = null;

			int count = 0;

			try {
				httpConn = (HttpURLConnection) (urlObj.openConnection());

				in = httpConn.getInputStream();
				out = new FileOutputStream(saveFileName);

				byte[] buffer = new byte[2048];

				final long lenghtOfFile = totalSize;
				long total = 0;

				int currentPercent = 0;
				int lastPercent = 0;
				
				httpConn.connect();
				int code = httpConn.getResponseCode();
				// Any status below 400 counts as success; for other codes the loop is skipped and
				// no bytes are read.
				if (code < 400) {
					notification.contentView.setProgressBar(R.id.task_progress, 100, 0, false);
					notificationManager.notify(notificationId, notification);
					
					while (in != null) {
						count = in.read(buffer);
						if (count <= 0)
							break;

						out.write(buffer, 0, count);

						total += count;
						currentPercent = (int) (total * 100 / lenghtOfFile);

						// The notification is re-posted only when the whole percent changes, so
						// one file gives at most about a hundred updates, however many 2048-byte
						// reads it takes.
						if (currentPercent != lastPercent) {
							lastPercent = currentPercent;
							updateNotificationProgress(lastPercent);
						}
					}
				}
				httpConn.disconnect();
				out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Null tells onPostExecute to cancel the notification without starting the
				// installer.
				return null;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return saveFileName;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return downloadApk(url);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object apkFile) {
		File file = (File)apkFile;
		super.onPostExecute(file);
		if (file == null) {
			notificationManager.cancel(notificationId);
			return;
		}
		
		Intent intent = new Intent();
		
		// Starting an activity from an application context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
		
		notificationManager.cancel(notificationId);
	}

	@Override
	protected final void onPreExecute() {

		super.onPreExecute();
	}

	@Override
	protected final void onProgressUpdate(Object... percent) {
		
		Integer[] values = (Integer[]) percent;
		
		updateNotificationProgress(values);
	}
	
	/**
	 * Sets the bar to values[0] out of 100 and re-posts the same notification so the change
	 * becomes visible.
	 */
	private void updateNotificationProgress(Integer... values) {
		
		super.onProgressUpdate(values);
		
		notification.contentView.setProgressBar(R.id.task_progress, 100, values[0], false);
		notificationManager.notify(notificationId, notification);
	}
}
