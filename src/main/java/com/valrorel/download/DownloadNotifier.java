/*
 * Sends an app-wide broadcast on the download-status action with Status code 102 and no ID.
 */
package com.valrorel.download;

import android.content.Intent;

import com.selranex.DogApp;
import com.galradex.AppPaths;

public final class DownloadNotifier {
	public static void broadcastRefresh() {
		Intent intent = new Intent(AppPaths.ACTION_DOWNLOAD_STATUS);
		intent.putExtra("Status", 102);
		DogApp.appContext.sendBroadcast(intent);
	}

}
