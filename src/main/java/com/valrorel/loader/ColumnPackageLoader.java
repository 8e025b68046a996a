/*
 * Runs keyword searches and splits each result page into three lists by unit type before handing
 * them to the caller's RequestListener. search builds the request through RadioApi, registers this
 * singleton as its task listener and stores the caller's listener in callbacks under that request
 * before executing it. onStart2 forwards onStart to that listener, and onFinish parses counts,
 * paging and units, reports them with onProgress(0, ...) or onProgress(2), and then removes the
 * entry.
 */
package com.valrorel.loader;

import com.selranex.settings.DeviceUtils;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskCache;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskResult;
import com.selranex.http.HttpResult;
import com.valrorel.domain.Column;
import com.valrorel.domain.ModuleData;
import com.valrorel.domain.Prog;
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
 * 搜索结果加载器
 */
public final class ColumnPackageLoader implements TaskListener {
    /**
     * One listener per in-flight search, keyed by the request task so concurrent searches report
     * to their own callers.
     */
    Map<HttpRequestTask, RequestListener> callbacks = new HashMap<>();
    private static ColumnPackageLoader instance = null;

    @Override
    public final void onDone() {
    }

    @Override
    public final void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
        RequestListener listener = this.callbacks.get(task);
        JSONObject json = ResponseParser.parseResult(httpResult);
        if (json != null) {
            try {
                int matches;
                // Defaults when keys are absent: matches 0, previousPage -1, nextPage -1 and
                // haveNext false; only a haveNext value of exactly 1 counts as true.
                if (json.has("matches")) {
                    matches = json.getInt("matches");
                } else {
                    matches = 0;
                }

                int previousPage;
                if (json.has("previousPage")) {
                    previousPage = json.getInt("previousPage");
                } else {
                    previousPage = -1;
                }

                int nextPage;
                if (json.has("nextPage")) {
                    nextPage = json.getInt("nextPage");
                } else {
                    nextPage = -1;
                }

                boolean haveNext;
                if (json.has("haveNext")) {
                    if (json.getInt("haveNext") == 1) {
                        haveNext = true;
                    } else {
                        haveNext = false;
                    }
                } else {
                    haveNext = false;
                }

                List packages;
                List columns;
                List progs;
                // Either all three lists are null, when there is no units key, or all three are
                // non-null and possibly empty.
                if (json.has("units")) {
                    JSONArray units = json.getJSONArray("units");
                    packages = new ArrayList();
                    columns = new ArrayList();
                    progs = new ArrayList();
                    for (int i = 0; i < units.length(); ++i) {
                        JSONObject unit = units.getJSONObject(i);
                        // Units are sorted by their type code: 10000 is read as ModuleData from
                        // its nested packageInfo, 20000 as a Column and 30000 as a Prog from the
                        // unit itself. Units with no type, another type, no packageInfo, or data
                        // the parser rejects are dropped.
                        if (unit.has("type")) {
                            int type = unit.getInt("type");
                            if (10000 == type) {
                                if (unit.has("packageInfo")) {
                                    JSONObject packageInfo = unit.getJSONObject("packageInfo");
                                    ModuleData moduleData = new ModuleData();
                                    if (moduleData.fromJson(packageInfo)) {
                                        packages.add(moduleData);
                                    }
                                }
                            } else if (20000 == type) {
                                Column column = new Column();
                                if (column.parseJson(unit)) {
                                    columns.add(column);
                                }
                            } else if (30000 == type) {
                                Prog prog = new Prog();
                                if (prog.fromJson(unit)) {
                                    progs.add(prog);
                                }
                            }
                        }
                    }
                } else {
                    progs = null;
                    columns = null;
                    packages = null;
                }
                // Arguments follow in this order: matches, nextPage, previousPage, haveNext,
                // packages, columns, progs; for example a body of only {"matches":4} reports 4,
                // -1, -1, false, null, null, null.
                if (listener != null) {
                    listener.onProgress(0, matches, nextPage, previousPage, haveNext, packages,
                            columns, progs);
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

    @Override
    public final void onStart2(CancellableTask task) {
        RequestListener listener = this.callbacks.get(task);
        if (listener != null) {
            listener.onStart();
        }

    }

    public final void search(String keyword, int page, RequestListener listener) {
        // With no network the listener gets onProgress(1) and no request is sent.
        if (DeviceUtils.isNetworkAvailable()) {
            HttpRequestTask request = RadioApi.getInstance().searchRequest(keyword, page);
            request.setListener(this);
            this.callbacks.put(request, listener);
            request.execute(new TaskCache[0]);
        } else {
            listener.onProgress(1);
        }

    }

    public static ColumnPackageLoader getInstance() {
        if (instance == null) {
            instance = new ColumnPackageLoader();
        }

        return instance;
    }
}
