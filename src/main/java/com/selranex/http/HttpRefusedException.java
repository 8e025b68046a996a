package com.selranex.http;

/**
 * Signals that the server refused the request.
 * 
 */
public class HttpRefusedException extends HttpException {

	private static final long serialVersionUID = 1;

	private RefuseError mError;

	/**
	 * Server refusal with a status code; subclasses such as HttpAuthException narrow the cause.
	 */
	public HttpRefusedException(String s, int statusCode) {
		super(s, statusCode);
	}
}
