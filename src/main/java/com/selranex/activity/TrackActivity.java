package com.selranex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.fenrator.route.RouteFileData;
import com.fenrator.route.RtCamera;
import com.fenrator.route.RtGPSPt;
import com.fenrator.route.RtTrack;
import com.galradex.AppPaths;
import com.selranex.DogApp;
import com.selranex.util.CoordConvertHelper;
import com.selranex.util.SignIconMapper;
import com.selranex.util.StringUtils;
import com.selranex.util.TimeUtils;
import com.tingwuye.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One recorded trip (extra "route", the route ID) on the map: its GPS track and the cameras
 * announced on the way, with mileage, time, average and top speed. The right button shares a
 * picture of the map.
 */
public class TrackActivity extends AmapActivity {
	AMap aMap = null;
	TextView mileageView = null;
	ArrayList<RtCamera> cameras = null;
	int maxSpeedKmh = 0;
	float defaultZoom = 14;
	private ArrayList<RouteFileData> segments = new ArrayList<RouteFileData>();

	@Override
	protected final void initContent() {
		super.initContent();
		setTitleRes(R.string.my_track);
		setRightButtonVisibility(View.VISIBLE);
		setRightText("分享");
		setRightClickListener(new MapPrintButtonListener(this));
		mileageView = (TextView) findViewById(R.id.txt_route_mileage);
	}

	@Override
	protected final void loadData() {
		String routeId = getIntent().getStringExtra("route");
		ArrayList<String> paths = new ArrayList<String>();
		File[] files = new File(AppPaths.routeDirPath).listFiles();
		if (routeId != null && files != null) {
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName();
				if (file.isFile() && name.startsWith(routeId + "_") && name.contains(".route")) {
					paths.add(AppPaths.routeDirPath + name);
				}
			}
		}
		cameras = new ArrayList<RtCamera>();
		int mileage = 0;
		int costTime = 0;
		if (!paths.isEmpty()) {
			ArrayList<RouteFileData> datas = DogApp.route.decodeRouteFiles(paths, false);
			if (datas != null) {
				segments = datas;
			}
			for (String path : paths) {
				ArrayList<RtCamera> list = DogApp.route.decodeRouteCamera(path);
				if (list != null) {
					cameras.addAll(list);
				}
			}
		}
		for (RouteFileData data : segments) {
			mileage += data.mileage;
			costTime += data.costTime;
			// recorded speeds are in m/s
			if (data.maxSpeed * 36 / 10 > maxSpeedKmh) {
				maxSpeedKmh = data.maxSpeed * 36 / 10;
			}
		}
		mileageView.setText(StringUtils.formatDistance(mileage));
		((TextView) findViewById(R.id.txt_route_take)).setText(TimeUtils.formatDuration(costTime * 1000));
		((TextView) findViewById(R.id.txt_route_average)).setText((costTime == 0 ? 0 : mileage * 36 / costTime / 10) + "km/h");
		((TextView) findViewById(R.id.txt_route_highest)).setText(maxSpeedKmh + "km/h");

		aMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_track)).getMap();
		aMap.getUiSettings().setZoomControlsEnabled(true);
		aMap.setOnCameraChangeListener(new CameraChangeListener2(this));
		if (!CoordConvertHelper.isAvailable()) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setOnDismissListener(new TrackDismissListener(this));
			CoordConvertHelper.showDownloadPrompt(this, dialog);
		} else {
			CoordConvertHelper.getConverter();
		}
		drawRouteAndCameras();
	}

	final void clearMap() {
		if (aMap != null) {
			aMap.clear();
		}
	}

	// Map position of a recorded point: longitude in pos[0], latitude in pos[1]
	private static LatLng toMap(double longi, double lati) {
		double[] pos = CoordConvertHelper.getDistortedPos(longi, lati);
		return new LatLng(pos[1], pos[0]);
	}

	final void drawRouteAndCameras() {
		if (aMap == null) {
			return;
		}
		LatLng first = null;
		for (RouteFileData data : segments) {
			if (data.trackList == null) {
				continue;
			}
			for (RtTrack track : data.trackList) {
				if (track.ptList == null || track.ptList.isEmpty()) {
					continue;
				}
				ArrayList<LatLng> points = new ArrayList<LatLng>();
				for (RtGPSPt pt : track.ptList) {
					points.add(toMap(pt.longi, pt.lati));
				}
				if (first == null) {
					first = points.get(0);
				}
				aMap.addPolyline(new PolylineOptions().addAll(points).width(8).color(0xFF2E86DE));
			}
		}
		if (cameras != null) {
			for (RtCamera camera : cameras) {
				aMap.addMarker(new MarkerOptions().position(toMap(camera.cmrLon, camera.cmrLat))
						.title(camera.cmrID)
						.icon(BitmapDescriptorFactory.fromResource(SignIconMapper.getSignIcon(camera.cmrSubType, camera.cmrSpeedLimit))));
			}
		}
		if (first != null) {
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, defaultZoom));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_track);
		initHeader();
		initContent();
		loadData();
	}

	@Override
	protected void onDestroy() {
		clearMap();
		CoordConvertHelper.release();
		aMap = null;
		super.onDestroy();
	}
}
