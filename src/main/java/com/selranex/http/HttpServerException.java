package com.selranex.http;

/**
 * Signals that the server returns an error.
 * 
 */
public class HttpServerException extends HttpException {

	private static final long serialVersionUID = 1;

	/**
	 * Server-side error that keeps the status code passed to HttpException.
	 */
	public HttpServerException(String s, int statusCode) {
		super(s, statusCode);
	}

}
