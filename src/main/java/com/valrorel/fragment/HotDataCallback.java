/*
 * Receives the home data load for HotChannelFragment and handles only progress 0, where params[0]
 * holds hot tags and params[2] holds banners. Each list is stored in LoadCache and then passed to
 * showContent.
 */
package com.valrorel.fragment;

import com.valrorel.domain.Banner;
import com.valrorel.domain.Hot;
import com.valrorel.domain.TagInfo;
import com.valrorel.request.RequestListener;
import com.valrorel.fragment.cache.LoadCache;

import java.util.List;

/**
 * 最热节目数据加载回调
 * 
 */
final class HotDataCallback implements RequestListener {

	final HotChannelFragment owner;

	HotDataCallback( HotChannelFragment i_newBadge) {
		super();
		owner = i_newBadge;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onProgress( int progress,  Object... params) {
		if (progress == 0) {
			try {
				List<?> list = (List<?>) params[0];
				List<Banner> banners = (List<Banner>) params[2];

				LoadCache.clear();
				LoadCache.store(banners);

				List<Hot> hotItems = null;
				if (list != null) {
					// Hot items come from the first tag only; an empty tag list throws here, and
					// the catch then skips showContent.
					hotItems = ((TagInfo) list.get(0)).getHotItems();
					LoadCache.clear();
					LoadCache.store(hotItems);
				}

				owner.showContent(banners, hotItems);
			} catch ( Exception e) {
				e.printStackTrace();
			}
		}
	}
}
