/*
 * Dialog button handler that closes the add-car screen, whichever button was pressed.
 */
package com.solvezo.weizhangchaxun.activity;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final AddCarActivity activity;

    FinishOnClickListener(AddCarActivity addcaractivity) {
        activity = addcaractivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
