/*
 * Handles responses to requests sent through PlaybackManager.startRequest. It sends code 1 when a
 * request starts. When a response parses into a program, it stores that program's location, sends
 * code 3, removes holders in the current queue that share the location, and plays the program.
 */
package com.valrorel.loader;

import com.selranex.http.HttpResult;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;
import com.valrorel.domain.AudioHolder;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.response.ResponseParser;

import org.json.JSONObject;

final class PlaybackTaskListener extends TaskListenerAdapter {
    final PlaybackManager manager;

    PlaybackTaskListener(PlaybackManager playbackManager) {
        super();
        manager = playbackManager;
    }

    @Override
    public final void onStart2(CancellableTask task) {
        manager.notifyError(1);
    }

    @Override
    public final void onFinish(CancellableTask task, TaskResult result,
                               HttpResult object) {
        // Nothing happens, and no code is sent, when parsing yields no object or parseJson returns
        // false.
        JSONObject item = ResponseParser.parseResult(object);
        if (item != null) {
            KaoLaAudio audio = new KaoLaAudio();
            if (audio.parseJson(item)) {
                manager.location = audio.getLocation();
                manager.notifyError(3);
                if (manager.channelQueues.containsKey(manager.currentChannel)
                        && manager.channelQueues.get(manager.currentChannel) != null) {
                    // Iterates over a snapshot of the CopyOnWriteArrayList, so removeQueuedAudio
                    // can remove holders during the loop; each removal also moves the channel
                    // position back by one.
                    for (AudioHolder holder : manager.channelQueues.get(manager.currentChannel)) {
                        KaoLaAudio a = holder.getAudio();
                        if (a != null && a.getLocation() != null
                                && a.getLocation().equals(audio.getLocation())) {
                            manager.removeQueuedAudio(manager.currentChannel, holder);
                        }
                    }
                }
                manager.playAudio(audio);
            }
        }
    }
}
