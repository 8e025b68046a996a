/*
 * Listens for the end of the channel-list request, unwraps the response through ResponseParser
 * and, when that yields a result object, rebuilds ChannelManager's channel map and marks it
 * loaded.
 */
package com.valrorel.loader;

import com.selranex.http.HttpResult;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;
import com.valrorel.response.ResponseParser;

import org.json.JSONObject;

final class ChannelCallback extends TaskListenerAdapter {

  @Override
  public void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
    super.onFinish(task, result, httpResult);
    JSONObject json = ResponseParser.parseResult(httpResult);
    if (json != null) {
      ChannelManager.updateChannels(json);
      ChannelManager.loaded = true;
    }
  }

}
