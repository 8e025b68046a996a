/*
 * A thread whose only work is posting a DialogShowRunnable to KlDownloadService.mainHandler, so
 * show() runs on that handler's looper thread.
 */
package com.valrorel.service;

import android.app.AlertDialog;

final class DialogShowThread extends Thread {
    final KlDownloadService service;
    private final AlertDialog dialog;

    DialogShowThread(KlDownloadService service, AlertDialog dialog) {
        super();
        this.service = service;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        KlDownloadService.mainHandler.post(new DialogShowRunnable(this, dialog));
    }
}
