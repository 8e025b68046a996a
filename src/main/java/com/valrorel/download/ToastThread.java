/*
 * Shows one short toast from a background thread.
 */
package com.valrorel.download;

import android.os.Looper;
import android.widget.Toast;

import com.selranex.DogApp;

final class ToastThread extends Thread {
	private final String message;
	final DownloadTask task;
	ToastThread(DownloadTask downloadTask, String message) {
		task = downloadTask;
		this.message = message;
	}

	@Override
	public final void run() {
		// A Toast needs a Looper on the calling thread; loop() then processes its messages,
		// blocking this thread.
		Looper.prepare();
		Toast.makeText(DogApp.appContext, message, Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
