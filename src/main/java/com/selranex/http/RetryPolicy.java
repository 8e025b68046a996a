package com.selranex.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * 自定义请求异常策略类
 * 
 */
final class RetryPolicy implements HttpRequestRetryHandler {
	/**
	 * Decides whether HttpClient resends a request after an IOException, judging by the attempt
	 * count, the exception type and whether the request carries a body.
	 */
	public final boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {

		// With a count of 3 or more it stops, so a request runs at most three times.
		if (executionCount >= 3) {
			return false;
		}

		if (exception instanceof NoHttpResponseException) {

			/*
			 * No Http Response, so try again
			 */

			return true;
		}

		if (exception instanceof SSLHandshakeException) {

			/*
			 * 
			 * Never retry, because SSL handshake exception generated
			 */
			return false;
		}
		HttpRequest request = (HttpRequest) context
				.getAttribute(ExecutionContext.HTTP_REQUEST);

		// Requests without an entity, such as GET, are retried. Requests with a body, such as
		// POST, are not, so they are never sent twice.
		boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
		return idempotent;
	}
}
