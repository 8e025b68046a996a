/*
 * Hands a program list and its total count, both captured when posted, to AlbumActicity.showProgs
 * when AlbumListCallback's delayed post runs.
 */
package com.valrorel.activity;

import java.util.List;

final class DelayedListRunnable implements Runnable {
	final AlbumListCallback owner;
	private final List progs;
	private final int totalCount;

	DelayedListRunnable(AlbumListCallback paramAlbumListCallback,
			List progs, int totalCount) {
		this.owner = paramAlbumListCallback;
		this.progs = progs;
		this.totalCount = totalCount;
	}

	@Override
	public final void run() {
		AlbumActicity.showProgs(this.owner.album,
				this.progs, this.totalCount);
	}
}
