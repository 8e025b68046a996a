/*
 * Starts downloading the two voice packages when the user agrees in the realtime traffic dialog.
 * Each URL from UserSettings maps to its target file in the library directory. The task reports
 * through a progress dialog, and VoiceDownloadDismissListener checks the result when that dialog
 * is dismissed.
 */
package com.selranex.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.selranex.settings.UserSettings;
import com.selranex.task.FileDownloadTask;
import com.galradex.AppPaths;

import java.util.HashMap;
import java.util.Map;

final class PreferVoiceDownloadListener implements
        DialogInterface.OnClickListener {
    final PreferActivity activity;

    PreferVoiceDownloadListener(PreferActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Map<String, String> map = new HashMap<String, String>();
        // The map is keyed by URL, so if both settings return the same URL, only the second target
        // file is kept.
        map.put(UserSettings.getInstance().getCnPackageUrl(),
                AppPaths.libDirPath + "libCNPackage.so");
        map.put(UserSettings.getInstance().getDmPackageUrl(),
                AppPaths.libDirPath + "libDMPackage.so");
        ProgressDialog progress = new ProgressDialog(this.activity);
        progress.setOnDismissListener(new VoiceDownloadDismissListener(this));
        FileDownloadTask task = new FileDownloadTask(map, progress);
        task.execute();
    }
}
