/*
 * Runs as a thread that downloads one KaoLaDownloadStatus record and can resume it. run() calls
 * download() at most twice. download() appends the response to the local file, starting from the
 * byte count already saved, and writes progress to DownloadStatusTable after every chunk. On
 * completion the record moves into AudioTable, its status row is deleted and a Status 100
 * broadcast is sent. A NetworkErrorException makes run() retry under a fresh name from byte zero,
 * while an IOException stops the download with a toast and no retry.
 */
package com.valrorel.download;

import android.accounts.NetworkErrorException;
import android.content.Intent;

import com.selranex.DogApp;
import com.valrorel.cache.AudioTable;
import com.valrorel.cache.DownloadStatusTable;
import com.valrorel.domain.KaoLaDownloadStatus;
import com.valrorel.fragment.DownloadFragment;
import com.galradex.AppPaths;
import com.galradex.analytics.SdAnalyticHelper;
import com.galradex.log.Logger;
import com.galradex.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class DownloadTask extends Thread {
    private DownloadStatusTable statusTable = DownloadStatusTable.getInstance();
    private KaoLaDownloadStatus status;
    private boolean stopped = false;
    private File file;

    public DownloadTask(KaoLaDownloadStatus status) {
        this.status = status;
        this.file = new File(status.getLocalPath());
        File fd = new File(AppPaths.DOWNLOAD_DIR);
        if (!fd.exists()) fd.mkdirs();
    }

    private synchronized void download() throws NetworkErrorException {
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        FileOutputStream outputStream = null;
        // A fresh record (size 0) must not append to a leftover file, so it gets a free name. For
        // a resumed record, the file length must equal the saved completeSize or the resume offset
        // would be wrong, and a mismatch triggers run()'s retry.
        if (status.getFileSize() == 0) {
            if (file.exists()) chooseNewFileName(status);
        } else if (file.length() != status.getCompleteSize()) {
            throw new NetworkErrorException("文件大小异常");
        }
        byte[] buffer = new byte[AppPaths.BUFFER_SIZE];
        int readCount = 0;
        // This local status shadows the field, hence this.status for the record below.
        int status;
        try {
            String urlString = encodeUrl(this.status.getDownloadUrl());
            urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
            urlConnection.setRequestProperty("User-Agent", "TrafficRadio_BedPotato_Exclusive_UA");
            // Resume point: with completeSize 5000 the request asks for bytes=5000-, and the
            // append-mode stream below writes after the existing 5000 bytes.
            urlConnection.setRequestProperty("RANGE", "bytes=" + this.status.getCompleteSize() + "-");
            outputStream = new FileOutputStream(file, true);
            urlConnection.connect();
            status = urlConnection.getResponseCode();
            if (status == 416) {
                throw new NetworkErrorException();
            }
            if (status == 200 || status == 206) {
                if (this.status.getFileSize() == 0) {
                    // total size: Content-Length, else the part after "/" in Content-Range, else the audio size
                    int fileSize;
                    if (urlConnection != null && urlConnection.getContentLength() != -1) {
                        fileSize = urlConnection.getContentLength();
                    } else if (urlConnection.getHeaderField("Content-Range") != null) {
                        String contentRange = urlConnection.getHeaderField("Content-Range");
                        if (contentRange.contains("/")) {
                            // "bytes 0-999/1000" yields 1000.
                            fileSize = Integer.parseInt(contentRange.substring(contentRange.lastIndexOf("/") + 1));
                        } else {
                            fileSize = this.status.getAudioSize();
                        }
                    } else {
                        fileSize = this.status.getAudioSize();
                    }
                    this.status.setFileSize(fileSize);
                }
                inputStream = urlConnection.getInputStream();
                // The loop continues only while the record stays START, so stopDownload() from
                // another thread ends it after the current read.
                while (!stopped && this.status.getStatus() == KaoLaDownloadStatus.Status.START && (readCount = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, readCount);
                    this.status.setCompleteSize(this.status.getCompleteSize() + readCount);
                    statusTable.update(this.status);
                    // Receiving more than the expected total throws NetworkErrorException, which
                    // escapes the IOException catch and reaches run()'s retry.
                    if (this.status.getFileSize() < this.status.getCompleteSize()) {
                        throw new NetworkErrorException("文件大小异常");
                    }
                    DownloadFragment.requestRefresh();
                    if (this.status.isDownloadComplete()) {
                        this.status.setStatus(KaoLaDownloadStatus.Status.STOP);
                        AudioTable audioTable = AudioTable.getInstance();
                        if (audioTable.findById(this.status.getId()) == null) {
                            audioTable.insert(this.status);
                        } else {
                            audioTable.update(this.status);
                        }
                        // AudioTable is inserted into or updated before the in-progress row is
                        // deleted.
                        DownloadStatusTable.getInstance().deleteById(this.status.getId());
                        Intent intent = new Intent(AppPaths.ACTION_DOWNLOAD_STATUS);
                        intent.putExtra("Status", 100);
                        intent.putExtra("ID", this.status.getId());
                        DogApp.appContext.sendBroadcast(intent);
                        SdAnalyticHelper.reportDownload(this.status, 1);
                        break;
                    }
                    if (readCount != AppPaths.BUFFER_SIZE) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                throw new IOException("ERROR HTTP STATUS:" + status + " URL:" + urlString);
            }
        } catch (IOException e) {
            this.stopDownload();
            Logger.warn("下载异常", e);
            // Disk-full is recognised only by this exact exception message; for other errors the
            // server toast appears only when a network is reported available.
            if (e.getMessage() != null && e.getMessage().equals("No space left on device")) {
                showToast("存储空间已满");
            } else if (CommonUtils.isNetworkAvailable(true)) {
                showToast("服务器异常，请稍后再试");
            }
        } finally {
            DownloadFragment.requestRefresh();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) urlConnection.disconnect();
        }
    }

    /**
     * Marks the record STOP, which ends the read loop in download(), and broadcasts Status 101
     * with the record's ID.
     */
    public final void stopDownload() {
        this.status.setStatus(KaoLaDownloadStatus.Status.STOP);
        KaoLaDownloadStatus status = this.status;
        Intent intent = new Intent(AppPaths.ACTION_DOWNLOAD_STATUS);
        intent.putExtra("Status", 101);
        intent.putExtra("ID", status.getId());
        DogApp.appContext.sendBroadcast(intent);
    }

    public final KaoLaDownloadStatus getStatus() {
        return this.status;
    }

    @Override
    public final void run() {
        int repeats = 0;
        // At most two attempts. Each NetworkErrorException discards the current file and restarts
        // under a new name with both sizes reset, so the retry downloads from byte zero; a normal
        // return, or an IOException handled inside download(), ends the loop.
        while (repeats < 2) {
            try {
                this.download();
                break;
            } catch (NetworkErrorException e) {
                new File(status.getLocalPath()).delete();
                this.chooseNewFileName(this.status);
                repeats++;
            }
        }
    }

    /**
     * Inserts _1, _2 and so on before the last dot until a path does not exist: song.mp3 becomes
     * song_1.mp3, or song_2.mp3 if that exists. It also resets both sizes to 0 and repoints file,
     * so the next download() starts fresh.
     */
    private void chooseNewFileName(KaoLaDownloadStatus status) {
        int index = 1;
        while (true) {
            int i = status.getLocalPath().lastIndexOf(".");
            String newLocalPath = status.getLocalPath().substring(0, i) + "_" + index + status.getLocalPath().substring(i);
            File nf = new File(newLocalPath);
            if (!nf.exists()) {
                status.setCompleteSize(0);
                status.setFileSize(0);
                status.setLocalPath(newLocalPath);
                this.file = new File(newLocalPath);
                return;
            } else {
                index++;
            }
        }
    }

    private void showToast(String msg) {
        ToastThread thread = new ToastThread(this, msg);
        thread.start();
    }

    private static String encodeUrl(String url) {
        try {
            url = URLEncoder.encode(url, "UTF-8");
            url = url.replaceAll("%2F", "/");
            url = url.replaceAll("%3A", ":");
            url = url.replaceAll("\\+", "%20");
            url = url.replaceAll("%3F", "?");
            url = url.replaceAll("%3D", "=");
            url = url.replaceAll("%26", "&");
            url = url.replaceAll("%25", "%");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
}
