package com.galradex.api;

import com.selranex.task.HttpRequestTask;

/**
 * Album requests; the push album task is built by ApiService.
 */
public final class AlbumApi {

	private static AlbumApi instance = null;

	private AlbumApi() {
	}

	public static synchronized AlbumApi getInstance() {
		if (instance == null) {
			instance = new AlbumApi();
		}
		return instance;
	}

	public final HttpRequestTask createPushAlbumTask(int albumId) {
		return ApiService.getPushAlbumTask(albumId);
	}
}
