package com.selranex.http;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.protocol.HttpContext;

/**
 * AUth Interceptor
 * 
 * 认证拦截器
 * 
 */
final class AuthInterceptor implements HttpRequestInterceptor {

	/**
	 * Sends Basic credentials preemptively, without waiting for a 401 challenge, when the provider
	 * has credentials for the target host and port.
	 */
	public final void process(HttpRequest request, HttpContext context) {
		// Get the AuthState
		AuthState authState = (AuthState) context
				.getAttribute("http.auth.target-scope");

		// Get provider
		CredentialsProvider credsProvider = (CredentialsProvider) context
				.getAttribute("http.auth.credentials-provider");

		// Get hostName and port from context
		HttpHost targetHost = (HttpHost) context.getAttribute("http.target_host");

		// If not auth scheme has been initialized yet
		if (authState.getAuthScheme() == null) {
			// Obtain credential from the provider
			Credentials creds = credsProvider.getCredentials(new AuthScope(
					targetHost.getHostName(), targetHost.getPort()));
			// Without credentials the scheme stays unset, and the request goes out
			// unauthenticated.
			if (creds != null) {
				// Create a basic auth scheme and set the credential
				authState.setAuthScheme(new BasicScheme());
				authState.setCredentials(creds);
			}
		}
	}
}
