/*
 * Fetches the start of a media source's URL on its own thread, records the content length and
 * writes the first bytes into the source from offset 0. After a 200 response it posts message 0 to
 * the player's handler, but only if the source is still the player's current one. On any other
 * response, or an exception, it posts message 1 after 3 seconds so the fetch can be retried. The
 * player's handler and currentSource are shared with the player, and the connection is held only
 * for this run.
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

/**
 * Try to get the content-length of music in advance.
 */
final class HeaderFetcher extends Thread {
    /**
     * KaolaMediaPlayer
     */
    final KaolaMediaPlayer player;

    /**
     * Music source(file)
     */
    private MediaSource source = null;

    /**
     * HeaderFetcher
     *
     * @param player KaolaMediaPlayer
     * @param source MediaSource
     */
    public HeaderFetcher(KaolaMediaPlayer player, MediaSource source) {
        this.player = player;
        this.source = source;
    }

    /**
     * Entry point of this thread, which is to get the content-length of current music in advance.
     */
    @Override
    public final void run() {
        Log.i("KaolaMediaPlayer", "New a header fetcher thread with file = " + this.source);
        long startTime = System.currentTimeMillis();
        // Stays true unless a 200 response is fully handled, so a null source, a failed connection
        // or a non-200 code all lead to the delayed retry at the end.
        boolean shouldRetry = true;

        if (this.source != null) {
            HttpURLConnection conn = null;
            InputStream in = null;
            try {
                URL url;
                url = new URL(this.source.getUrl());

                shouldRetry = true;

                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(5000);
                conn.setRequestProperty("User-Agent", "TrafficRadio_kaola_opus_media_wqw");

                int bodyLength = 0;
                int sleepLength = 0;
                int response = conn.getResponseCode();
                long length = conn.getContentLength();
                Log.i("KaolaMediaPlayer",
                        "File = " + this.source + " header response = " + response + " length = " + length);
                if (response == 200) {
                    // getContentLength gives -1 when the header is absent, and that value is
                    // passed on unchanged.
                    this.source.setContentLength(length);

                    in = new BufferedInputStream(conn.getInputStream());
                    byte[] buffer = new byte[8192];
                    int len = 0;
                    // Only the head of the file (about 32 KB) is fetched here
                    while (!isInterrupted() && (len = in.read(buffer, 0, buffer.length)) != -1 && sleepLength < 32768) {
                        this.source.write(buffer, len, bodyLength);
                        bodyLength += len;
                        sleepLength += len;
                    }

                    shouldRetry = false;
                }
                // Compared by identity, so a fetch for a source the player has moved away from
                // posts nothing.
                if ((this.source == this.player.currentSource) && !shouldRetry) {
                    Message msg = Message.obtain(this.player.handler, 0, this.source);

                    this.player.handler.sendMessage(msg);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Log.i("KaolaMediaPlayer",
                        "Header fetch url = " + this.source.getUrl() + " cost = " + (System.currentTimeMillis() - startTime));

                if (in != null) {
                    try {
                        in.close();
                        in = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        // Also reached after an exception, since shouldRetry is still true then; 3000 ms is the
        // retry delay.
        if ((this.source == this.player.currentSource) && shouldRetry) {
            Message msg = Message.obtain(this.player.handler, 1, this.source);

            this.player.handler.sendMessageDelayed(msg, 3000L);
        }
    }
}
