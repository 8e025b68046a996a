/*
 * Intercepts downloads started from the browser page and asks the user to confirm them before
 * anything is fetched, with a data-usage warning when the connection is not Wi-Fi.
 */
package com.selranex.activity;

import android.app.AlertDialog;
import android.webkit.DownloadListener;

import com.selranex.settings.DeviceUtils;

final class BrowserDownloadListener implements DownloadListener {

	final BrowserActivity activity;

	BrowserDownloadListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		String msg = "确定要下载文件么？";
		// 非wifi网络下载
		if (2 != DeviceUtils.getNetworkTypeCode()) {
			msg = "当前为非wifi环境，下载会消耗流量，确定要下载吗?";
		}
		AlertDialog.Builder dlg = new AlertDialog.Builder(activity).setTitle("温馨提示")
				.setMessage(msg);
		// Confirming passes the URL and content length to the download starter, while cancelling
		// finishes the browser activity.
		dlg.setPositiveButton("下载",
				new DownloadConfirmListener(this, url, contentLength))
				.setNegativeButton("取消", new DownloadCancelListener(this))
				.create();
		dlg.show();
	}
}
