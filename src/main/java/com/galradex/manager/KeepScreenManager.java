package com.galradex.manager;

import java.util.ArrayList;
import java.util.List;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.selranex.DogApp;

/**
 * Watches connectivity changes from init() to release() and tells every registered callback.
 */
public final class KeepScreenManager {

	private static final List<ActivityCallback> callbacks = new ArrayList<ActivityCallback>();
	private static BroadcastReceiver receiver = null;

	private KeepScreenManager() {
	}

	public static synchronized void init() {
		if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// The sticky broadcast handed over on registration is not a change.
					if (!isInitialStickyBroadcast()) {
						notifyCallbacks();
					}
				}
			};
			DogApp.appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public static synchronized void release() {
		if (receiver != null) {
			DogApp.appContext.unregisterReceiver(receiver);
			receiver = null;
		}
		callbacks.clear();
	}

	public static synchronized void register(ActivityCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public static synchronized void unregister(ActivityCallback callback) {
		callbacks.remove(callback);
	}

	static void notifyCallbacks() {
		ActivityCallback[] list;
		synchronized (KeepScreenManager.class) {
			list = callbacks.toArray(new ActivityCallback[callbacks.size()]);
		}
		for (ActivityCallback callback : list) {
			callback.onNetworkChanged();
		}
	}
}
