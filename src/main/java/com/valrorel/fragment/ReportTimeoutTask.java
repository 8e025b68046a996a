package com.valrorel.fragment;

import com.galradex.analytics.SdAnalyticHelper;

import java.util.TimerTask;

/**
 * Fires 3 min after the e-dog started on GPS unless a location came first (the location observer
 * cancels it): the failed locating is reported.
 */
final class ReportTimeoutTask extends TimerTask {
	final DogFragment fragment;

	ReportTimeoutTask(DogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		SdAnalyticHelper.reportLocation(SdAnalyticHelper.LocationType.FAILED_LOCATION);
	}
}
