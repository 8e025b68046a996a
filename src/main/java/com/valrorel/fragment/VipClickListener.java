package com.valrorel.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.valrorel.activity.VipBrowserActivity;
import com.valrorel.api.RadioApi;
import com.galradex.analytics.SdAnalyticHelper;

/**
 * Closes the personal channel settings and opens the VIP plan page.
 */
final class VipClickListener implements View.OnClickListener {
	final FmFragment owner;
	private final AlertDialog dialog;

	VipClickListener(FmFragment owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		SdAnalyticHelper.reportGenericEvent("VIP计划");
		Intent intent = new Intent(owner.getActivity(), VipBrowserActivity.class);
		intent.putExtra("url", RadioApi.baseUrl + "vip.html");
		owner.startActivity(intent);
	}
}
