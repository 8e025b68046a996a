/*
 * Advances the owner's banner gallery by one item for each AUTO_SCROLL_WHAT message, then posts
 * the same message again 3000 ms later, so the loop keeps itself going.
 */
package com.valrorel.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 顶部gallery自动循环滚动
 * 
 */
final class AutoScrollHandler extends Handler {

	final HotChannelFragment owner;

	AutoScrollHandler( HotChannelFragment i_newBadge) {
		super();
		owner = i_newBadge;
	}

	@Override
	public final void handleMessage( Message msg) {
		if (msg.what == HotChannelFragment.AUTO_SCROLL_WHAT) {
			// A null gallery ends the loop, because no follow-up message is posted.
			if (owner.gallery != null) {
				owner.gallery.scrollToNext();
				owner.scrollHandler.sendEmptyMessageDelayed(HotChannelFragment.AUTO_SCROLL_WHAT, 3000);
			}
		}
	}
}
