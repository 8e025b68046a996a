package com.selranex.callback;

public interface FloatListener {
	/**
	 * Called with one float value each time the source reports it.
	 */
	public void onValue(float value);
}
