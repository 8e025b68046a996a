package com.valrorel.fragment;

import android.content.DialogInterface;

import com.selranex.location.MyLocation;
import com.selranex.sync.LocationCache;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.analytics.SdAnalyticHelper;

import java.util.HashMap;

/**
 * "取消" of the report dialog: nothing is reported, only the cancel is counted.
 */
final class ReportCancelListener implements DialogInterface.OnClickListener {
	final DogFragment fragment;

	ReportCancelListener(DogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", "cancel");
		AnalyticsTracker.onEventWithParams(fragment.getActivity(), "21", params);
		MyLocation location = LocationCache.getInstance().getLastLocation();
		SdAnalyticHelper.reportAlertEye(-2, 0, location != null ? location.speed : 0);
		dialog.dismiss();
	}
}
