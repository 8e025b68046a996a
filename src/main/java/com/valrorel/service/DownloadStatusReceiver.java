/*
 * Listens for AppPaths.ACTION_DOWNLOAD_STATUS broadcasts and reads the int extra "Status". A value
 * of 100 calls skipCurrent and 101 calls stopCurrent. Any other value, or a missing extra (read as
 * 0), does nothing.
 */
package com.valrorel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galradex.AppPaths;

/**
 * 下载状态接收器
 */
final class DownloadStatusReceiver extends BroadcastReceiver {
	final KlDownloadService service;

	DownloadStatusReceiver(final KlDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals(AppPaths.ACTION_DOWNLOAD_STATUS)) {
			if (intent.getIntExtra("Status", 0) == 100) {
				service.skipCurrent();
			}
			if (intent.getIntExtra("Status", 0) == 101) {
				service.stopCurrent();
			}
		}
	}
}
