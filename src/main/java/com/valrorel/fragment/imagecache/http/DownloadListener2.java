/*
 * Callbacks a download reports in order: start with its length, data chunks, then completion or
 * error.
 */
package com.valrorel.fragment.imagecache.http;

public interface DownloadListener2 {

	public abstract void onComplete();

	public abstract boolean onStart(long paramLong);

	public abstract boolean onData(byte[] paramArrayOfByte, int paramInt);

	public abstract void onError();
}
