/*
 * Handles taps on a program's download button. After logging the tap and checking the network, it
 * shows a toast and stops for programs already saved or already downloading. Otherwise it asks the
 * playback manager to load the program, and DownloadCallback starts the download.
 */
package com.valrorel.adapter;

import android.view.View;
import android.widget.Toast;

import com.valrorel.cache.AudioTable;
import com.valrorel.cache.DownloadStatusTable;
import com.valrorel.domain.Prog;
import com.valrorel.loader.PlaybackManager;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.util.NetworkUtil;
import com.selranex.settings.DeviceUtils;
import com.tingwuye.R;

final class ProgDownloadListener implements View.OnClickListener {

	final ProgAdapter adapter;

	ProgDownloadListener(ProgAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Prog prog = (Prog) v.getTag();
		switch (v.getId()) {
		case R.id.dowmload_pic:
			AnalyticsTracker.onUiEvent("下载", DeviceUtils.getNetworkType());
			if (NetworkUtil.checkNetwork(true)) {
				if (AudioTable.getInstance().findById(prog.id) != null) {
					Toast.makeText(adapter.context, "已经下载过了", Toast.LENGTH_SHORT).show();
					return;
				}
				if (DownloadStatusTable.getInstance().findById(prog.id) != null) {
					Toast.makeText(adapter.context, "正在下载此音频", Toast.LENGTH_SHORT).show();
					return;
				}
				// The key joins the module, column and program ids with commas, e.g. 3, 12 and 456
				// give "3,12,456".
				PlaybackManager.getInstance().loadChannelById(prog.moudleId + "," + prog.columnId + "," + prog.id,
						new DownloadCallback(this));
			}
			break;

		default:
			break;
		}
	}
}
