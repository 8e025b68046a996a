/*
 * Acts on a tapped banner according to its type. Type 1 builds a column detail fragment from the
 * banner. Types 2 and 3 hand playback work to PlaybackManager and log a banner click. Type 4 opens
 * the banner link in BrowserActivity. After the switch, the fragment goes to the host
 * LibraryActivity's showFragment; only type 1 sets that fragment.
 */
package com.valrorel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.selranex.activity.BrowserActivity;
import com.selranex.util.ApiParams;
import com.valrorel.activity.LibraryActivity;
import com.valrorel.domain.Banner;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.Column;
import com.valrorel.fragment.column.ColumnDetailFragment;
import com.valrorel.loader.PlaybackManager;
import com.galradex.analytics.SdAnalyticHelper;

/**
 * 头部图片点击事件
 * 
 */
final class BannerClickListener implements AdapterView.OnItemClickListener {

	final HotChannelFragment owner;

	BannerClickListener( HotChannelFragment channelType) {
		super();
		owner = channelType;
	}

	@Override
	public final void onItemClick( AdapterView<?> parent,  View view,  int position,  long id) {
		// The gallery adapter supplies Banner items, so the tapped item is cast to Banner
		// directly.
		Banner banner = (Banner) parent.getItemAtPosition(position);
		Fragment fragment = null;
		switch (banner.type) {
		case 1:
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.selranex.ser", new Column(banner));
			fragment = new ColumnDetailFragment();
			fragment.setArguments(bundle);
			break;
		case 2:
			// The on-demand item key joins classId, columnId and programId with commas; for
			// example, 3, 7 and 12 give "3,7,12".
			PlaybackManager.getInstance().replaceItem(ChannelItem.ChannelType.ONDEMAND, banner.classId + "," + banner.columnId + "," + banner.programId);
			SdAnalyticHelper.reportClick("Banner");
			break;
		case 3:
			PlaybackManager.getInstance().loadPackageInfo(banner.packId);
			SdAnalyticHelper.reportClick("Banner");
			break;
		case 4:
			// Request parameters are appended to the link before it is placed in the intent's
			// "url" extra.
			String url = ApiParams.appendParams(banner.linkUrl, null);
			Intent intent = new Intent(owner.getActivity(), BrowserActivity.class);
			intent.putExtra("url", url);
			owner.getActivity().startActivity(intent);
			break;
		}
		((LibraryActivity) owner.getActivity()).showFragment(fragment);
	}
}
