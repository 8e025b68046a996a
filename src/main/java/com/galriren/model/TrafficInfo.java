package com.galriren.model;

/**
 * Bytes sent (up) and received (down) since the last measurement.
 */
public final class TrafficInfo {
	public long up;
	public long down;
}
