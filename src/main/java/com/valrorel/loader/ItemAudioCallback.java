/*
 * Handles a finished audio request made for a ChannelItem: on a successful parse it updates
 * PlaybackManager.location, appends the audio to the queue of the item's channel type through
 * appendItem, prepares it with the static prepareAudio and then has the manager notify about it.
 */
package com.valrorel.loader;

import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;
import com.selranex.http.HttpResult;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.response.ResponseParser;

import org.json.JSONObject;

final class ItemAudioCallback extends TaskListenerAdapter {
    private final ChannelItem item;
    final PlaybackManager manager;

    ItemAudioCallback(PlaybackManager manager, ChannelItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
        super.onFinish(task, result, httpResult);
        JSONObject json = ResponseParser.parseResult(httpResult);
        if (json != null) {
            KaoLaAudio audio = new KaoLaAudio();
            // An unreadable body or a rejected parse leaves the queue unchanged and reports
            // nothing.
            if (audio.parseJson(json)) {
                this.manager.location = audio.getLocation();
                this.manager.appendItem(this.item.channelType, audio);
                PlaybackManager.prepareAudio(audio);
                this.manager.notifyAudio(audio);
            }
        }

    }
}
