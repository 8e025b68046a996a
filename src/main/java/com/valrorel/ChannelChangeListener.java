package com.valrorel;

/**
 * Told when the channel shown needs to be refreshed.
 */
public interface ChannelChangeListener {
	void onRefreshRequested();
}
