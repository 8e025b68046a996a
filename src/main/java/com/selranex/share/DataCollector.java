package com.selranex.share;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.selranex.location.LocationTracker;
import com.selranex.task.TrafficApi;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时采集基站与WiFi信息并上传(uploadRadioAndWifiInfo), 每5分钟一次.
 */
@SuppressWarnings("deprecation")
public final class DataCollector implements Runnable {

	private static final long INTERVAL = 5 * 60 * 1000L;

	private static DataCollector instance = null;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running = false;

	private DataCollector(Context context) {
		this.context = context;
	}

	public static synchronized DataCollector getInstance(Context context) {
		if (instance == null) {
			instance = new DataCollector(context);
		}
		return instance;
	}

	public final void start() {
		if (!running) {
			running = true;
			handler.post(this);
		}
	}

	public final void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public final void run() {
		if (!running) {
			return;
		}
		try {
			String info = collect();
			int gpsFixed = LocationTracker.gpsFixed ? 1 : 0;
			TrafficApi.uploadRadioAndWifiInfo(Build.MODEL, Build.VERSION.RELEASE, info,
					System.currentTimeMillis(), gpsFixed, LocationTracker.lastGpsLocation).execute();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		handler.postDelayed(this, INTERVAL);
	}

	private String collect() {
		JSONObject json = new JSONObject();
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				JSONObject cell = new JSONObject();
				cell.put("operator", tm.getNetworkOperator());
				if (tm.getCellLocation() instanceof GsmCellLocation) {
					GsmCellLocation gsm = (GsmCellLocation) tm.getCellLocation();
					cell.put("lac", gsm.getLac());
					cell.put("cid", gsm.getCid());
				}
				json.put("cell", cell);
			}
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
				JSONArray wifis = new JSONArray();
				List<ScanResult> results = wm.getScanResults();
				if (results != null) {
					for (ScanResult r : results) {
						JSONObject wifi = new JSONObject();
						wifi.put("bssid", r.BSSID);
						wifi.put("ssid", r.SSID);
						wifi.put("level", r.level);
						wifis.put(wifi);
					}
				}
				json.put("wifi", wifis);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
