/*
 * Loads pages of Prog items for the caller's RequestListener. requestProgs builds the request
 * through RadioApi.getRedHeartListRequest, registers this singleton as its task listener and keys
 * the caller's listener by the request in callbacks before executing it. onFinish parses paging
 * fields and the program list, reports onProgress(0, ...) or onProgress(2), and removes the entry;
 * onStart2 is empty, so callers never receive onStart.
 */
package com.valrorel.loader;

import com.selranex.settings.DeviceUtils;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskCache;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskResult;
import com.selranex.http.HttpResult;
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

public final class ProgListLoader implements TaskListener {
    /**
     * Maps each in-flight request to its listener; entries live from requestProgs until the end of
     * onFinish.
     */
    Map<HttpRequestTask, RequestListener> callbacks = new HashMap<>();
    private static ProgListLoader instance = null;

    @Override
    public final void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
        RequestListener listener = this.callbacks.get(task);
        JSONObject json = ResponseParser.parseResult(httpResult);
        if (json != null) {
            try {
                int nextPage;
                // This response uses capitalized keys (NextPage, PreviousPage, HaveNext, List),
                // unlike the lowercase keys read by the other list loaders; missing paging keys
                // default to -1, and HaveNext is true only for the value 1.
                if (json.has("NextPage")) {
                    nextPage = json.getInt("NextPage");
                } else {
                    nextPage = -1;
                }

                int previousPage;
                if (json.has("PreviousPage")) {
                    previousPage = json.getInt("PreviousPage");
                } else {
                    previousPage = -1;
                }

                boolean haveNext;
                if (json.has("HaveNext")) {
                    if (json.getInt("HaveNext") == 1) {
                        haveNext = true;
                    } else {
                        haveNext = false;
                    }
                } else {
                    haveNext = false;
                }

                // progs is non-null only when the body has a List object holding a Content array,
                // and items Prog.fromJson rejects are skipped; for example
                // {"NextPage":2,"HaveNext":1} reports onProgress(0, 2, -1, true, null).
                List progs = null;
                if (json.has("List")) {
                    JSONObject listObject = json.getJSONObject("List");
                    if (listObject.has("Content")) {
                        JSONArray content = listObject.getJSONArray("Content");
                        progs = new ArrayList();

                        for (int i = 0; i < content.length(); ++i) {
                            JSONObject progJson = content.getJSONObject(i);
                            Prog prog = new Prog();
                            if (prog.fromJson(progJson)) {
                                progs.add(prog);
                            }
                        }
                    }
                }

                if (listener != null) {
                    listener.onProgress(0, nextPage, previousPage, haveNext, progs);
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

    public final void requestProgs(int page, RequestListener listener) {
        // Without network the listener gets onProgress(1) and nothing is requested.
        if (DeviceUtils.isNetworkAvailable()) {
            HttpRequestTask request = RadioApi.getInstance().getRedHeartListRequest(page);
            request.setListener(this);
            this.callbacks.put(request, listener);
            request.execute(new TaskCache[0]);
        } else {
            listener.onProgress(1);
        }

    }

    public static ProgListLoader getInstance() {
        if (instance == null) {
            instance = new ProgListLoader();
        }

        return instance;
    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onStart2(CancellableTask task) {
    }
}
