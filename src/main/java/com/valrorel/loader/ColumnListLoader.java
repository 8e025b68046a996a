/*
 * Fetches a page of sub-class columns and reports the parsed result to the caller's
 * RequestListener. requestColumns builds the request through RadioApi, registers this singleton as
 * its task listener and stores the caller's listener in callbacks keyed by the request before
 * executing it, so onStart2 and onFinish can find it. onFinish parses the body into Column objects
 * plus paging fields, reports them, and then removes the entry.
 */
package com.valrorel.loader;

import com.selranex.settings.DeviceUtils;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskCache;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskResult;
import com.selranex.http.HttpResult;
import com.valrorel.domain.Column;
import com.valrorel.api.RadioApi;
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
 * 列表
 */
public final class ColumnListLoader implements TaskListener {
    /**
     * Holds one caller listener per in-flight request; entries are added in requestColumns and
     * removed at the end of onFinish.
     */
    Map<HttpRequestTask, RequestListener> callbacks = new HashMap<>();
    private static ColumnListLoader instance = null;

    @Override
    public final void onStart2(CancellableTask task) {
        RequestListener listener = this.callbacks.get(task);
        if (listener != null) {
            listener.onStart();
        }

    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
        RequestListener listener = this.callbacks.get(task);
        JSONObject json = ResponseParser.parseResult(httpResult);
        if (json != null) {
            try {
                // columns stays null when the body has no columnList key, and entries that
                // Column.parseJson rejects are skipped, so the list can be shorter than the array.
                List columns = null;
                boolean haveNext;
                if (json.has("columnList")) {
                    JSONArray columnArray = json.getJSONArray("columnList");
                    columns = new ArrayList();

                    for (int i = 0; i < columnArray.length(); ++i) {
                        JSONObject columnJson = columnArray.getJSONObject(i);
                        Column column = new Column();
                        if (column.parseJson(columnJson)) {
                            columns.add(column);
                        }
                    }
                }

                // Missing keys fall back to haveNext false, nextPage 0 and previousPage -1; for
                // example a body of {"haveNext":1,"nextPage":3} reports onProgress(0, null, true,
                // 3, -1).
                if (json.has("haveNext")) {
                    if (json.getInt("haveNext") == 1) {
                        haveNext = true;
                    } else {
                        haveNext = false;
                    }
                } else {
                    haveNext = false;
                }

                int nextPage;
                if (json.has("nextPage")) {
                    nextPage = json.getInt("nextPage");
                } else {
                    nextPage = 0;
                }

                int previousPage;
                if (json.has("previousPage")) {
                    previousPage = json.getInt("previousPage");
                } else {
                    previousPage = -1;
                }

                if (listener != null) {
                    listener.onProgress(0, columns, haveNext, nextPage, previousPage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onProgress(2);
                }
            }
        } else if (listener != null) {
            listener.onProgress(2);
        }

        this.callbacks.remove(task);
    }

    public final void requestColumns(int classId, int page, int pageSize, RequestListener listener) {
        // Without network no request is made and the listener gets onProgress(1) at once.
        if (DeviceUtils.isNetworkAvailable()) {
            HttpRequestTask request = RadioApi.getInstance().getSubClassListRequest(classId, page, pageSize);
            request.setListener(this);
            this.callbacks.put(request, listener);
            request.execute(new TaskCache[0]);
        } else {
            listener.onProgress(1);
        }

    }

    /**
     * Lazily created singleton; the same instance and callbacks map serve every caller.
     */
    public static ColumnListLoader getInstance() {
        if (instance == null) {
            instance = new ColumnListLoader();
        }

        return instance;
    }
}
