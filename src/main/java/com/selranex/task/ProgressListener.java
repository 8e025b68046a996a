/*
 * DownloadTask's UI-thread callbacks: start, per-file percent, then finish.
 */
package com.selranex.task;

public interface ProgressListener {
	void onStart();

	void onProgress(Integer percent);

	void onFinish();
}
