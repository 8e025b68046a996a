/*
 * Turns a gzip-compressed response body into readable data by first copying the whole compressed
 * entity into memory and then returning a GZIPInputStream over that in-memory copy.
 */
package com.selranex.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Gzip Response Entity
 * 
 */
final class GzipResponseEntity extends HttpEntityWrapper {

	/**
	 * Stays -1 until getContent has run, then holds the number of buffered compressed bytes.
	 */
	long decodedLength = -1L;

	/**
	 * Creates a new auto gzip decompressing HttpEntity wrapping the specified entity.
	 * 
	 * @param wrapped
	 *            the HttpEntity to wrap
	 */
	public GzipResponseEntity(HttpEntity wrapped) {
		super(wrapped);
	}

	@Override
	public final InputStream getContent() throws IOException {
		InputStream localInputStream = wrappedEntity.getContent();
		int i = 0;
		byte[] arrayOfByte = new byte[1024];
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		while (true) {
			i = localInputStream.read(arrayOfByte);
			if (i == -1) {
				break;
			}
			localByteArrayOutputStream.write(arrayOfByte, 0, i);
		}
		byte[] arrayOfByte2 = localByteArrayOutputStream.toByteArray();
		// This is the size of the still-compressed data, and it is what getContentLength reports.
		decodedLength = arrayOfByte2.length;
		ByteArrayInputStream arrayOfByteArrayInputStream = new ByteArrayInputStream(
				arrayOfByte2);
		// GZIPInputStream reads the gzip header as soon as it is built, so a body that is not gzip
		// fails here with an IOException.
		return new GZIPInputStream(arrayOfByteArrayInputStream);
	}

	@Override
	public final long getContentLength() {
		return decodedLength;
	}
}
