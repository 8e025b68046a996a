/*
 * Lets bound clients get the KlDownloadService instance through getService.
 */
package com.valrorel.service;

import android.os.Binder;

/**
 * 用于与KlDownloadService通信的Binder对象
 */
public final class DownloadBinder extends Binder {
	final KlDownloadService service;

	public DownloadBinder(final KlDownloadService downloadService) {
		super();
		this.service = downloadService;
	}

	public final KlDownloadService getService() {
		return service;
	}
}
