/*
 * Tracks playback sessions as a single shared list that is copied to a database on every change.
 * recordPlayStart reopens the live session for an audio item or creates a new one. recordPause
 * adds the seconds elapsed since the last resume, and recordResume starts a new interval.
 * recordPlayFinish closes the session and, when the network is up and no upload is running, marks
 * stale sessions finished and uploads every finished one. onFinish then drops the uploaded
 * sessions from memory and storage once the response parses.
 */
package com.galradex.analytics;

import android.content.Context;
import android.os.AsyncTask;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.settings.DeviceUtils;
import com.selranex.task.CancellableTask;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskResult;
import com.selranex.util.TimeUtils;
import com.galradex.api.ApiService;
import com.galradex.domain.Audio;
import com.galradex.manager.ListItemManager;
import com.galradex.util.ActivityNames;
import com.galradex.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频播放统计
 */
public class AudioPlayStatManager extends ListItemManager<AudioPlayStat> implements TaskListener {

	private static final long serialVersionUID = -4088483870761835609L;

	static AudioPlayStatManager instance = null;

	AudioPlayStatDatabase playStateDao = null;

	/**
	 * The batch given to the current upload; onFinish removes exactly these entries, and it is
	 * cleared only after a response parses.
	 */
	List<AudioPlayStat> syncList = null;

	Context context;

	HttpRequestTask task;

	/**
	 * Restores saved sessions so unsent stats survive a restart; an empty result leaves the list
	 * untouched.
	 */
	private AudioPlayStatManager(Context context) {
		this.context = context;
		playStateDao = AudioPlayStatDatabase.getInstance();
		if (playStateDao != null) {
			List<AudioPlayStat> savedList = playStateDao.findAll();
			if (savedList.size() > 0) {
				setList(savedList);
			}
		}
	}

	/**
	 * The context from the first call is kept; later calls return the same instance and ignore
	 * their argument.
	 */
	public static synchronized AudioPlayStatManager getInstance(Context context) {
		if (instance == null) {
			instance = new AudioPlayStatManager(context);
		}
		return instance;
	}

	/**
	 * The database copy is written only when the list accepted the item.
	 */
	private boolean addStat(AudioPlayStat stat) {
		boolean result = super.add(stat);
		if (result) {
			playStateDao.save(stat);
		}
		return result;
	}

	private void markFinishedStats() {
		if (dataList != null) {
			for (AudioPlayStat item : dataList) {
				// Stale sessions are forced to finished, so they are uploaded even if no finish
				// was ever recorded.
				if (item.isStale()) {
					item.isFinish = true;
					playStateDao.save(item);
				}
			}
		}
	}

	/**
	 * Returns null, not an empty list, when there are no sessions at all.
	 */
	private List<AudioPlayStat> getFinishedStats() {
		if (dataList != null && dataList.size() > 0) {
			List<AudioPlayStat> list = new ArrayList<AudioPlayStat>();
			for (AudioPlayStat item : dataList) {
				if (item.isFinish) {
					list.add(item);
				}
			}
			return list;
		}
		return null;
	}

	private int indexOfAudio(Audio audio) {
		if (dataList != null) {
			for (AudioPlayStat item : dataList) {
				// Only an open, fresh session for the same audio matches, so replaying after a
				// finish starts a new session.
				if (item.audioID == audio.getId() && !item.isStale() && !item.isFinish) {
					return dataList.indexOf(item);
				}
			}
		}
		return -1;
	}

	public final void recordPlayStart(Audio audio) {
		int index = indexOfAudio(audio);
		if (index >= 0) {
			AudioPlayStat stat = get(index);
			if (!stat.isStale()) {
				stat.setLastPlayTime(TimeUtils.currentTimeMillis());
				stat.network = DeviceUtils.getNetworkTypeCode();
				playStateDao.save(stat);
			}
		} else {
			AudioPlayStat stat = new AudioPlayStat(audio);
			stat.setFirstPlayTime(TimeUtils.currentTimeMillis());
			stat.network = DeviceUtils.getNetworkTypeCode();
			// Offline audio gets 2 and other audio gets 1, and source type 4 overrides either with
			// 3.
			stat.onlineStatus = ActivityNames.isOffline(audio) ? 2 : 1;
			stat.audiofrom = DrivingStatus.getAudioSourceType(audio);
			if (DrivingStatus.getAudioSourceType(audio) == 4) {
				stat.onlineStatus = 3;
			}
			addStat(stat);
			playStateDao.save(stat);
		}
	}

	public final void recordPlayFinish(Audio audio, int finishedTime, boolean clickedNext, boolean listenedAll) {
		int index = indexOfAudio(audio);
		if (index >= 0) {
			AudioPlayStat stat = get(index);
			// The listening total is replaced by finishedTime, given in milliseconds, rather than
			// added to the paused intervals.
			stat.endTime = TimeUtils.currentTimeMillis();
			if (clickedNext) {
				stat.clickNext = 1;
			}
			if (listenedAll) {
				stat.listenAll = 1;
			}
			stat.setTime(finishedTime);
			stat.isFinish = true;
			playStateDao.save(stat);

			Logger.debug("finish " + stat);
			// While an earlier upload is unfinished, this session stays finished in storage and
			// goes out with a later batch.
			if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
				Logger.warn("AlbumUpdater task is already running");
			} else {
				boolean isNetworkAvailable = DeviceUtils.isNetworkAvailable();
				if (isNetworkAvailable) {
					markFinishedStats();
					syncList = getFinishedStats();
					task = ApiService.getInstance().getAudiosComputeTask(syncList);
					if (task != null) {
						task.setListener(this);
						task.execute();
					}
				}
			}
		}
	}

	public final void recordPause(Audio audio) {
		int index = indexOfAudio(audio);
		if (index >= 0) {
			AudioPlayStat stat = get(index);
			stat.endTime = TimeUtils.currentTimeMillis();
			// Example: resumed at 10000 and paused at 25500 gives 15500 ms, which adds 15 seconds;
			// the leftover fraction is dropped on each pause.
			long duration = stat.endTime - stat.lastPlayTime;
			if (duration > 0) {
				long lastTime = stat.time;
				lastTime += duration / 1000;
				stat.time = lastTime;
			}
			playStateDao.save(stat);
			Logger.debug("pause " + stat);
		}
	}

	public final void recordResume(Audio audio) {
		int index = indexOfAudio(audio);
		if (index >= 0) {
			AudioPlayStat stat = get(index);
			stat.setLastPlayTime(TimeUtils.currentTimeMillis());
			playStateDao.save(stat);
			Logger.debug("resume " + stat);
		}
	}

	@Override
	public final boolean add(Serializable data) {
		// Any object that is not an AudioPlayStat fails the cast with a ClassCastException.
		return addStat((AudioPlayStat) data);
	}

	@Override
	public final void onStart2(CancellableTask task) {

	}

	@Override
	public final void onDone() {

	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult taskResult, HttpResult httpResult) {
		// If the response does not parse, nothing is removed and the sessions are sent again in
		// the next batch.
		if (ResponseParser.parseResult(httpResult) != null) {
			if (syncList != null && syncList.size() > 0) {
				for (AudioPlayStat item : syncList) {
					dataList.remove(item);
					playStateDao.deleteById(item.getId());
				}
			}
			syncList = null;
		}
	}
}
