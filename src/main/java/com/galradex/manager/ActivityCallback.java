package com.galradex.manager;

/**
 * Told by KeepScreenManager when the network connection changes.
 */
public interface ActivityCallback {

	void onNetworkChanged();
}
