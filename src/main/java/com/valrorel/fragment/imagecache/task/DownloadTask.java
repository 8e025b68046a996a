/*
 * Runnable queued by ImageLoader that downloads one URL at the lowest thread priority and buffers
 * the body for the image response handler.
 */
package com.valrorel.fragment.imagecache.task;

import android.os.Process;

import com.valrorel.fragment.imagecache.ImageResponseHandler;
import com.valrorel.fragment.imagecache.http.BufferedDownloadHandler;
import com.valrorel.fragment.imagecache.http.HttpDownloader;

public final class DownloadTask extends UrlTask {
	
	ImageResponseHandler callback = null;

	public DownloadTask(String url, ImageResponseHandler rh) {
		super(url);
		callback = rh;
	}

	@Override
	public final void run() {
		// The priority stays on the pooled thread for later tasks as well.
		Process.setThreadPriority(19); //19 THREAD_PRIORITY_LOWEST 
		BufferedDownloadHandler handler = new BufferedDownloadHandler(getUrl(), callback);
		HttpDownloader.download(getUrl(), handler);
	}

}
