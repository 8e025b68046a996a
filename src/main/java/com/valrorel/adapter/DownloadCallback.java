/*
 * Receives the result of the channel lookup that ProgDownloadListener starts. It shows a wait
 * toast when the request begins; on progress code 0 it starts downloading the returned audio and
 * refreshes the list so the row's icon updates.
 */
package com.valrorel.adapter;

import android.widget.Toast;

import com.valrorel.DownloadManager;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.request.RequestListener;

final class DownloadCallback implements RequestListener {

	final ProgDownloadListener listener;

	DownloadCallback(ProgDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onStart() {
		Toast.makeText(listener.adapter.context, "请稍后", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onProgress(int curr, Object... args) {
		// Only code 0 is acted on, with args[0] expected to be a KaoLaAudio; any other code is
		// ignored.
		if (curr == 0) {
			KaoLaAudio audio = (KaoLaAudio) args[0];
			DownloadManager.getInstance().startDownload(audio);
			listener.adapter.notifyDataSetChanged();
		}
	}

}
