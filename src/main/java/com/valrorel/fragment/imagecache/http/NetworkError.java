package com.valrorel.fragment.imagecache.http;

/**
 * Outcome of an image download.
 */
public enum NetworkError {
	SUCCESS, CANCEL, FAIL_CONNECT_TIMEOUT, FAIL_IO_ERROR, FAIL_NOT_FOUND, FAIL_UNKNOWN
}
