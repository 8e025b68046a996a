/*
 * Builds query strings for API calls by merging caller parameters with common parameters
 * describing the user, device, app build, network and last known location, each name and value
 * URI-encoded.
 */
package com.selranex.util;

import android.location.Location;
import android.net.Uri;
import android.os.Build;

import com.selranex.DogApp;
import com.selranex.settings.DeviceUtils;
import com.selranex.settings.UserSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;

public final class ApiParams {
	
	/**
	 * 在URL上拼接公共参数
	 */
	public static String appendParams(String url, List<BasicNameValuePair> params) {
		if (url == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(url);
		// Uses "&" when the URL already has a query, so "p?x=1" with a=b becomes "p?x=1&a=b&"
		// followed by the common parameters.
		if (url.contains("?")) {
			sb.append("&");
		} else {
			sb.append("?");
		}

		if(params == null){
			params = new ArrayList<BasicNameValuePair>();
		}
		// The caller's list is modified, gaining the common parameters; a null list is replaced by
		// a new one.
		params.addAll(getCommonParams());

		for (BasicNameValuePair param : params) {
			sb.append(Uri.encode(param.getName()));
			sb.append("=");
			sb.append(Uri.encode(param.getValue()));
			sb.append("&");
		}

		// Drops the trailing "&" left by the loop; at least one parameter is always present
		// because the common set always holds userName.
		return sb.substring(0, sb.length() - 1);
	}

	public static List<BasicNameValuePair> getCommonParams() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		String uname = UserSettings.getInstance().getSystemID();

		// User/Version Info
		if (DogApp.optionFlag) {
			uname = String.valueOf(new Random().nextInt(3556) + 1836909);
		}

		// With a system ID, both userName and sysID carry it; otherwise only userName is sent,
		// holding the device ID.
		if (uname != null) {
			params.add(new BasicNameValuePair("userName", uname));
			params.add(new BasicNameValuePair("sysID", uname));
		} else {
			params.add(new BasicNameValuePair("userName", DeviceUtils.getDeviceId2()));
		}

		// Other Info
		params.add(new BasicNameValuePair("network", String.valueOf(DeviceUtils.getNetworkTypeCode())));
		params.add(new BasicNameValuePair("softVersion", String.valueOf(DeviceUtils.getAppVersionCode(DogApp.appContext))));

		params.add(new BasicNameValuePair("clientType", "201"));

		params.add(new BasicNameValuePair("resolution", DeviceUtils.getScreenResolution(DogApp.appContext)));
		params.add(new BasicNameValuePair("versionStyle", "100"));

		params.add(new BasicNameValuePair("androidVersion", String.valueOf(Build.VERSION.SDK_INT)));
		params.add(new BasicNameValuePair("deviceModel", Build.MODEL));
		params.add(new BasicNameValuePair("channelName", ChannelUtil.getChannelName(DogApp.appContext)));

		// macAddress and the lon/lat pair are optional and left out when unavailable.
		if (DeviceUtils.getMacAddress2() != null)
			params.add(new BasicNameValuePair("macAddress", DeviceUtils.getMacAddress2()));

		Location loc = LocationUtils.getLastLocation();
		if (loc != null) {
			params.add(new BasicNameValuePair("lon", String.valueOf(loc.getLongitude())));
			params.add(new BasicNameValuePair("lat", String.valueOf(loc.getLatitude())));
		}

		return params;
	}
	
}
