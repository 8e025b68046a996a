/*
 * Listens for one page of a column's programs and is created by ProgramManager.loadPrograms with
 * the caller's listener and the module and column ids. A start is passed on to onStart. On finish
 * it parses the top-level Program array, tags each program with the stored ids and reports
 * onProgress(0, programs, nextPage). A null response or a JSONException falls through to
 * onProgress(2).
 */
package com.valrorel.loader;

import com.selranex.http.HttpResult;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;
import com.valrorel.domain.Prog;
import com.valrorel.request.RequestListener;
import com.valrorel.response.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当第一次获取到节目列表后回来执行的回调函数
 * <p>
 * 
 */
final class ProgramPageCallback extends TaskListenerAdapter {

  final ProgramManager manager;
  private final RequestListener callback;
  private final int moduleId;
  private final int columnId;

  ProgramPageCallback(ProgramManager owner, RequestListener callback, int moduleId, int columnId) {
    manager = owner;
    this.callback = callback;
    this.moduleId = moduleId;
    this.columnId = columnId;
  }

  @Override
  public void onStart2(CancellableTask task) {
    super.onStart2(task);
    callback.onStart();
  }

  @Override
  public void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
    super.onFinish(task, result, httpResult);
    JSONObject json = ResponseParser.parseResult(httpResult);
    if (json != null) {
      List<Prog> programs = null;
      try {
        // -1 when the response has no NextPage; programs stays null when it has no Program array.
        int nextPage = -1;
        if (json.has("NextPage")) {
          nextPage = json.getInt("NextPage");
        }

        if (json.has("Program")) {
          JSONArray programsJson = json.getJSONArray("Program");
          programs = new ArrayList<Prog>();
          for (int i = 0; i < programsJson.length(); i++) {
            JSONObject jsobj = programsJson.getJSONObject(i);
            Prog program = new Prog();
            if (program.fromJson(jsobj)) {
              program.moudleId = moduleId;
              program.columnId = columnId;
              programs.add(program);
            }
          }
        }
        callback.onProgress(0, programs,nextPage);
        // This return skips the shared failure report below, which only null responses and
        // JSONException reach.
        return;
      } catch (JSONException e) {
        e.printStackTrace();
      } 
    } 
    callback.onProgress(2);
  }

}
