package com.solvezo.weizhangchaxun.common;

/**
 * A failed request: the status is an HTTP status, a local code (1101 timeout, 1102 IO, 1110
 * protocol, 2011 URI syntax, 2020 JSON) or the server's status. The message, when given, is the
 * server's own text; otherwise ResourceBook looks the status up in code_book.
 */
public class WeiZhangException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int statusCode;
	private final String errorMessage;

	public WeiZhangException(int status) {
		this(status, null);
	}

	public WeiZhangException(int status, String message) {
		super("status " + status + (message == null ? "" : ": " + message));
		statusCode = status;
		errorMessage = message;
	}

	public final int getStatusCode() {
		return statusCode;
	}

	public final String getErrorMessage() {
		return errorMessage;
	}
}
