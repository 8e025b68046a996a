/*
 * Service that registers an uninstall handler at most once per device boot and exposes an int
 * through its binder. onCreate compares a stored registration time with the boot time. When a new
 * registration is due, it records GPS presence and free and total data storage, appends them as
 * query parameters to a fixed address and passes that address to CUninstall.init. The stored time
 * is refreshed only after init succeeds, so a failed attempt is retried the next time the service
 * is created.
 */
package com.selranex.remote;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;

import com.selranex.DogApp;
import com.selranex.util.ApiParams;
import com.selranex.util.ChannelUtil;
import com.fenrator.uninstall.CUninstall;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RemoteService extends Service {
	/**
	 * Stub handed to every client in onBind; its getValue reads serviceValue from this instance.
	 */
	private RemoteServiceStub binder = new RemoteServiceBinder(this);
	int serviceValue;

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning false means onRebind is not called when clients bind again later.
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences prefs = getSharedPreferences("remote.lk", 0);
		// 0 when no registration has ever succeeded.
		long time = prefs.getLong("uninstallInitTime", 0);
		long now = System.currentTimeMillis();
		// boot time; re-register after each reboot
		long sysTm = now - SystemClock.elapsedRealtime();
		// Example: now 1,000,000 and elapsedRealtime 400,000 give a boot time of 600,000. A stored
		// time of 500,000 predates this boot, so registration runs again, while 700,000 skips it.
		if (time == 0 || time < sysTm) {
			CUninstall uninstall = new CUninstall();
			int channelId = ChannelUtil.getChannelId();
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			String hasGPS = "0";
	
			LocationManager locationManager = (LocationManager) DogApp.appContext.getSystemService(Context.LOCATION_SERVICE);
			// hasGPS stays "0" when there is no location manager or no GPS provider.
			if (locationManager == null || locationManager.getProvider(LocationManager.GPS_PROVIDER) == null) {
			} else {
				hasGPS = "1";
			}
			params.add(new BasicNameValuePair("isHasGPS", hasGPS));
			
			String path = Environment.getDataDirectory().getPath();
			StatFs stat = new StatFs(path);
			// Free bytes are available blocks times block size, e.g. 1,000 blocks of 4,096 bytes
			// give "4096000"; both factors are long, so the product is computed in long range.
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			String unuseStorage = "" + availableBlocks * blockSize;
			params.add(new BasicNameValuePair("unuseStorage", unuseStorage));
			
			String pathTotal = Environment.getDataDirectory().getPath();
			StatFs statTotal = new StatFs(pathTotal);
			long blockSizeTotal = statTotal.getBlockSize();
			// Total bytes use the block count of the same data directory instead of the available
			// blocks.
			long availableBlocksTotal = statTotal.getBlockCount();
			String totalStorage = "" + availableBlocksTotal * blockSizeTotal;
			params.add(new BasicNameValuePair("totalStorage", totalStorage));
			String serviceAddr = "http://api.traffic-service.example/trafficradio/user/gotoUnloadSoftwarePage.action";
			// The three parameters are appended before init, so the address carries the values
			// measured at this registration.
			serviceAddr = ApiParams.appendParams(serviceAddr, params);
			boolean ret = uninstall.init(channelId, "com.selranex", serviceAddr);
			if (!ret) {
				android.util.Log.e("EDog RemoteService", "uninstall init false");
			}
			// The timestamp is saved only on success, and commit writes it synchronously before
			// onCreate returns.
			if (ret) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putLong("uninstallInitTime", now);
				editor.commit();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}
}
