/*
 * Loads home-page data (tag headers, categories and banners) and hands it to per-request
 * listeners. loadByType starts a category-list request with this singleton as its listener and
 * stores the caller's RequestListener under that task in pendingCallbacks. onStart2 and onFinish
 * look the listener up by task, and onFinish removes the entry once it has reported. Results
 * arrive through onProgress with a status: 0 with the parsed lists, 1 when offline, 2 when the
 * response or its parsing fails.
 */
package com.valrorel.loader;

import com.selranex.http.HttpResult;
import com.selranex.settings.DeviceUtils;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskResult;
import com.valrorel.api.RadioApi;
import com.valrorel.domain.Banner;
import com.valrorel.domain.Category;
import com.valrorel.domain.TagInfo;
import com.valrorel.request.HttpRequestTask;
import com.valrorel.request.RequestListener;
import com.valrorel.response.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeDataManager implements TaskListener {
	
	 private static HomeDataManager instance = null;

	  /**
	   * Created on first call; later calls return the same instance, whose single pendingCallbacks
	   * map serves all requests.
	   */
	  public static HomeDataManager getInstance() {
	    if (instance == null) {
	      instance = new HomeDataManager();
	    }
	    return instance;
	  }

	  /**
	   * Each running request mapped to the caller's listener; entries are added in loadByType and
	   * removed at the end of onFinish.
	   */
	  Map<HttpRequestTask, RequestListener> pendingCallbacks = new HashMap<HttpRequestTask, RequestListener>();


	  /**
	   * Offline, the callback gets onProgress(1) at once and no request or map entry is created.
	   */
	  public void loadByType(int type, RequestListener callback) {
	    boolean isNetWorkConnect = DeviceUtils.isNetworkAvailable();
	    if (isNetWorkConnect) {
	      HttpRequestTask requestTask = RadioApi.getInstance().getCategoryListRequest(type);
	      requestTask.setListener(this);
	      // Registered before execute so that onStart2 can already find the listener.
	      pendingCallbacks.put(requestTask, callback);
	      requestTask.execute();
	    }else {
	      callback.onProgress(1);
	    }
	  }

	  public void loadAll(RequestListener callback) {
	    // Delegates with type -1; offline and result handling are the same as in loadByType.
	    loadByType(-1, callback);
	  }

	  @Override
	  public void onStart2(CancellableTask cancellableTask) {
	    RequestListener callback = this.pendingCallbacks.get(cancellableTask);
	    if (callback != null) {
	      callback.onStart();
	    }
	  }

	  @Override
	  public void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
	    // Null for a task never registered here; every callback use below is guarded against that.
	    RequestListener callback = pendingCallbacks.get(task);
	    JSONObject jsonObj = ResponseParser.parseResult(httpResult);
	    if (jsonObj != null) {
	      List<TagInfo> headers;
	      List<Category> defaultCategory;
	      List<Banner> banners;
	      try {
	        // Each of the three lists is null when its key is absent and otherwise holds only
	        // entries whose parse returned true, so it may be empty.
	        if (jsonObj.has("tags")) {
	          JSONArray headerArray = jsonObj.getJSONArray("tags");
	          headers = new ArrayList<TagInfo>();
	          for (int i = 0; i < headerArray.length(); i++) {
	            JSONObject obj = headerArray.getJSONObject(i);
	            TagInfo headerItem = new TagInfo();
	            if ( headerItem.fromJson(obj)) {
	              headers.add(headerItem);
	            }
	          }
	        }else {
	          headers = null;
	        }
	        
	        if (jsonObj.has("categorys")) {
	          JSONArray defaultProgramCategoryArray = jsonObj.getJSONArray("categorys");
	          defaultCategory = new ArrayList<Category>();
	          for (int i = 0; i < defaultProgramCategoryArray.length(); i++) {
	            JSONObject obj = defaultProgramCategoryArray.getJSONObject(i);
	            Category categoryItem = new Category();
	            if (categoryItem.parseJson(obj)) {
	              defaultCategory.add(categoryItem);
	            }
	          }
	        }else {
	          defaultCategory = null;
	        }
	        
	        if (jsonObj.has("banners")) {
	          JSONArray bannerArray = jsonObj.getJSONArray("banners");
	          banners = new ArrayList<Banner>();

	  		  for (int i = 0; i < bannerArray.length(); i++) {
	            JSONObject bannerJson = bannerArray.getJSONObject(i);
	            Banner banner = new Banner();
	            if (banner.parseJson(bannerJson)) {
	              banners.add(banner);
	            }
	          }
	        }else {
	          banners = null;
	        }
	        // Status 0 with all three lists, any of which may be null.
	        if (callback != null) {
	          callback.onProgress(0,headers,defaultCategory,banners);
	        }
	      } catch (JSONException e) {
	          // Any JSONException throws away the lists parsed so far and reports status 2
	          // instead.
	          e.printStackTrace();
	        if (callback != null) {
	          callback.onProgress(2);
	        }
	      }
	    } else {
	      // Null from ResponseParser covers a null result, a non-200 code and an unreadable body;
	      // all are reported as 2.
	      if (callback != null) {
	        callback.onProgress(2);
	      }
	    }

	    // Reached on every path, so a finished task never stays in the map.
	    pendingCallbacks.remove(task);
	  }
	  @Override
	  public void onDone() {


	  }

}
