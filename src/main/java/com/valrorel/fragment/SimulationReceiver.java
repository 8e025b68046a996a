package com.valrorel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "driving_simulation" from the user centre: starts the e-dog on the recorded track.
 */
final class SimulationReceiver extends BroadcastReceiver {
	final DogFragment fragment;

	SimulationReceiver(DogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		DogFragment.simulating = true;
		fragment.startSimulation();
	}
}
