package com.valrorel.fragment;

import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valrorel.CacheSettings;
import com.valrorel.cache.CacheManager;
import com.valrorel.loader.ChannelManager;
import com.valrorel.loader.PlaybackManager;
import com.galradex.analytics.SdAnalyticHelper;
import com.tingwuye.R;

/**
 * Switches the music channel between its two types (1 classics of the 70s, 2 of the 80s). The
 * cached and queued music of the old type is dropped and the channels are fetched again.
 */
final class MusicTypeClickListener implements View.OnClickListener {
	final FmFragment owner;
	private final Window window;

	MusicTypeClickListener(FmFragment owner, Window window) {
		this.owner = owner;
		this.window = window;
	}

	@Override
	public final void onClick(View v) {
		int musicType = CacheSettings.getInstance().getMusicType();
		TextView musicTypeText = (TextView) window.findViewById(R.id.fm_setting_music_type);
		if (musicType == 0 || musicType == 1) {
			CacheSettings.getInstance().setMusicType(2);
			musicTypeText.setText("流行经典-80后");
		} else {
			CacheSettings.getInstance().setMusicType(1);
			musicTypeText.setText("经典金曲-70后");
		}
		SdAnalyticHelper.reportGenericEvent("选择音乐频道");
		CacheManager.getInstance().clearMusicCache();
		PlaybackManager.getInstance().clearMusic();
		ChannelManager.refreshChannels();
		owner.updateCacheText(5);
	}
}
