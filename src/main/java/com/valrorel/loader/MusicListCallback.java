/*
 * Applies the server's music-station play list to PlaybackManager and Preferences, reporting to no
 * listener. An isNew value of 1 resets the stored musicListBreakPoint to 0, playIdList becomes the
 * MUSIC channel queue starting at index 0, and extraData is saved as musicListExtraData.
 */
package com.valrorel.loader;

import android.util.Log;

import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;
import com.selranex.http.HttpResult;
import com.valrorel.Preferences;
import com.valrorel.domain.ChannelItem;
import com.valrorel.response.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音乐电台
 */
final class MusicListCallback extends TaskListenerAdapter {
    final PlaybackManager manager;

    MusicListCallback(PlaybackManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
        JSONObject json = ResponseParser.parseResult(httpResult);

        try {
            if (json != null) {
                // The whole response body is logged at error level under a fixed tag.
                Log.e("MusicPlayManager", json.toString()); //日志打印
                if (json.has("isNew")) {
                    if (1 == json.getInt("isNew")) {
                        Preferences.getInstance().putInt("musicListBreakPoint", 0);
                    }
                }

                // IDs are kept as strings in server order; for example ["a","b"] yields a two-item
                // queue set at index 0.
                if (json.has("playIdList")) {
                    List playIds = new ArrayList();
                    JSONArray idArray = json.getJSONArray("playIdList");

                    for (int i = 0; i < idArray.length(); ++i) {
                        playIds.add(idArray.getString(i));
                    }
                    this.manager.setChannelQueueAt(ChannelItem.ChannelType.MUSIC, playIds, 0);
                }

                if (json.has("extraData")) {
                    String extraData = json.getString("extraData");

                    Preferences.getInstance().putString("musicListExtraData", extraData);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops at the failing step, so a malformed playIdList leaves the
            // queue and the stored extraData untouched while an earlier breakpoint reset stays in
            // place.
            e.printStackTrace();
        }

    }
}
