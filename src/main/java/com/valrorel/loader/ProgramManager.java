/*
 * Fetches program lists and hands them to caller listeners with a status: 0 with data, 1 when
 * offline, 2 on failure. loadPrograms gives each request its own ProgramPageCallback.
 * loadColumnPrograms and loadProgramsPage route through this singleton's onFinish, which tells
 * them apart by the map holding the task: pendingCallbacks with pendingColumns for column info,
 * pendingPageCallbacks for download-all pages. onFinish clears the task from both maps once it has
 * reported.
 */
package com.valrorel.loader;

import com.selranex.settings.DeviceUtils;
import com.selranex.http.HttpResult;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskResult;
import com.valrorel.api.RadioApi;
import com.valrorel.domain.Column;
import com.valrorel.domain.Prog;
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

/**
 * Data Proxy point for getting column info(contents and title), columnInfo,
 * ProgramInfo.
 */

public final class ProgramManager implements TaskListener {

  private static ProgramManager instance = null;

  public static ProgramManager getInstance() {
    if (instance == null) {
        instance = new ProgramManager();
    }
    return instance;
  }

  /**
   * Column-info requests, paired with pendingColumns under the same task key.
   */
  Map<HttpRequestTask, RequestListener> pendingCallbacks = new HashMap<HttpRequestTask, RequestListener>();
  /**
   * Download-all page requests from loadProgramsPage, handled by the second branch of onFinish.
   */
  Map<HttpRequestTask, RequestListener> pendingPageCallbacks = new HashMap<HttpRequestTask, RequestListener>();
  /**
   * The caller's Column for each column-info request, filled in from the response and used to tag
   * its programs.
   */
  Map<HttpRequestTask, Column> pendingColumns = new HashMap<HttpRequestTask, Column>();

  /**
   * load one page of a column's programs.
   */
  public void loadPrograms(int moudleId, int columnId, int page, RequestListener callBack) {
	  // No map entry here: the ProgramPageCallback carries the listener and ids itself, so this
	  // object's onStart2 and onFinish never see this task.
	  boolean isNetWorkConnect = DeviceUtils.isNetworkAvailable();
    if (isNetWorkConnect) {
      HttpRequestTask httpTask = RadioApi.getInstance().getColumnProgramRequest(moudleId, columnId, page);
      httpTask.setListener(new ProgramPageCallback(this, callBack, moudleId, columnId));
      httpTask.execute();

    } else {
      callBack.onProgress(1);
    }
  }

  public void loadProgramsPage(int moduleId,int page,RequestListener callback){
	  boolean isNetWorkConnect = DeviceUtils.isNetworkAvailable();
	    if (isNetWorkConnect) {
	        HttpRequestTask httpTask = RadioApi.getInstance().downloadAllRequest(moduleId,page);
	        httpTask.setListener(this);
	        // Stored only in pendingPageCallbacks, which routes the response to the download-all
	        // branch of onFinish.
	        pendingPageCallbacks.put(httpTask, callback);
	        httpTask.execute();

	      }else {
	        callback.onProgress(1);
	      }
  }

  /**
   * load the comlumns.
   *
   */
  public void loadColumnPrograms(Column column, RequestListener callBack) {
    boolean isNetWorkConnect = DeviceUtils.isNetworkAvailable();
    if (isNetWorkConnect) {
      // The column must already carry moduleId, id and fragmentId; the same object is stored below
      // and later updated in place by parseJson.
      HttpRequestTask httpTask = RadioApi.getInstance().getColumnInfoRequest(column.moduleId, column.id,
          column.fragmentId);
      httpTask.setListener(this);
      pendingCallbacks.put(httpTask, callBack);
      pendingColumns.put(httpTask, column);
      httpTask.execute();
    } else {
      callBack.onProgress(1);
    }

  }

  @Override
  public void onStart2(CancellableTask cancellableTask) {
    // Each task is put into only one of the two maps, so at most one onStart fires per task.
    RequestListener callback = this.pendingCallbacks.get(cancellableTask);
    if (callback != null) {
      callback.onStart();
    }
    RequestListener callback2 = this.pendingPageCallbacks.get(cancellableTask);
    if (callback2 != null) {
      callback2.onStart();
    }
  }

  @Override
  public void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
    RequestListener callback = pendingCallbacks.get(task);
    RequestListener callback2 = pendingPageCallbacks.get(task);
    JSONObject jsonObj = ResponseParser.parseResult(httpResult);
    if (jsonObj != null) {

      List<Prog> programs = null;
      try {
		  // 单个节目
		  if (callback != null) {
			// Never null here, because loadColumnPrograms stores the column together with the
			// callback; parseJson changes the caller's own Column object.
			Column retColumn = pendingColumns.get(task);
			retColumn.parseJson(jsonObj);
			
			// Both pages stay -1 when the response omits them; a last page with no NextPage key
			// reports nextPage -1.
			int previousPage = -1;
			int nextPage = -1;
			if (jsonObj.has("PreviousPage")) {
				previousPage = jsonObj.getInt("PreviousPage");
			}
			if (jsonObj.has("NextPage")) {
				nextPage = jsonObj.getInt("NextPage");
			}
			// programs stays null when ProgramsList or its Program array is missing, and the
			// callback still gets status 0.
			if (jsonObj.has("ProgramsList")) {
				JSONObject ProgramsList = jsonObj.getJSONObject("ProgramsList");
				if (ProgramsList.has("Program")) {
					JSONArray programsJson = ProgramsList
							.getJSONArray("Program");
					programs = new ArrayList<Prog>();
					for (int i = 0; i < programsJson.length(); i++) {
						JSONObject jsobj = programsJson.getJSONObject(i);
						Prog program = new Prog();
						if (program.fromJson(jsobj)) {
							// Each program is tagged with the id and module id of the column it
							// came from.
							program.columnId = retColumn.id;
							program.moudleId = retColumn.moduleId;
							programs.add(program);
						}
					}
				}

			}
			callback.onProgress(0, programs, nextPage,
					previousPage);
		} else if (callback2 != null) {// 批量下载的节目
			// Here ProgramsList is itself an array, not the object wrapping a Program array as in
			// the column branch, and programs get no ids.
			if (jsonObj.has("ProgramsList")) {
				JSONArray ProgramsList = jsonObj.getJSONArray("ProgramsList");
				programs = new ArrayList<Prog>();
				for (int i = 0; i < ProgramsList.length(); i++) {
					JSONObject cObj = ProgramsList.getJSONObject(i);
					Prog program = new Prog();
					if (program.fromJson(cObj)) {
						programs.add(program);
					}
				}
			}
			callback2.onProgress(0, programs);
		}

      } catch (JSONException e) {
        // A JSONException part-way drops the partial list; only the one registered listener gets
        // status 2.
        e.printStackTrace();
        if (callback != null) {
          callback.onProgress(2);
        } else if (callback2 != null) {
          callback2.onProgress(2);
        }
      }
    } else {
      if (callback != null) {
        callback.onProgress(2);

      } else if (callback2 != null) {
        callback2.onProgress(2);
      }
    }
    // Both removes are needed because the task may be in either map; removing an absent key
    // changes nothing.
    pendingCallbacks.remove(task);
    pendingPageCallbacks.remove(task);
  }

  @Override
  public void onDone() {

  }



}
