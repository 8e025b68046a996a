package com.selranex.util;

/**
 * 地理计算
 */
public final class GeoUtil {

	/** 地球平均半径(米) */
	private static final double EARTH_RADIUS = 6371000.0;

	/**
	 * 两点间的球面距离(米), 经纬度为度.
	 */
	public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double dLat = radLat2 - radLat1;
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
	}
}
