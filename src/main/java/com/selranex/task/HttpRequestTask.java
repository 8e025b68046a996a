/*
 * Runs one HTTP request through the shared HttpClient2 from TrafficApi and passes the outcome to
 * the listener. The constructor appends the common parameters from ApiParams. compute picks a
 * multipart POST when a file was set, else a request with parameters, else the bare URL. It then
 * stamps url and tag on the HttpResult before deliverResult hands both the TaskResult and the
 * response on.
 */
package com.selranex.task;

import com.selranex.http.HttpResult;
import com.selranex.util.ApiParams;
import com.galradex.log.Logger;

import java.io.File;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * <b>使用方法</b>:<br>
 * 1.创建一个实例: new HttpRequestTask(url, params)<br>
 * <br>
 * HttpRequestTask已经自动添加公共请求参数<br>
 * 处理结果通过listener的onTaskResult()返回<br>
 */
public final class HttpRequestTask extends CancellableTask {
  /**
   * HTTP请求URL
   */
  protected String url;

  /**
   * HTTP请求参数
   */
  protected List<BasicNameValuePair> params;
  
  /**
   * Stays null if the request threw, so a listener must check the TaskResult before using it.
   */
  protected HttpResult response = null;

  Object tag;

  private File file;
  private String fileFieldName;

  /**
   * 使用默认的参数
   * 
   * @param url
   */
  public HttpRequestTask(String url) {
    this(url, null);
  }

  /**
   * 使用默认参数
   */
  public HttpRequestTask(String url, List<BasicNameValuePair> params) {
    List<BasicNameValuePair> commonParams = ApiParams.getCommonParams();
    if (params == null) {
      params = commonParams;
    } else {
      // The common parameters are added to the caller's own list, not to a copy.
      params.addAll(commonParams);
    }
    this.url = url;
    this.params = params;
  }

  @Override
  protected final TaskResult compute() {
    Logger.log("httpRequest " + this.url + "mParams" + this.params);
    
    try {
	    if(file != null) {
	    	response = TrafficApi.getInstance().getHttpClient().request(url, params, fileFieldName, file, "POST");
	    }else{
		    if (params != null) {
		    	response = TrafficApi.getInstance().getHttpClient().request(url, params);
		    } else {
		    	response = TrafficApi.getInstance().getHttpClient().request(url);
		    }
	    }
    } catch (Exception e) {
      // Any exception maps to HPPT_ERROR and skips setting url and tag on the response.
      return TaskResult.HPPT_ERROR;
    }
    response.setUrl(url);
    response.setTag(tag);
    return TaskResult.OK;
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected final void onProgressUpdate(Object... values) {
    super.onProgressUpdate(values);
  }

  @Override
  protected final void onCancelled() {
    super.onCancelled();
  }

  @Override
  protected final void deliverResult(TaskResult result) {
    super.deliverResult(result);
    if (listener != null) {
      listener.onFinish(this, result, response);
    }
  }
  
  /**
   * Must be called before the task runs for compute to take the upload path.
   */
  public final void setUploadFile(String formFieldName, File uploadFile) {
	  file = uploadFile;
	  fileFieldName = formFieldName;
  }
}
