/*
 * Refusal raised when a request fails user authentication, carrying its status code.
 */
package com.selranex.http;

/**
 * 用户验证异常
 * 
 */
public class HttpAuthException extends HttpRefusedException {

	private static final long serialVersionUID = 4206324519931063593L;

	public HttpAuthException(String s, int status) {
		super(s, status);
	}

}
