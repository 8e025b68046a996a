/*
 * Outcome of one download; -1 marks a status or length not yet known.
 */
package com.valrorel.fragment.imagecache.http;

public final class DownloadResult {
	public NetworkError error;
	public int statusCode = -1;
	public long contentLength = -1L;
	public boolean success = false;

}
