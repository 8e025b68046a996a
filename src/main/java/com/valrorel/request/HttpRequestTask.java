package com.valrorel.request;

import com.selranex.http.HttpResult;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskResult;
import com.selranex.task.TrafficApi;
import com.valrorel.util.ApiUrlBuilder;
import com.galradex.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class HttpRequestTask extends CancellableTask {

	public static int MODE_POST = 0x0003;
	public static int MODE_GET = 0x0004;
	protected String url;
	protected List<BasicNameValuePair> params;
	protected HttpResult response;
	private File file;
	private String encoding;
	Object tag;

	/**
	 * GET folds params into the url and sets params to null, which makes compute() use get(). POST
	 * keeps the common params plus the caller's params non-null, which makes compute() post them.
	 */
	public HttpRequestTask(String url, ArrayList<BasicNameValuePair> params, int type) {
		if (type == MODE_POST) {
			List<BasicNameValuePair> commonParams = new ArrayList<BasicNameValuePair>(ApiUrlBuilder.buildCommonParams());
			if (params != null)
				commonParams.addAll(params);
			this.url = url;
			this.params = commonParams;
		} else if (type == MODE_GET) {
			this.url = ApiUrlBuilder.buildUrl(url, params);
			this.params = null;
		}
	}

	@Override
	protected final TaskResult compute() {
		Logger.log("httpRequest: " + url + ",mParams: " + params);
		try {
			// An attached file takes priority over the other paths. Otherwise non-null params
			// select post and null params select get.
			if (file != null)
				response = TrafficApi.getInstance().getHttpClient().execute(url, params, encoding, file, "POST");
			else if (params != null)
				response = TrafficApi.getInstance().getHttpClient().post(url, params);
			else
				response = TrafficApi.getInstance().getHttpClient().get(url);
		} catch (Exception ex) {
			// On failure response stays null, and the listener hears the error with it.
			return TaskResult.HPPT_ERROR;
		}
		response.setUrl(url);
		// The url and tag travel with the response so one listener can tell its requests apart.
		response.setTag(tag);
		return TaskResult.OK;
	}

	@Override
	protected final void deliverResult(TaskResult result) {
		super.deliverResult(result);
		if (listener != null) {
			listener.onFinish(this, result, response);
		}
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPreExecute() {
		// Runs before compute(), so the listener sees the start before any network call.
		if (listener != null)
			listener.onStart2(this);
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}
}
