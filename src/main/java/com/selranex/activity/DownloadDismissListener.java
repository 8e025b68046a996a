/*
 * Runs when the download dialog closes. If the coordinate converter is available, it centers the
 * map on the last dog in the app's zones, redraws the markers and shows a success toast; otherwise
 * it shows an error toast.
 */
package com.selranex.activity;

import android.content.DialogInterface;

import com.selranex.DogApp;
import com.selranex.util.CoordConvertHelper;

final class DownloadDismissListener implements DialogInterface.OnDismissListener {
	final DogAddedActivity activity;
	
	DownloadDismissListener(DogAddedActivity dogAddedActivity) {
		activity = dogAddedActivity;
	}

	public final void onDismiss(DialogInterface dialog) {
		if (CoordConvertHelper.isAvailable()) {
			CoordConvertHelper.getConverter();
			activity.centerOnLastDog(DogApp.zones);
			activity.drawMarkers();
			activity.showToast("下载完成");
		} else {
			activity.showToast("下载出错");
		}
	}
}
