package com.valrorel.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Redraws the download list on the main thread when message 1 arrives.
 */
@SuppressLint("HandlerLeak")
public final class UpdateHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1 && DownloadFragment.downloadAdapter != null) {
			DownloadFragment.downloadAdapter.notifyDataSetChanged();
		}
	}
}
