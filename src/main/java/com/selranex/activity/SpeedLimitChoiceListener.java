/*
 * Applies the speed-limit mode chosen in the single-choice dialog. Index 0 turns alerts on with
 * full playback, 1 turns them on with simple playback, and 2 turns them off. The simple-play flag
 * is written to both the cached preferences and the speech engine. Afterwards the type filter is
 * reapplied, the choice is logged, the settings screen refreshes its play-mode display and the
 * dialog closes.
 */
package com.selranex.activity;

import android.content.DialogInterface;

import com.selranex.DogApp;
import com.valrorel.CacheSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class SpeedLimitChoiceListener implements DialogInterface.OnClickListener {
    final SpeedLimitDialogOpener opener;

    SpeedLimitChoiceListener(SpeedLimitDialogOpener o) {
        opener = o;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The cases must match the label order in SpeedLimitDialogOpener: whole, simple, closed.
        switch (which) {
        case 0:
            opener.activity.settings.setSpeedLimit(true);
            CacheSettings.getPreferences().setSimplePlay(false);
            DogApp.speech.setSimplePlay(false);
            map.put("type", "speedlimit");
            map.put("state", "whole");
            break;
        case 1:
            opener.activity.settings.setSpeedLimit(true);
            CacheSettings.getPreferences().setSimplePlay(true);
            DogApp.speech.setSimplePlay(true);
            map.put("type", "speedlimit");
            map.put("state", "simple");
            break;
        case 2:
            // Turning alerts off leaves the stored simple-play flag unchanged; the opener checks
            // the speed-limit flag first, so it still preselects index 2.
            opener.activity.settings.setSpeedLimit(false);
            map.put("type", "speedlimit");
            map.put("state", "off");
            break;
        }

        DogApp.applyTypeFilter();
        MobclickAgent.onEvent(opener.activity, "31", map);
        opener.activity.refreshPlayMode();
        dialog.dismiss();
    }
}
