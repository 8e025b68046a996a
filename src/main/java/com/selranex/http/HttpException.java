package com.selranex.http;

/**
 * Signals that an HTTP exception has occurred.
 * 
 */
public class HttpException extends Exception {

	/**
	 * The status code associated with this exception
	 */
	private int statusCode = -1;

	private static final long serialVersionUID = 1;

	/**
	 * Constructor
	 * 
	 * @param message
	 *            the detail message
	 */
	public HttpException(String message) {
		super(message);
	}

	/**
	 * statusCode stays -1 unless it is passed here, so -1 means no status was supplied.
	 */
	public HttpException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public HttpException(String string, Exception cause) {
		super(string, cause);
	}

}
