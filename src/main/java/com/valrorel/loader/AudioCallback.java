/*
 * Turns a finished audio request into a KaoLaAudio and reports it to the RequestListener that
 * PlaybackManager keeps for that task in requestListeners. A parsed audio updates the manager's
 * location and is passed on as onProgress(0, audio); a body ResponseParser can't read, or JSON
 * that parseJson rejects, gives onProgress(2).
 */
package com.valrorel.loader;

import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;
import com.selranex.http.HttpResult;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.request.RequestListener;
import com.valrorel.response.ResponseParser;

import org.json.JSONObject;

final class AudioCallback extends TaskListenerAdapter {
    final PlaybackManager manager;

    AudioCallback(PlaybackManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
        super.onFinish(task, result, httpResult);
        // The listener may be absent for this task, so each report below is guarded against null.
        RequestListener listener = (RequestListener)this.manager.requestListeners.get(task);
        JSONObject json = ResponseParser.parseResult(httpResult);
        if (json != null) {
            KaoLaAudio audio = new KaoLaAudio();
            if (audio.parseJson(json)) {
                this.manager.location = audio.getLocation();
                if (listener != null) {
                    listener.onProgress(0, audio);
                }
            } else if (listener != null) {
                listener.onProgress(2);
            }
        } else if (listener != null) {
            listener.onProgress(2);
        }

        // The task's entry is dropped after whichever outcome above, so finished tasks don't stay
        // in the map.
        this.manager.requestListeners.remove(task);
    }
}
