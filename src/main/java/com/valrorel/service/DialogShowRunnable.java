/*
 * Shows its AlertDialog when run; DialogShowThread posts it to KlDownloadService.mainHandler.
 */
package com.valrorel.service;

import android.app.AlertDialog;

final class DialogShowRunnable implements Runnable {
    final DialogShowThread thread;
    private final AlertDialog dialog;

    DialogShowRunnable(DialogShowThread thread, AlertDialog dialog) {
        this.thread = thread;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.show();
    }
}
