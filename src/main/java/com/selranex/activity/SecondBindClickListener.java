/*
 * Toggles the Tencent binding from the account screen: it unbinds when a Tencent name is stored
 * and starts binding otherwise. It needs a network connection and records analytics event "123".
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.settings.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

final class SecondBindClickListener implements View.OnClickListener {

	final AccountActivity activity;

	SecondBindClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!DeviceUtils.isNetworkAvailable()) {
			this.activity.showToast(
					"网络错误");
			return;
		}
		// A stored Tencent user name counts as the bound state; the unbind request sends type 2
		// with the stored openid as its string.
		if (this.activity.session
				.getTencentUserName() != null) {
			this.activity.unbindAccount(2, String
							.valueOf(this.activity.session
									.getTencentOpenid()));
		} else {
			this.activity.bindTencent();
		}
		MobclickAgent.onEvent(activity, "123");
	}
}
