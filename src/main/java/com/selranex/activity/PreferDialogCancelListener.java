/*
 * Turns the realtime traffic switch back off when the user declines the voice-pack download, so
 * the switch does not stay on without the voice data.
 */
package com.selranex.activity;

import android.content.DialogInterface;

final class PreferDialogCancelListener implements
        DialogInterface.OnClickListener {
    final PreferActivity activity;

    PreferDialogCancelListener(PreferActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.realtimeSwitch.setChecked(false);
    }
}
