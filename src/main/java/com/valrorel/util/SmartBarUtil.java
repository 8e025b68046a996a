/*
 * Reports whether the device has a SmartBar by calling a static Build.hasSmartBar method through
 * reflection.
 */
package com.valrorel.util;

import android.os.Build;

import java.lang.reflect.Method;

public final class SmartBarUtil {
	public static boolean hasSmartBar() {
		boolean hassBar;
		try {
			Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
			hassBar = (Boolean) method.invoke(null);
		} catch (Exception e) {
			if (Build.DEVICE.equals("mx2")) {
				hassBar = true;
			} else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
				hassBar = false;
			} else {
				hassBar = false;
			}
		}
		return hassBar;
	}
}
