/*
 * Downloads one offline-cache audio file in full over HTTP and, on success, registers it with
 * CacheManager. The download runs straight from the constructor, on the caller's thread. The
 * constructor sets the local path, and starts download(), only when the cache has no local path
 * yet. Reading stops if Wi-Fi drops, and any I/O failure removes the task and deletes the partial
 * file.
 */
package com.valrorel.download;

import android.accounts.NetworkErrorException;

import com.valrorel.cache.CacheManager;
import com.valrorel.domain.OfflineCache;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.AppPaths;
import com.galradex.log.Logger;
import com.galradex.util.CommonUtils;
import com.selranex.settings.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class CacheDownloadTask {
	private OfflineCache offlineCache;
	private File cacheFile;
	
	public CacheDownloadTask(OfflineCache offlineCache, String savePath) throws NetworkErrorException {
		if (savePath != null) {
			File f = new File(savePath);
			if (!f.exists()) f.mkdirs();
		}
		this.offlineCache = offlineCache;
		if (offlineCache.getLocalPath() == null && savePath != null) {
			// Plain concatenation, so savePath must end in a separator: "dir/" plus "a.mp3" gives
			// "dir/a.mp3".
			this.offlineCache.setLocalPath(savePath + CommonUtils.fileNameFromUrl(offlineCache.getPlayURL()));
			cacheFile = new File(offlineCache.getLocalPath());
			download();
		}
	}
	
	private synchronized void download() throws NetworkErrorException {
		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		// Each run starts from an empty file, and no Range header is sent, so earlier partial data
		// is never reused.
		if (cacheFile.exists()) cacheFile.delete();
		byte[] buffer = new byte[AppPaths.BUFFER_SIZE];
		try {
			String urlString = offlineCache.getPlayURL();
			outputStream = new FileOutputStream(cacheFile, false);
			URL url = new URL(offlineCache.getPlayURL());
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(15000);
			urlConnection.setReadTimeout(15000);
			
			urlConnection.connect();
			int status = urlConnection.getResponseCode();
			if (status == 416) {
				// This is not an IOException, so it skips the catch below and propagates out of
				// the constructor; the finally block still closes the streams.
				throw new NetworkErrorException();
			}
			if (status == 200 || status == 206) {
				inputStream = urlConnection.getInputStream();
				int readCount = 0;
				while (DeviceUtils.isWifiConnected() && (readCount = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, readCount);
					// a short read means the data arrives slowly, so wait before reading again
					if (readCount != AppPaths.BUFFER_SIZE) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Only reaching end of stream registers the cache; if the loop ended because Wi-Fi
				// dropped, readCount is not -1, and the task and partial file are left as they
				// are.
				if (readCount == -1) {
					CacheManager.getInstance().removeTask(offlineCache.getId());
					CacheManager.getInstance().addCache(offlineCache);
					Logger.info("缓存下载完成：" + offlineCache.name);
				}
			} else {
				throw new IOException("ERROR HTTP STATUS:" + status + " URL:" + urlString);
			}
		} catch (IOException e) {
			AnalyticsTracker.onEventLabel("自动缓存","自动缓存下载一首","下载错误");
			CacheManager.getInstance().removeTask(offlineCache.getId());
			cacheFile.delete();
			Logger.error("自动缓存下载错误", e);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
