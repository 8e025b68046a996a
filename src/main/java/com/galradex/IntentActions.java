package com.galradex;

/**
 * Broadcast actions. The download status broadcast (extra "Status" 100, 101, 102) is one action
 * under several names.
 */
public final class IntentActions {

	public static final String STATUS_ACTION = AppPaths.ACTION_DOWNLOAD_STATUS;

	private IntentActions() {
	}
}
