/*
 * Returns the device position as {longitude, latitude} from the last known GPS or network fix,
 * choosing the newer one when both exist. The first fix found is kept in static fields and
 * returned on every later call without asking LocationManager again. Until a fix is found, the
 * method returns null.
 */
package com.solvezo.weizhangchaxun.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class LocationHelper {
    private static boolean hasLocation = false;
    private static double longitude = 0;
    private static double latitude = 0;

    public static double[] getCoordinates(Context context) {
        if (!hasLocation) { // 还没获取地址呢
            Location location = null;
            // A null context, or no last known fix from either provider, leaves nothing cached, so
            // the next call tries again.
            if (context != null) {
                LocationManager locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                Location location_gps = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                Location location_network = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location_gps != null && location_network == null)
                    location = location_gps;
                else if (location_gps == null && location_network != null)
                    location = location_network;
                else if (location_gps != null && location_network != null) {// 用最近更新的地址
                    long gps_time = location_gps.getTime();
                    long network_time = location_network.getTime();
                    // Compares fix times in milliseconds; on a tie, the network fix wins.
                    if (gps_time > network_time) {
                        location = location_gps;
                    } else {
                        location = location_network;
                    }
                }
            }
            if (location != null) {
                hasLocation = true;
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
        }

        // A new array is built on each call, longitude first, so callers cannot change the cached
        // values through it.
        return hasLocation ? new double[] {longitude, latitude} : null;
    }
}
