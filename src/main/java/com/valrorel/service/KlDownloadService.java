/*
 * Keeps one download queue in static fields. These are statusList, loaded lazily from
 * DownloadStatusTable, an index into it, and at most one running DownloadTask in currentTask.
 * Adding audio stores a new status, marks it WAIT and appends it. startNextDownload then picks a
 * WAIT entry through refreshCurrentIndex and starts a task only when none is running. The queue
 * methods other than getStatusList and addAudio are synchronized on the service instance. Bound
 * clients use DownloadBinder and broadcasts use DownloadStatusReceiver to drive these calls.
 */
package com.valrorel.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.Toast;

import com.valrorel.CacheSettings;
import com.valrorel.cache.DownloadStatusTable;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.KaoLaDownloadStatus;
import com.valrorel.domain.KaoLaDownloadStatus.Status;
import com.valrorel.download.DownloadNotifier;
import com.valrorel.download.DownloadTask;
import com.valrorel.fragment.DownloadFragment;
import com.galradex.AppPaths;
import com.galradex.analytics.SdAnalyticHelper;
import com.selranex.settings.DeviceUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Kaola Download Service
 */
public class KlDownloadService extends Service {
    private final DownloadBinder binder = new DownloadBinder(this);
    /**
     * Static and shared across instances; null until getStatusList first loads it from
     * statusStore.
     */
    private static List<KaoLaDownloadStatus> statusList;
    /**
     * Index of the chosen entry in statusList, or -1 when refreshCurrentIndex found no WAIT entry.
     */
    private static int currentIndex = -1;
    // DownloadTask is a thread that actually does the downloading.
    DownloadTask currentTask;
    private static DownloadStatusTable statusStore = DownloadStatusTable.getInstance();
    private static boolean isNonWifi = false;
    /**
     * Only ever set to true, so the non-Wi-Fi dialog appears at most once while the class stays
     * loaded.
     */
    private static boolean warningShown = false;
    /**
     * Created at class initialization, so it posts to the looper of the thread that first loads
     * this class.
     */
    static Handler mainHandler = new Handler();

    /**
     * Returns early when the status equals the running task's status or one already in the list.
     * Otherwise it stores a new row only if none has this audio id, then marks the status WAIT,
     * appends it and tries to start it.
     */
    private synchronized void addToQueue(KaoLaAudio audio, boolean showAlert) {
        boolean inserted = false;
        KaoLaDownloadStatus status = new KaoLaDownloadStatus(audio);
        if (currentTask != null && currentTask.getStatus().equals(status)) {
            return;
        }
        if (getStatusList().contains(status)) {
            return;
        } else if (statusStore.findById(status.getAudioId()) == null) {
            status.setInsertTimeInMillis(System.currentTimeMillis());
            statusStore.insert(status);
            inserted = true;
        }
        if (inserted) {
            CacheSettings.getInstance().onDownloadAdded();
        }
        if (showAlert) {
            if (inserted) {
                Toast.makeText(getApplicationContext(), "已添加至下载队列", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "已存在", Toast.LENGTH_SHORT).show();
            }
        }
        status.setStatus(Status.WAIT);
        getStatusList().add(status);
        startNextDownload();
    }

    /**
     * Lazy and unsynchronized; it returns the live shared list, which the other methods change in
     * place.
     */
    public static List<KaoLaDownloadStatus> getStatusList() {
        if (statusList == null) {
            statusList = statusStore.findAll();
        }
        return statusList;
    }

    /**
     * Example: with statuses [STOP, WAIT, WAIT] and no task, the index becomes 1, that entry turns
     * START and its task starts. A later call sees index 1 still START and, with currentTask set,
     * starts nothing.
     */
    private synchronized void startNextDownload() {
        refreshCurrentIndex();
        if (currentTask == null) {
            if (currentIndex != -1) {
                KaoLaDownloadStatus status = getStatusList().get(currentIndex);
                if (status.getStatus().equals(Status.WAIT)) {
                    // Marking START first is what makes refreshCurrentIndex keep this index while
                    // the task runs.
                    status.setStatus(Status.START);
                    currentTask = new DownloadTask(status);
                    currentTask.start();
                    SdAnalyticHelper.reportDownload(status, 0);
                }
            }
        }
    }

    /**
     * Keeps the index while its entry is START. Otherwise it scans forward from the index for a
     * WAIT entry, then from 0, or else sets -1. Example: with index 2 STOP and entry 0 WAIT, the
     * forward scan fails and the full scan picks 0.
     */
    private synchronized void refreshCurrentIndex() {
        if (currentIndex != -1 && currentIndex < getStatusList().size()) {
            if (getStatusList().get(currentIndex).getStatus().equals(Status.START)) {
                return;
            }
            if (currentIndex < getStatusList().size()) {
                for (int i = currentIndex; i < getStatusList().size(); i++) {
                    if (getStatusList().get(i).getStatus().equals(Status.WAIT)) {
                        currentIndex = i;
                        return;
                    }
                }
            }
        }
        for (int i = 0; i < getStatusList().size(); i++) {
            if (getStatusList().get(i).getStatus().equals(Status.WAIT)) {
                currentIndex = i;
                return;
            }
        }
        currentIndex = -1;
    }

    /**
     * Marks every entry STOP and clears currentTask, but does not call startNextDownload.
     */
    public final synchronized void stopAll() {
        for (KaoLaDownloadStatus downloadStatus : getStatusList()) {
            downloadStatus.setStatus(Status.STOP);
            DownloadFragment.requestRefresh();
        }
        currentTask = null;
    }

    /**
     * A running task is stopped and released; otherwise only the first entry with this audio id is
     * marked STOP.
     */
    public final synchronized void stopByAudioId(long audioId) {
        if (currentTask != null && currentTask.getStatus().getAudioId() == audioId) {
            currentTask.stopDownload();
            currentTask = null;
        } else {
            for (KaoLaDownloadStatus downloadStatus : getStatusList()) {
                if (downloadStatus.getAudioId() == audioId) {
                    downloadStatus.setStatus(Status.STOP);
                    break;
                }
            }
        }
    }

    public final void addAudio(KaoLaAudio audio) {
        addToQueue(audio, true);
        DownloadNotifier.broadcastRefresh();
        DownloadFragment.requestRefresh();
    }

    /**
     * On a network that is available but not Wi-Fi, the first call only shows a confirm dialog and
     * leaves the status unchanged. DownloadConfirmListener then repeats the call, which takes the
     * else branch, where any status, including STOP, is reset to WAIT.
     */
    public final synchronized void requestDownload(KaoLaDownloadStatus status,
            final boolean refreshList) {
        isNonWifi = DeviceUtils.isNetworkAvailable() && !DeviceUtils.isWifiConnected();
        if (isNonWifi && !warningShown) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("当前网络为非wifi，下载会消耗您的流量，是否确认下载");
            builder.setPositiveButton("下载", new DownloadConfirmListener(this, status, refreshList));
            builder.setNegativeButton("取消", null);
            AlertDialog dialog = builder.create();
            // The system alert window type lets a dialog built on a Service context, which has no
            // activity window, be shown.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            DialogShowThread dialogShowThread = new DialogShowThread(this, dialog);
            dialogShowThread.start();
            warningShown = true;
        } else {
            status.setStatus(Status.WAIT);
            startNextDownload();
            if (refreshList) {
                DownloadFragment.requestRefresh();
            }
        }
    }

    public final synchronized void addAudios(List<KaoLaAudio> audios) {
        Toast.makeText(getApplicationContext(), "正在添加至下载队列，请稍候", Toast.LENGTH_SHORT).show();
        for (KaoLaAudio audio : audios) {
            addToQueue(audio, false);
        }
        DownloadFragment.requestRefresh();
        DownloadNotifier.broadcastRefresh();
        Toast.makeText(getApplicationContext(), "已添加至下载队列", Toast.LENGTH_SHORT).show();
    }

    /**
     * On a first non-Wi-Fi pass, the first entry triggers the dialog and sets warningShown, so
     * every later entry is set to WAIT at once.
     */
    public final synchronized void resumeAll() {
        for (KaoLaDownloadStatus downloadStatus : getStatusList()) {
            requestDownload(downloadStatus, false);
        }
        DownloadFragment.requestRefresh();
    }

    /**
     * Matches on program id, not audio id, and stops at the first match.
     */
    public final synchronized boolean isInQueue(KaoLaAudio audio) {
        boolean result = false;
        for (KaoLaDownloadStatus downloadStatus : getStatusList()) {
            if (downloadStatus.getProgramId() == audio.getProgramId()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Each entry's store row and local file are deleted before it leaves the list, and the result
     * of File.delete is not checked. The index is reset because the list is now empty.
     */
    public final synchronized void removeAll() {
        stopAll();
        Iterator<KaoLaDownloadStatus> iter = getStatusList().iterator();
        while (iter.hasNext()) {
            KaoLaDownloadStatus downloadStatus = iter.next();
            statusStore.deleteById(downloadStatus.getAudioId());
            File downloadFile = new File(downloadStatus.getLocalPath());
            downloadFile.delete();
            iter.remove();
        }
        currentIndex = -1;
    }

    /**
     * The running status leaves the list but its store row stays; the next WAIT entry is then
     * started.
     */
    public final synchronized void skipCurrent() {
        if (currentTask != null) {
            getStatusList().remove(currentTask.getStatus());
            currentTask = null;
        }
        startNextDownload();
        DownloadFragment.requestRefresh();
    }

    /**
     * Unlike skipCurrent, the stopped entry stays in the list with status STOP.
     */
    public final synchronized void stopCurrent() {
        if (currentTask != null) {
            currentTask.getStatus().setStatus(Status.STOP);
            currentTask = null;
        }
        startNextDownload();
        DownloadFragment.requestRefresh();
    }

    /**
     * False for an empty list or when every entry is STOP.
     */
    public final synchronized boolean hasUnfinished() {
        boolean result = false;
        for (KaoLaDownloadStatus downloadStatus : getStatusList()) {
            if (downloadStatus.getStatus() != Status.STOP) {
                result = true;
                break;
            }
        }
        return result;
    }

    private BroadcastReceiver statusReceiver = new DownloadStatusReceiver(this);

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    /**
     * The receiver registered here is unregistered in onDestroy, pairing it with the service's
     * lifetime.
     */
    @Override
    public void onCreate() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppPaths.ACTION_DOWNLOAD_STATUS);
        registerReceiver(statusReceiver, filter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

}
