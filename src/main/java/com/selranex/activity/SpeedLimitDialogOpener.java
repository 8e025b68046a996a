/*
 * Opens the speed-limit mode dialog with the current mode preselected and passes the choice to
 * SpeedLimitChoiceListener. The preselected index comes from two stored flags: speed limit off
 * gives 2; otherwise simple play gives 1 and full play gives 0.
 */
package com.selranex.activity;

import android.app.AlertDialog;
import android.view.View;

import com.valrorel.CacheSettings;

final class SpeedLimitDialogOpener implements View.OnClickListener {
    final PreferActivity activity;

    SpeedLimitDialogOpener(PreferActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        int checkItem;

        if (!activity.settings.isSpeedLimit()) {
            checkItem = 2;
        } else {
            if (CacheSettings.getPreferences().isSimplePlay()) {
                checkItem = 1;
            } else {
                checkItem = 0;
            }
        }

        // The cancel button has no listener, so it closes the dialog without changing anything.
        new AlertDialog.Builder(activity)
                .setTitle("请选择限速提醒模式")
                .setSingleChoiceItems(
                        new CharSequence[] { activity.wholePlayStyled,
                                activity.simplePlayStyled, activity.closedStyled },
                        checkItem, new SpeedLimitChoiceListener(this))
                .setNegativeButton("取消", null).show();
    }
}
