package com.selranex.http;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * Apache HttpClient 封装: GET/POST/文件上传, gzip 解压, 重试与认证拦截.
 */
@SuppressWarnings("deprecation")
public class HttpClient2 {

	private static final int CONNECTION_TIMEOUT = 20 * 1000;
	private static final int SOCKET_TIMEOUT = 30 * 1000;

	private final DefaultHttpClient httpClient;

	public HttpClient2() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);

		httpClient = new DefaultHttpClient(manager, params);
		httpClient.addRequestInterceptor(new AuthInterceptor(), 0);
		httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
			public void process(HttpRequest request, HttpContext context) {
				if (!request.containsHeader("Accept-Encoding")) {
					request.addHeader("Accept-Encoding", "gzip");
				}
			}
		});
		httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
			public void process(HttpResponse response, HttpContext context) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					Header encoding = entity.getContentEncoding();
					if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
						response.setEntity(new GzipResponseEntity(entity));
					}
				}
			}
		});
		httpClient.setHttpRequestRetryHandler(new RetryPolicy());
	}

	public HttpResult request(String url) throws HttpException {
		return get(url);
	}

	public HttpResult request(String url, List<BasicNameValuePair> params) throws HttpException {
		return post(url, params);
	}

	public HttpResult request(String url, List<BasicNameValuePair> params, String fileField, File file,
			String method) throws HttpException {
		return execute(url, params, fileField, file, method);
	}

	public HttpResult get(String url) throws HttpException {
		return send(new HttpGet(url));
	}

	public HttpResult post(String url, List<BasicNameValuePair> params) throws HttpException {
		return execute(url, params, null, null, "POST");
	}

	/**
	 * With "GET" the params go into the query string; otherwise they are posted, as a multipart
	 * form when a file is given (under fileField, "file" when that is null).
	 */
	public HttpResult execute(String url, List<BasicNameValuePair> params, String fileField, File file,
			String method) throws HttpException {
		if ("GET".equalsIgnoreCase(method)) {
			if (params != null && params.size() > 0) {
				url = url + (url.indexOf('?') < 0 ? "?" : "&") + URLEncodedUtils.format(params, HTTP.UTF_8);
			}
			return send(new HttpGet(url));
		}
		HttpPost post = new HttpPost(url);
		if (file != null) {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.setCharset(Charset.forName(HTTP.UTF_8));
			ContentType text = ContentType.create("text/plain", Charset.forName(HTTP.UTF_8));
			if (params != null) {
				for (BasicNameValuePair pair : params) {
					if (pair.getValue() != null) {
						builder.addTextBody(pair.getName(), pair.getValue(), text);
					}
				}
			}
			builder.addBinaryBody(fileField != null ? fileField : "file", file,
					ContentType.APPLICATION_OCTET_STREAM, file.getName());
			post.setEntity(builder.build());
		} else if (params != null) {
			try {
				post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
				throw new HttpException(e.getMessage(), e);
			}
		}
		return send(post);
	}

	/** The reply as it comes, whatever its status. */
	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return httpClient.execute(request);
	}

	private HttpResult send(HttpUriRequest request) throws HttpException {
		HttpResponse response;
		try {
			response = httpClient.execute(request);
		} catch (IOException e) {
			request.abort();
			throw new HttpException(e.getMessage(), e);
		} catch (RuntimeException e) {
			request.abort();
			throw new HttpException(e.getMessage(), e);
		}
		int status = response.getStatusLine().getStatusCode();
		if (status == HttpStatus.SC_OK) {
			// A body no listener reads would keep its pooled connection (two per host) for good:
			// a small one is read at once, which hands the connection back.
			HttpEntity entity = response.getEntity();
			if (entity != null && entity.getContentLength() >= 0 && entity.getContentLength() < 1024 * 1024) {
				try {
					response.setEntity(new BufferedHttpEntity(entity));
				} catch (IOException e) {
					request.abort();
					throw new HttpException(e.getMessage(), e);
				}
			}
			return new HttpResult(response);
		}
		String message = response.getStatusLine().toString() + " " + request.getURI();
		request.abort();
		if (status == HttpStatus.SC_UNAUTHORIZED) {
			throw new HttpAuthException(message, status);
		}
		if (status == HttpStatus.SC_BAD_REQUEST || status == HttpStatus.SC_FORBIDDEN
				|| status == HttpStatus.SC_NOT_FOUND) {
			throw new HttpRefusedException(message, status);
		}
		if (status >= 500) {
			throw new HttpServerException(message, status);
		}
		throw new HttpException(message, status);
	}
}
