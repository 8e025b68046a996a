/*
 * Shows how many satellites LocationTracker has seen and used, and keeps LocationDetailListener
 * registered with the tracker only between onResume and onPause.
 */
package com.selranex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selranex.location.LocationObserver;
import com.selranex.location.LocationTracker;
import com.tingwuye.R;

public class LocationDetailActivity extends HeaderActivity {

	TextView satelliteInfoView = null;
	private LocationObserver locationListener = new LocationDetailListener(
			this);

	@Override
	protected final void initViews() {
		super.initViews();
		setTitleRes(R.string.location_detail);
		satelliteInfoView = (TextView) findViewById(R.id.txt_satellite_info);
		// The counts come from LocationTracker's static fields and are written to the view once,
		// here.
		String info = String.format("已搜索到%d颗卫星,其中%d颗可用",
				LocationTracker.maxSatellitesInView,
				LocationTracker.maxSatellitesUsed);
		satelliteInfoView.setText(info);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_location_detail);
		// bindViews must come first, because initViews calls setTitleRes, which needs titleView.
		bindViews();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();

		LocationTracker.getInstance(this);

		LocationTracker.removeObserver(locationListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LocationTracker.getInstance(this);

		LocationTracker.addObserver(locationListener);
	}

}
