package com.valrorel.stats;

import com.valrorel.api.RadioApi;
import com.valrorel.request.HttpRequestTask;

/**
 * Reports the listener's actions on programs and the time played to the radio server.
 */
public final class StatsReporter {

	private static StatsReporter instance;

	private StatsReporter() {
	}

	public static synchronized StatsReporter getInstance() {
		if (instance == null) {
			instance = new StatsReporter();
		}
		return instance;
	}

	/**
	 * updateProgramPreferences: type 0 dislike, 1 love, 3 love taken back.
	 */
	public final void reportAction(int classId, int columnId, int programId, int type) {
		HttpRequestTask task = RadioApi.updateProgramPreferencesRequest(classId, columnId, programId, type);
		task.execute();
	}

	/**
	 * playTimeStat: how long (playTime of programLength, same unit) a program was heard, with
	 * the percentage.
	 */
	public final void reportPlay(int programId, int columnId, int classId, int playTime, int programLength) {
		int percent = programLength > 0 ? (int) (playTime * 100L / programLength) : 0;
		HttpRequestTask task = RadioApi.playTimeStatRequest(programId, columnId, classId, playTime,
				programLength, percent);
		task.execute();
	}
}
