/*
 * Keeps recent locations in a fixed ring of MAX_SIZE preallocated slots, shared through a lazily
 * created singleton. writeIndex points at the slot after the newest entry, and readIndex becomes
 * MAX_SIZE once the ring has wrapped. This lets getRecentLocationsDesc reach back past the wrap
 * point for older points. The output is a "|"-joined string of simple location descriptions,
 * oldest first.
 */
package com.selranex.sync;

import com.selranex.location.MyLocation;

import java.util.ArrayList;

public final class LocationCache {

	/**
	 * Ring capacity. The constructor fills this many placeholder locations, so set() on any index
	 * below it is in range.
	 */
	public static int MAX_SIZE = 100;
	private static LocationCache instance = null;
	ArrayList<MyLocation> locations;
	/**
	 * -1 means nothing has been written yet. After each add it is the slot after the newest entry;
	 * for example, it is 3 after three adds.
	 */
	private int writeIndex = -1;
	/**
	 * -1 until the first read, when getReadIndex latches it to the current write position. A
	 * wrapping add sets it to MAX_SIZE.
	 */
	private int readIndex = -1;

	private LocationCache() {
		locations = new ArrayList<MyLocation>(MAX_SIZE);
		for (int i = 0; i < MAX_SIZE; i++) {
			locations.add(new MyLocation());
		}
	}

	public static LocationCache getInstance() {
		if (instance == null)
			instance = new LocationCache();
		return instance;
	}

	private int getReadIndex() {
		if (readIndex == -1) {
			readIndex = writeIndex;
		}
		return readIndex;
	}

	public final void addLocation(MyLocation loc) {
		// Once the write position reaches the end it wraps: writeIndex 100 becomes 0, slot 0 is
		// overwritten, and the next write goes to slot 1.
		if (locations == null || writeIndex >= MAX_SIZE) {
			writeIndex %= 100;
			locations.set(writeIndex, loc);
			readIndex = MAX_SIZE;
		} else {
			// The first add moves the position from -1 to slot 0.
			if (writeIndex < 0)
				writeIndex = 0;
			locations.set(writeIndex, loc);
		}
		writeIndex += 1;
	}

	public final MyLocation getLastLocation() {
		MyLocation loc = null;
		// The newest entry is the one just before the write position. Before any add this returns
		// null.
		if (writeIndex >= 0)
			loc = locations.get(writeIndex - 1);
		return loc;
	}

	/**
	 * 返回最近的10个点(与上一个选中点距离小于10的点过滤)，以“|”分隔，最新的排在最后
	 */
	public final String getRecentLocationsDesc() {
		ArrayList<MyLocation> recentLocations = new ArrayList<MyLocation>();
		// 不存在的情况
		if (getReadIndex() <= 0) {
			recentLocations = null;
		} else {
			// With at least ten slots before the write position, the ten newest are taken newest
			// first with no distance filter. For example, writeIndex 15 takes slots 14 down to 5.
			if (10 <= writeIndex) {
				for (int i = 0; i < 10; i++) {
					recentLocations.add(locations.get(writeIndex - 1 - i));
				}
			} else {
				MyLocation lastTmp = null;
				int tmpIndex = 0;
				// With fewer than ten, it walks back from the newest slot and keeps a point only
				// when it is at least 10 away from the last kept one.
				for (int i = 0; i < writeIndex; i++) {
					MyLocation loc = locations.get(writeIndex - 1 - i);
					if (loc.getDistanceFrom(lastTmp) >= 10) {
						recentLocations.add(loc);
						lastTmp = loc;
					}
					tmpIndex = i + 1;
				}
				// 计算前面的点
				if (MAX_SIZE == getReadIndex()) {// 数组已经写满
					for (int j = 0; tmpIndex < 10
							&& j < MAX_SIZE - writeIndex; j++) {
						MyLocation loc = locations.get(getReadIndex() - j - 1);
						if (loc.getDistanceFrom(lastTmp) >= 10) {
							recentLocations.add(loc);
							lastTmp = loc;
						}
						tmpIndex++;
					}
				}
			}
		}
		String result = null;
		if (recentLocations != null) {
			StringBuffer buffer = new StringBuffer();
			if (recentLocations != null && recentLocations.size() > 0) {
				// The list is newest first, so iterating backwards writes oldest first. The
				// trailing "|" is cut off, and an empty list gives null.
				for (int i = recentLocations.size() - 1; i >= 0; i--) {
					buffer.append(recentLocations.get(i).toLocDescSimple());
					buffer.append("|");
				}
			}
			if (buffer.length() > 0) {
				result = buffer.substring(0, buffer.length() - 1);
			}
		}
		return result;
	}
}
