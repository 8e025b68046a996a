/*
 * Handles results from header fetching and body downloading on the Looper of the thread that built
 * the player. Each message carries the AudioCache it concerns, and any message whose cache is not
 * the player's current source is ignored. A header success moves a preparing player to prepared or
 * error and starts a BodyDownloader, while a header failure retries the fetch. Other codes restart
 * the body download, either in full or from a given block, or clear a pending seek and resume
 * playback.
 */
package com.pelvolio.mediaplayer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class MessageHandler extends Handler {

    final KaolaMediaPlayer player;

    MessageHandler(KaolaMediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                AudioCache cache = (AudioCache) message.obj;
                Log.i("KaolaMediaPlayer", "Fetch header is done, input file = " + cache.getUrl());
                if (player.currentSource != null) {
                    Log.i("KaolaMediaPlayer", "Fetch header is done, current file = " + player.currentSource.getUrl());
                }
                // Results for an earlier source, or results that arrive after the player has left
                // preparing, are dropped. A null headerParser also leaves the state unchanged.
                if (player.state == MediaState.STATE_PREPARING
                    && player.currentSource == cache
                    && player.headerParser != null) {
                    // An invalid header puts the player in error and reports it, and the error
                    // listener is optional.
                    if (!player.headerParser.isValid()) {
                        player.state = MediaState.STATE_ERROR;
                        if (player.onErrorListener != null) {
                            player.onErrorListener.onError(player);
                        }
                    } else {
                        player.state = MediaState.STATE_PREPARED;
                        // The body download starts before the prepared callback, so the listener
                        // runs with downloading already under way.
                        player.downloadThread = new Thread(new BodyDownloader(player, player.currentSource));
                        player.downloadThread.start();
                        if (player.onPreparedListener != null) {
                            player.onPreparedListener.onPrepared();
                        }
                    }
                }
                break;
            }
            case 1: {
                AudioCache cache = (AudioCache) message.obj;
                Log.i("KaolaMediaPlayer", "Fetch header error occurs, input file = " + cache.getUrl());
                if (player.currentSource != null) {
                    Log.i("KaolaMediaPlayer", "Fetch header error occurs, current file = " + player.currentSource.getUrl());
                }
                if (player.state == MediaState.STATE_PREPARING
                    && player.currentSource == cache) {
                    // Each failure starts a new fetch thread right away, with no limit, for as
                    // long as the source stays current and the state stays preparing.
                    new HeaderFetcher(player, player.currentSource).start();
                }
                break;
            }
            case 2: {
                AudioCache cache = (AudioCache) message.obj;
                if (player.currentSource == cache) {
                    // This removes every queued code-2 message, whatever cache it names, so a
                    // burst of restart requests starts only one new download.
                    removeMessages(2);
                    if (player.downloadThread != null) {
                        // The old thread is only interrupted, not joined, so it may still be
                        // running when the new one starts.
                        player.downloadThread.interrupt();
                    }
                    player.downloadThread = new Thread(new BodyDownloader(player, cache));
                    player.downloadThread.start();
                }
                break;
            }
            case 3: {
                AudioCache cache = (AudioCache) message.obj;
                if (player.currentSource == cache) {
                    // As with code 2, queued code-3 messages are removed so that only one ranged
                    // download replaces the current thread.
                    removeMessages(3);
                    Log.i("KaolaMediaPlayer", "Resume a new thread to start download url = " + player.currentSource.getUrl());
                    if (player.downloadThread != null) {
                        player.downloadThread.interrupt();
                        player.downloadThread = null;
                    }
                    int arg1 = message.arg1;
                    // arg1 selects the block to start from; the request runs to the end of the file.
                    player.downloadThread = new Thread(new BodyDownloader(player, player.currentSource, player.currentSource.getBlockStart(arg1), player.currentSource.getBlockEnd(arg1)));
                    player.downloadThread.start();
                }
                break;
            }
            case 4: {
                AudioCache cache = (AudioCache) message.obj;
                if (player.currentSource == cache) {
                    // Clears the pending seek. Playback resumes only if the state is still
                    // playing, using code 3, the same message play() sends to the player thread.
                    player.seekPosition = -1L;
                    if (player.state == MediaState.STATE_PLAYING) {
                        player.playerThread.handler.sendEmptyMessage(3);
                    }
                }
                break;
            }
        }
    }
}
