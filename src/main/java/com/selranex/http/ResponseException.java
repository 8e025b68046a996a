/*
 * HttpException that carries a message and its underlying cause, thrown when HttpResult cannot
 * read or parse a response.
 */
package com.selranex.http;

/**
 * ResponseException
 * 
 */
public class ResponseException extends HttpException {

	private static final long serialVersionUID = -9161304367990941666L;

	public ResponseException(String message, Exception cause) {
		super(message, cause);
	}
}
