/*
 * Downloads a URL through a shared Apache HttpClient, streams the body to a DownloadListener2 and
 * returns a DownloadResult. executeRequest calls onStart, then onData for each chunk, then
 * onComplete. Each handled failure goes through handleError, which calls onError and throws
 * CancelException so the outer catch ends the request. getClient builds the client lazily, and
 * shutdown2 drops it so the next download builds a new one.
 */
package com.valrorel.fragment.imagecache.http;

import com.valrorel.fragment.imagecache.http.exception.CancelException;
import com.valrorel.fragment.imagecache.http.exception.StatusCodeError;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpDownloader {

	private static HttpClient client = null;
	
	public static DownloadResult download(String url, DownloadListener2 listener) {
		return executeRequest(url, listener);
	}

	public static void shutdown2() {
		if (HttpDownloader.client != null) {
			HttpDownloader.client.getConnectionManager().shutdown();
			HttpDownloader.client = null;
		}
	}
	
	/**
	 * Always ends by throwing CancelException, so the code after each call only runs when the
	 * guarded step succeeded. A TimeoutException overrides any error code already set.
	 */
	private static void handleError(DownloadListener2 listener, DownloadResult result, Throwable error) throws CancelException {
		if ((error instanceof TimeoutException)) {
			result.error = NetworkError.FAIL_CONNECT_TIMEOUT;
		}
		if (listener != null) {
			listener.onError();
		}
		error.printStackTrace();
		throw new CancelException();
	}
	
	private static DownloadResult executeRequest(String url, DownloadListener2 listener) {
		DownloadResult result = new DownloadResult();
		InputStream is = null;
		result.error = NetworkError.SUCCESS;
		try {
			HttpGet req = new HttpGet(url);
			HttpClient httpclient = getClient();

			HttpResponse response = null;
			try {
				response = httpclient.execute(req);
			} catch (ClientProtocolException ex) {
				result.error = NetworkError.FAIL_UNKNOWN;
				handleError(listener, result, ex);
			} catch (IOException ex) {
				result.error = NetworkError.FAIL_IO_ERROR;
				handleError(listener, result, ex);
			} catch (Throwable t) {
				result.error = NetworkError.FAIL_CONNECT_TIMEOUT;
				handleError(listener, result, t);
			}

			// response is non-null here, because every failed execute leaves through handleError.
			int statusCode = response.getStatusLine().getStatusCode();
			result.statusCode = statusCode;
			// Only 200 and 206 are accepted. The request is aborted to release its connection
			// before the error is raised.
			if (statusCode != 200 && statusCode != 206) {
				result.error = NetworkError.FAIL_NOT_FOUND;
				req.abort();
				handleError(listener, result, new StatusCodeError(statusCode));
			}

			// success only means an accepted status arrived; it stays true even if reading the
			// body fails afterwards.
			result.success = true;
			HttpEntity e = response.getEntity();
			long length = e.getContentLength();
			result.contentLength = length;
			if (listener != null) {
				listener.onStart(length);
			}
			try {
				is = e.getContent();
			} catch (IllegalStateException ex) {
				result.error = NetworkError.FAIL_IO_ERROR;
				handleError(listener, result, ex);
			} catch (IOException ex) {
				result.error = NetworkError.FAIL_IO_ERROR;
				handleError(listener, result, ex);
			}

			int rc = 0;
			// The same 1024-byte array is reused for every read, so listeners must copy the data
			// before returning.
			byte[] buffer = new byte[1024];
			try {
				while ((rc = is.read(buffer, 0, buffer.length)) != -1) {
					if (listener != null) {
						listener.onData(buffer, rc);
					}
				}
			} catch (IOException ex) {
				result.error = NetworkError.FAIL_IO_ERROR;
				handleError(listener, result, ex);
			}
			if (listener != null) {
				listener.onComplete();
			}
		}catch (Throwable t) {
			// Each handled failure arrives as a CancelException, so its result returns with CANCEL
			// instead of the specific code set earlier. Any other throwable is reported to the
			// listener through handleError, whose own CancelException is caught and printed, and
			// the result keeps FAIL_UNKNOWN unless it was a timeout.
			result.error = NetworkError.CANCEL;
			if ((t instanceof CancelException)) {
				return result;
			}
			result.error = NetworkError.FAIL_UNKNOWN;
			try {
				handleError(listener, result, t);
			} catch (Throwable t1) {
				t1.printStackTrace();
			}
		} finally {
			// Closing in finally runs on success and failure alike.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ex) {
				}
			}
		}
		return result;
	}
	
	/**
	 * Synchronized so that concurrent workers build and share a single client. The settings are
	 * HTTP/1.1, UTF-8, up to 400 connections in total and per route, 6000 ms to obtain a pooled
	 * connection, 8000 ms connect and read timeouts, and http and https on ports 80 and 443.
	 * ThreadSafeClientConnManager lets the pool's threads use the client at the same time.
	 */
	private static synchronized HttpClient getClient() {
		if (HttpDownloader.client == null) {
			HttpParams localHttpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(localHttpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(localHttpParams, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(localHttpParams, true);
			HttpProtocolParams.setUserAgent(localHttpParams, "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
			ConnManagerParams.setMaxTotalConnections(localHttpParams, 400);
			ConnManagerParams.setTimeout(localHttpParams, 6000L);
			HttpConnectionParams.setConnectionTimeout(localHttpParams, 8000);
			HttpConnectionParams.setSoTimeout(localHttpParams, 8000);
			ConnPerRouteBean conPerRoute = new ConnPerRouteBean(400);
			ConnManagerParams.setMaxConnectionsPerRoute(localHttpParams, conPerRoute);
			SchemeRegistry localSchemeRegistry = new SchemeRegistry();
			localSchemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			localSchemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(localHttpParams, localSchemeRegistry);
			HttpDownloader.client = new DefaultHttpClient(manager, localHttpParams);

			// Sets the same 8000 ms timeouts again on the client's own parameters.
			HttpDownloader.client.getParams().setParameter("http.connection.timeout", 8000);
			HttpDownloader.client.getParams().setParameter("http.socket.timeout", 8000);
		}

		return HttpDownloader.client;
	}

}
