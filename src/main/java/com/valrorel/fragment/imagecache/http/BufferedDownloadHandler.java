/*
 * Collects a download's bytes in memory and hands the whole array to a BytesCallback when
 * HttpDownloader reports completion. An error only drops the buffer and does not call the
 * callback.
 */
package com.valrorel.fragment.imagecache.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BufferedDownloadHandler implements DownloadListener2 {
	private ByteArrayOutputStream buffer = null;
	private long totalLength = -1;
	private long receivedLength = 0;
	private String url;
	private BytesCallback callback;

	public BufferedDownloadHandler() {

	}

	public BufferedDownloadHandler(String url, BytesCallback callback) {
		super();
		this.url = url;
		this.callback = callback;
	}
	
	private void closeBuffer() {
		try {
			if (this.buffer != null) {
				this.buffer.close();
			}
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
		this.buffer = null;
	}

	@Override
	public final void onComplete() {
		if (this.callback != null) {
			// Relies on onStart or onData having created the buffer first.
			this.callback.onReceived(buffer.toByteArray());
			// The buffer is closed here only when a callback exists.
			closeBuffer();
		}
	}

	@Override
	public final boolean onStart(long length) {
		this.buffer = new ByteArrayOutputStream();
		this.totalLength = length;
		return true;
	}

	@Override
	public final boolean onData(byte[] data, int length) {
		if (this.buffer == null) {
			this.buffer = new ByteArrayOutputStream();
		}
		// The stream keeps its own copy of the bytes, which matters because HttpDownloader reuses
		// its read array for the next chunk.
		this.buffer.write(data, 0, length);
		this.receivedLength += length;
		return true;
	}

	@Override
	public final void onError() {
		closeBuffer();
	}

}
