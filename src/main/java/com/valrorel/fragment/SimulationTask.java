package com.valrorel.fragment;

import java.util.TimerTask;

/**
 * Runs on the simulation Timer's thread once a second and hands one track step to the main
 * thread.
 */
final class SimulationTask extends TimerTask {
	final DogFragment fragment;

	SimulationTask(DogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.handler.post(new SimulationStep(fragment));
	}
}
