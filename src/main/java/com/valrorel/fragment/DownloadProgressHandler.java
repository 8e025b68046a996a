/*
 * Shows download progress for two slots on the owner's root view, chosen by arg1: 3 selects the
 * personal views and 5 the music views, and any other arg1 is ignored. Message 2 shows the slot's
 * progress view, 4 sets its percent and refreshes the cache text, and 3 hides the view again.
 * Message 5 writes a low-storage notice into both time labels.
 */
package com.valrorel.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.valrorel.ui.DownloadPercentView;
import com.galradex.analytics.SdAnalyticHelper;
import com.tingwuye.R;

@SuppressLint("HandlerLeak")
public final class DownloadProgressHandler extends Handler {

	final FmFragment owner;

	public DownloadProgressHandler( FmFragment i_newBadge) {
		super();
		owner = i_newBadge;
	}

	@Override
	public final void handleMessage( Message message) {
		switch (message.what) {
		case 2:
			if (message.arg1 == 3) {
				owner.rootView.findViewById(R.id.fm_personal_downloading).setVisibility(View.VISIBLE);
				// trackCache receives false when a download starts here and true when message 3
				// reports it finished.
				SdAnalyticHelper.trackCache(false, "私人");
			} else if (message.arg1 == 5) {
				owner.rootView.findViewById(R.id.fm_music_downloading).setVisibility(View.VISIBLE);
				SdAnalyticHelper.trackCache(false, "音乐");
			}
			break;

		case 4:
			// obj must hold a Float; the unboxing cast throws on any other type or on null.
			float percent = (Float) message.obj;
			if (message.arg1 == 3) {
				((DownloadPercentView) owner.rootView.findViewById(R.id.fm_personal_downloading)).setPercent(percent);
				owner.updateCacheText(3);
			} else if (message.arg1 == 5) {
				((DownloadPercentView) owner.rootView.findViewById(R.id.fm_music_downloading)).setPercent(percent);
				owner.updateCacheText(5);
			}
			break;

		case 3:
			if (message.arg1 == 3) {
				owner.rootView.findViewById(R.id.fm_personal_downloading).setVisibility(View.GONE);
				SdAnalyticHelper.trackCache(true, "私人");
			} else if (message.arg1 == 5) {
				owner.rootView.findViewById(R.id.fm_music_downloading).setVisibility(View.GONE);
				SdAnalyticHelper.trackCache(true, "音乐");
			}
			break;
		case 5:
			((TextView) owner.rootView.findViewById(R.id.fm_personal_download_time)).setText("手机空间不足");
			((TextView) owner.rootView.findViewById(R.id.fm_music_download_time)).setText("手机空间不足");
			SdAnalyticHelper.reportGenericEvent("存储空间不足");
			break;
		default:
			break;
		}
	}
}
