/*
 * Runs a seek on its own thread. It positions the header parser at the requested time, then
 * repeatedly asks the parser which byte range it still needs and fetches that range over HTTP into
 * the shared audio cache. This continues until the parser reports it is finished or the thread is
 * interrupted. Before each fetch it interrupts and clears the player's regular download thread.
 * When done, and only if the player still plays from this cache, it posts a message to the player
 * thread and may restart a block download from the seek target.
 */
package com.pelvolio.mediaplayer;

import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class SeekRangeThread extends Thread {

    final KaolaMediaPlayer player;

    private HeaderParser seekState;

    private AudioCache cache;

    private long seekTime;

    private MediaState mediaState;

    public SeekRangeThread(KaolaMediaPlayer player, HeaderParser seekState, AudioCache cache, long seekTime) {
        this.player = player;
        this.seekState = seekState;
        this.cache = cache;
        this.seekTime = seekTime;
        this.mediaState = null;
    }

    @Override
    public final void run() {
        long start = System.currentTimeMillis();
        boolean continueDownloading = false;
        if (seekState != null) {
            seekState.seek(seekTime);
            // Ends when the parser is finished or the thread is interrupted, or early when a fetch
            // gets a non-206 reply or an IOException.
            while (!seekState.isFinished() && !isInterrupted()) {
                if (!seekState.hasRequiredData() && !isInterrupted()) {
                    continueDownloading = true;
                    int pos = seekState.getRequiredPosition();
                    int bytesNeeded = seekState.getRequiredLength();

                    int downloadPosition = cache.getBlockStart(pos);
                    // The range starts at the cache block holding pos and stretches to cover
                    // bytesNeeded; e.g. pos 5000 in a block starting at 4096 with 1000 bytes
                    // needed gives 1000 + 5000 - 4096 = 1904.
                    int downloadSize = bytesNeeded + pos - downloadPosition;
                    if (downloadSize > 0) {
                        // Only a positive size is trimmed down to the part the cache is still
                        // missing.
                        downloadSize = cache.clipMissingLength(downloadPosition, downloadSize);
                    }

                    if (player.downloadThread != null) {
                        player.downloadThread.interrupt();
                        player.downloadThread = null;
                    }

                    Log.i("KaolaMediaPlayer", "Seek requires range from pos = " + downloadPosition + " range = " + downloadSize);
                    HttpURLConnection connection = null;
                    try {
                        URL url = new URL(cache.getUrl());
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(5000);
                        connection.setRequestProperty("User-Agent", "SampleRadio_opus_media_player");

                        String headerValue = "bytes=" + downloadPosition + "-" + (downloadPosition + downloadSize);
                        connection.setRequestProperty("RANGE", headerValue);
                        // Only a 206 reply is written; any other code writes nothing and ends the
                        // fetch loop.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                            InputStream stream = new BufferedInputStream(connection.getInputStream());
                            byte[] readBuffer = new byte[8192];
                            int length;
                            int dataWritenPosition = downloadPosition;
                            while (!isInterrupted() && (length = stream.read(readBuffer, 0, 8192)) != -1) {
                                cache.write(readBuffer, length, dataWritenPosition);
                                dataWritenPosition += length;
                            }
                            // Commits exactly the bytes received, which may be fewer than
                            // requested if the read loop stopped on interruption.
                            cache.commit(downloadPosition, dataWritenPosition - downloadPosition);
                        } else {
                            break;
                        }
                    } catch (MalformedURLException e) {
                        // A malformed URL is only logged; unlike an IOException it does not leave
                        // the loop.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    if (isInterrupted()) {
                        break;
                    }
                }
            }

            int seekPartId = seekState.getResumePosition();
            // If the player has switched to another source meanwhile, the finished seek is dropped
            // without a message.
            if (player.currentSource == cache) {
                Message obtain = Message.obtain(null, 10, mediaState);
                player.playerThread.handler.sendMessage(obtain);

                // resume the regular download from the block that holds the seek target
                if (player.downloadThread == null && continueDownloading) {
                    // continueDownloading is set only when a fetch was needed, which is also the
                    // only case that stops the download thread; a seek served fully from cache
                    // leaves the running download alone.
                    player.downloadThread = new Thread(new BodyDownloader(player, cache, cache.getBlockStart(seekPartId), cache.getBlockEnd(seekPartId)));
                    player.downloadThread.start();
                }
            }
            Log.i("KaolaMediaPlayer", "Seek costs = " + (System.currentTimeMillis() - start));
        }
    }
}
