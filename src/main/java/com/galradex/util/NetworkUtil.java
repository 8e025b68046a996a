package com.galradex.util;

/**
 * Names of CommonUtils checks used by the download and cache screens.
 */
public final class NetworkUtil extends CommonUtils {

	private NetworkUtil() {
	}

	public static boolean checkNetwork(boolean showToast) {
		return isNetworkAvailable(showToast);
	}

	public static String fileNameOf(String url) {
		return fileNameFromUrl(url);
	}
}
