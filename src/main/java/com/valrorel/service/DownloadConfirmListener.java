/*
 * Click listener for the positive button of the non-Wi-Fi warning dialog. It repeats
 * requestDownload with the stored status and flag, which requestDownload treats as refreshList.
 * Because warningShown is already true by then, that call queues the status.
 */
package com.valrorel.service;

import android.content.DialogInterface;

import com.valrorel.domain.KaoLaDownloadStatus;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final KlDownloadService service;
    private final KaoLaDownloadStatus status;
    private final boolean startNow;

    DownloadConfirmListener(KlDownloadService service, KaoLaDownloadStatus status, boolean startNow) {
        this.service = service;
        this.status = status;
        this.startNow = startNow;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        service.requestDownload(status, startNow);
    }
}
