/*
 * Builds GET request URLs for the app's API. buildUrl appends the caller's parameters plus the
 * common device and app parameters from buildCommonParams, and encodes each value with
 * encodeUrlValue. The common set is rebuilt on every call, so the timestamp and location reflect
 * the moment the URL is made. Device details come from DeviceUtils, UserSettings, ChannelUtil and
 * LocationUtils.
 */
package com.valrorel.util;

import android.location.Location;
import android.os.Build;

import com.selranex.DogApp;
import com.selranex.settings.DeviceUtils;
import com.selranex.settings.UserSettings;
import com.selranex.util.ChannelUtil;
import com.selranex.util.LocationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.message.BasicNameValuePair;

public final class ApiUrlBuilder {
	/**
	 * Percent-encodes as UTF-8, then restores slashes and colons and turns the plus used for
	 * spaces into %20. For example, "a b/c:d" becomes "a%20b/c:d". A literal plus is already %2B,
	 * so only spaces are affected. If the encoding throws, the raw input is returned.
	 */
	public static String encodeUrlValue(String param) {
		String value = param;
		try {
			value = URLEncoder.encode(param, "UTF-8");
			value = value.replaceAll("%2F", "/");
			value = value.replaceAll("%3A", ":");
			value = value.replaceAll("\\+", "%20");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * 参数拼接
	 * @param baseUrl   ：完整接口地址
	 * @param list      ：参数列表
	 */
	public static String buildUrl(String baseUrl, List<BasicNameValuePair> list) {
		if (baseUrl != null) {
			StringBuilder builder = new StringBuilder();
			builder.append(baseUrl);
			// Choosing & or ? lets a base URL that already carries a query string be extended.
			if (baseUrl.contains("?")) {
				builder.append("&");
			} else {
				builder.append("?");
			}
			// A null list is replaced with an empty one. A non-null list is changed in place,
			// because the common parameters are added to the caller's own list.
			if(list == null){
				list = new ArrayList<BasicNameValuePair>();
			}
			list.addAll(buildCommonParams());
			for (BasicNameValuePair pair : list) {
				builder.append(pair.getName()).append("=").append(encodeUrlValue(pair.getValue())).append("&");
			}
			// Drops the & written after the last pair. The common parameters guarantee the loop
			// runs, so the removed character is always that &.
			return builder.substring(0, builder.length() - 1);
		}
		return null;
	}
	
	/**
	 * 生成公共参数
	 * @return      公共参数的list列表
	 */
	public static List<BasicNameValuePair> buildCommonParams() {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		String systemID=UserSettings.getInstance().getSystemID();
		// When DogApp.optionFlag is set, the stored ID is replaced on every call by a random
		// number from 1836909 to 1840464.
		if (DogApp.optionFlag) {
			systemID = String.valueOf(new Random().nextInt(3556) + 1836909);
		}
		// Without a system ID, only userName is sent, taken from DeviceUtils.getDeviceId2(), and
		// sysID is left out.
		if (systemID != null) {
			list.add(new BasicNameValuePair("userName", systemID));
			list.add(new BasicNameValuePair("sysID", systemID));
		} else {
			list.add(new BasicNameValuePair("userName", DeviceUtils.getDeviceId2()));
		}
		list.add(new BasicNameValuePair("network", new StringBuilder(String.valueOf(DeviceUtils.getNetworkTypeCode())).toString()));
		list.add(new BasicNameValuePair("softVersion",new StringBuilder(String.valueOf(DeviceUtils.getAppVersionCode(DogApp.appContext))).toString()));		
		list.add(new BasicNameValuePair("clientType", "201"));    
		list.add(new BasicNameValuePair("resolution", DeviceUtils.getScreenResolution(DogApp.appContext)));
		list.add(new BasicNameValuePair("versionStyle", "100"));
		list.add(new BasicNameValuePair("androidVersion", String.valueOf(Build.VERSION.SDK_INT)));
		list.add(new BasicNameValuePair("deviceModel", Build.MODEL));
		list.add(new BasicNameValuePair("channelName", ChannelUtil.getChannelName(DogApp.appContext)));
		// The MAC address, IMEI, UDID, IP and key are added only when their getter returns
		// non-null. Each getter is called twice: once for the test and once for the value.
		if (DeviceUtils.getMacAddress2() != null) {
			list.add(new BasicNameValuePair("macAddress", DeviceUtils.getMacAddress2()));
		}
		// Longitude and latitude are sent only when LocationUtils has a last known fix.
		Location lastLocation = LocationUtils.getLastLocation();
		if (lastLocation != null) {
			list.add(new BasicNameValuePair("lon", String.valueOf(lastLocation.getLongitude())));
			list.add(new BasicNameValuePair("lat", String.valueOf(lastLocation.getLatitude())));
		}
		list.add(new BasicNameValuePair("agent", Build.MODEL));
		list.add(new BasicNameValuePair("deviceType", "0"));
		if (DeviceUtils.getDeviceIdOrNull() != null) {
			list.add(new BasicNameValuePair("imei", DeviceUtils.getDeviceIdOrNull()));
		}
		if (DeviceUtils.getMacAddress2() != null) {
			list.add(new BasicNameValuePair("mac", DeviceUtils.getMacAddress2()));
		}
		if (DeviceUtils.getDeviceUuid(DogApp.appContext) != null) {
			list.add(new BasicNameValuePair("udid", DeviceUtils.getDeviceUuid(DogApp.appContext)));
		}
		if (DeviceUtils.getIpAddress2() != null) {
			list.add(new BasicNameValuePair("ip", DeviceUtils.getIpAddress2()));
		}
		if (DeviceUtils.getShortHash(DogApp.appContext) != null) {
			list.add(new BasicNameValuePair("key", DeviceUtils.getShortHash(DogApp.appContext)));
		}
		list.add(new BasicNameValuePair("network", new StringBuilder(String.valueOf(DeviceUtils.getNetworkTypeCode())).toString()));
		list.add(new BasicNameValuePair("opusBitrate", "1"));
		list.add(new BasicNameValuePair("os_version", Build.VERSION.RELEASE));
		list.add(new BasicNameValuePair("platform", Build.DEVICE));
		list.add(new BasicNameValuePair("protocol_version", "1"));
		list.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis())));
		list.add(new BasicNameValuePair("userType", "0"));
		list.add(new BasicNameValuePair("vendor", Build.MANUFACTURER));
		list.add(new BasicNameValuePair("version", DeviceUtils.getAppVersionName(DogApp.appContext)));
		list.add(new BasicNameValuePair("version_kaola", "2.1.1"));
		return list;
	}
}
