/*
 * Starts a FileDownloadTask that saves the coordinate library from the user-settings URL to the
 * path CoordConvertHelper loads it from.
 */
package com.selranex.util;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.selranex.settings.UserSettings;
import com.selranex.task.FileDownloadTask;
import com.galradex.AppPaths;

/**
 *	下载点击侦听器
 */
final class DownloadClickListener implements DialogInterface.OnClickListener {
	
	/**
	 * 进度对话框
	 */
	private final ProgressDialog dialog;
	
	DownloadClickListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String url = UserSettings.getInstance().getCoordConvertUrl();
		// This path must match CoordConvertHelper.getModelPath, or the downloaded file is never
		// found.
		String savePath = new StringBuilder(AppPaths.coordLibDirPath).append("libCoordConvert.so").toString();
		
		// Progress goes to the stored dialog, not to the clicked one.
		FileDownloadTask task = new FileDownloadTask(url, savePath, this.dialog);
		task.execute(savePath);
	}
	
}
