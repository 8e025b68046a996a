package com.valrorel.fragment;

import java.util.TimerTask;

/**
 * Fires when no location has come for 30 s; the page goes back to the satellite search on the
 * main thread.
 */
final class LocationTimeoutTask extends TimerTask {
	final DogFragment fragment;

	LocationTimeoutTask(DogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.handler.post(new LocationLostNotice(fragment));
	}
}
