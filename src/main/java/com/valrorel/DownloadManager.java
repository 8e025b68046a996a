package com.valrorel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selranex.DogApp;
import com.valrorel.cache.DownloadStatusTable;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.Prog;
import com.valrorel.service.DownloadBinder;
import com.valrorel.service.KlDownloadService;

import java.util.ArrayList;
import java.util.List;

/**
 * Front of the program downloads: binds KlDownloadService and hands it the audios to download.
 * Audios given before the service is bound are queued and handed over once it is. Also holds the
 * player's shared play-source and listening state.
 */
public final class DownloadManager implements ServiceConnection {

	/**
	 * Source of the audio being played, sent with the program requests; -1 when unknown.
	 */
	public static int sourceType = -1;
	public static int sourceId = -1;
	public static int sourceState = -1;
	/**
	 * Listening time, in all and in the current class; -1 after a skip.
	 */
	public static int totalListenTime = -1;
	public static int classListenTime = -1;
	public static int lastClassId = -1;
	/**
	 * 0 e-dog page, 1 player page.
	 */
	public static int pagerMode = 0;
	public static int pendingIndex = -1;
	public static int pendingPosition = -1;
	public static boolean compactMode = false;

	private static DownloadManager instance;
	private static KlDownloadService service;

	private final List<KaoLaAudio> pending = new ArrayList<KaoLaAudio>();

	private DownloadManager() {
		Context context = DogApp.appContext;
		context.bindService(new Intent(context, KlDownloadService.class), this, Context.BIND_AUTO_CREATE);
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * null until the service is bound.
	 */
	public static KlDownloadService getService() {
		return service;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		if (!(binder instanceof DownloadBinder)) {
			return;
		}
		service = ((DownloadBinder) binder).getService();
		List<KaoLaAudio> audios;
		synchronized (pending) {
			audios = new ArrayList<KaoLaAudio>(pending);
			pending.clear();
		}
		if (audios.size() == 1) {
			service.addAudio(audios.get(0));
		} else if (audios.size() > 1) {
			service.addAudios(audios);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}

	public final void download(KaoLaAudio audio) {
		KlDownloadService s = service;
		if (s != null) {
			s.addAudio(audio);
		} else {
			synchronized (pending) {
				pending.add(audio);
			}
		}
	}

	public final void startDownload(KaoLaAudio audio) {
		download(audio);
	}

	/**
	 * Programs (Prog) or audios (KaoLaAudio) of an album.
	 */
	public final void download(List progs) {
		List<KaoLaAudio> audios = new ArrayList<KaoLaAudio>();
		for (Object o : progs) {
			if (o instanceof KaoLaAudio) {
				audios.add((KaoLaAudio) o);
			} else if (o instanceof Prog) {
				audios.add(new KaoLaAudio((Prog) o));
			}
		}
		KlDownloadService s = service;
		if (s != null) {
			s.addAudios(audios);
		} else {
			synchronized (pending) {
				pending.addAll(audios);
			}
		}
	}

	/**
	 * Whether the audio is queued for download or has a download record.
	 */
	public final boolean isDownloaded(KaoLaAudio audio) {
		KlDownloadService s = service;
		if (s != null && s.isInQueue(audio)) {
			return true;
		}
		return DownloadStatusTable.getInstance().findById(audio.getId()) != null;
	}

	/**
	 * Whether downloads were added since the app was installed (see CacheSettings.onDownloadAdded).
	 */
	public final boolean hasNewDownloads() {
		return CacheSettings.getInstance().hasNewDownloads();
	}
}
