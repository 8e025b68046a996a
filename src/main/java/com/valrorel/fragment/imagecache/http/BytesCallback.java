/*
 * Receives a download's complete body as one byte array.
 */
package com.valrorel.fragment.imagecache.http;

public interface BytesCallback {
	
	public abstract void onReceived(byte[] bytes);

}
