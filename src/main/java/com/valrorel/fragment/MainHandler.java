package com.valrorel.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.valrorel.loader.PlaybackManager;
import com.tingwuye.R;

/**
 * Applies FmFragment's player and page updates on the main thread. Codes: 3 progress, 4 audio
 * changed, 5 buffering, 6 prepared, 7 play started, 8 page settled (play next), 9 play state, 10
 * advance the pager, 12 refresh, 13 and 15 pages ready, 14 play progress, 100 plus an error type.
 */
@SuppressLint("HandlerLeak")
final class MainHandler extends Handler {
	final FmFragment owner;

	MainHandler(FmFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (owner.rootView == null || owner.largePages == null || owner.getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case 3:
			owner.updateTimeText(0);
			break;
		case 4:
			owner.updateChannelUi();
			break;
		case 5:
			owner.updateTimeText(owner.playProgress);
			break;
		case 7:
			// Shows the new audio on the current pages; touches reach the pagers again from here.
			owner.startPageTransition();
			owner.updateCurrentAudioUi();
			owner.updateTimeText(0);
			break;
		case 8:
			// The page is reset to the spinner and hidden info before the next audio is requested.
			FmFragment.showLoading(owner);
			PlaybackManager.getInstance().swipeNext();
			break;
		case 9: {
			boolean play = (Boolean) msg.obj;
			int image = play ? R.drawable.fm_pause_large : R.drawable.fm_play_large;
			View large = FmFragment.largePager.getChildAt(owner.largePageIndex % owner.largePages.size());
			if (large != null) {
				((ImageView) large.findViewById(R.id.audio_play_switch)).setImageResource(image);
			}
			View small = FmFragment.smallPager.getChildAt(owner.smallPageIndex % owner.smallPages.size());
			if (small != null) {
				((ImageView) small.findViewById(R.id.audio_play_switch)).setImageResource(image);
			}
			break;
		}
		case 10:
			owner.advancePage();
			break;
		case 12:
			owner.updateChannelButtons();
			owner.updateChannelUi();
			owner.updateCacheText(3);
			owner.updateCacheText(5);
			break;
		case 13:
		case 15:
			FmFragment.onPagesReady(owner);
			break;
		case 14:
			owner.updateTimeText(msg.arg1);
			break;
		default:
			if (msg.what >= 100) {
				// PlaybackManager's error codes: 4 nothing to play without a network, 5 a channel
				// starts, 6 and 7 offline fallback to the personal or music cache, 8 stopped on a
				// mobile network, 9 and 12 stopped, 10 and 11 the network changed.
				switch (msg.what - 100) {
				case 4:
					FmFragment.resetCurrentPages(owner);
					owner.showToast("网络未连接");
					break;
				case 5:
					FmFragment.showLoading(owner);
					owner.updateChannelUi();
					break;
				case 6:
					owner.showToast("网络未连接，正在播放私人频道缓存");
					owner.updateChannelUi();
					break;
				case 7:
					owner.showToast("网络未连接，正在播放音乐频道缓存");
					owner.updateChannelUi();
					break;
				case 8:
					FmFragment.resetCurrentPages(owner);
					new AlertDialog.Builder(owner.getActivity())
							.setMessage("当前不是wifi网络，继续播放将消耗流量")
							.setPositiveButton("继续播放", new MobilePlayConfirmListener())
							.setNegativeButton("取消", null).show();
					break;
				case 9:
				case 12:
					FmFragment.resetCurrentPages(owner);
					break;
				default:
					break;
				}
				owner.updateChannelButtons();
			}
			break;
		}
	}
}
