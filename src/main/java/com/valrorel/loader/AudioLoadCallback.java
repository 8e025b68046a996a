/*
 * Handles a finished audio request whose result goes into an AudioHolder rather than to a
 * listener. On a successful parse it updates PlaybackManager.location, stores the audio in the
 * holder, prepares it through the static prepareAudio and then has the manager notify about it.
 */
package com.valrorel.loader;

import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;
import com.selranex.http.HttpResult;
import com.valrorel.domain.AudioHolder;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.response.ResponseParser;

import org.json.JSONObject;

final class AudioLoadCallback extends TaskListenerAdapter {
    private final AudioHolder holder;
    final PlaybackManager manager;

    AudioLoadCallback(PlaybackManager manager, AudioHolder holder) {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public final void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
        super.onFinish(task, result, httpResult);
        JSONObject json = ResponseParser.parseResult(httpResult);
        if (json != null) {
            KaoLaAudio audio = new KaoLaAudio();
            // If the body is unreadable or parseJson fails, nothing is stored or notified and no
            // error is reported.
            if (audio.parseJson(json)) {
                this.manager.location = audio.getLocation();
                this.holder.setAudio(audio);
                PlaybackManager.prepareAudio(audio);
                this.manager.notifyAudio(audio);
            }
        }

    }
}
