/*
 * Weibo request callback whose two handlers do nothing, so the results and errors of requests
 * using it are discarded.
 */
package com.selranex.activity;

import com.weibo.sdk.android.WeiboException;

final class WeiboEmptyListener implements com.weibo.sdk.android.net.f {
	final SocialOAuthActivity activity;

	WeiboEmptyListener(SocialOAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(WeiboException e) {
	}

	@Override
	public void a(String response) {
	}
}
