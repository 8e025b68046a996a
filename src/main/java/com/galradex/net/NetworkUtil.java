package com.galradex.net;

import com.galradex.util.CommonUtils;

/**
 * Names of CommonUtils checks used by the auto-cache service.
 */
public final class NetworkUtil extends CommonUtils {

	private NetworkUtil() {
	}

	public static boolean checkAvailable(boolean showToast) {
		return isNetworkAvailable(showToast);
	}

	/**
	 * Whether storage for caching is present.
	 */
	public static boolean isAvailable() {
		return hasStorage(false);
	}
}
