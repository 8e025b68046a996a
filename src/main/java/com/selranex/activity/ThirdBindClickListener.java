/*
 * Toggles the Weibo binding from the account screen: it unbinds when a Weibo name is stored and
 * starts binding otherwise. It needs a network connection and records analytics event "122".
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.settings.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

final class ThirdBindClickListener implements View.OnClickListener {

	final AccountActivity activity;

	ThirdBindClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!DeviceUtils.isNetworkAvailable()) {
			this.activity.showToast(
					"网络错误");
			return;
		}
		// A stored Weibo user name counts as the bound state; the unbind sends type 3 with the
		// numeric user ID turned into a string.
		if (this.activity.session
				.getWeiboUserName() != null) {
			this.activity.unbindAccount(3, String
							.valueOf(this.activity.session
									.getWeiboUserID()));
		} else {
			this.activity.bindWeibo();
		}
		MobclickAgent.onEvent(activity, "122");
	}
}
