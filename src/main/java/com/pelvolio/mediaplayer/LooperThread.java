package com.pelvolio.mediaplayer;

import android.os.Handler;
import android.os.Looper;

/**
 * Inner looper thread, used by KaolaMediaPlayer.
 */
final class LooperThread extends Thread {
    /** KaolaMediaPlayer */
    final KaolaMediaPlayer player;

    /** Handler of looper thread */
    public volatile Handler handler = null;

    /** Whether to quit this looper */
    boolean quit = false;

    /**
     * LooperThread
     *
     * @param player KaolaMediaPlayer
     */
    private LooperThread(KaolaMediaPlayer player) {
        this.player = player;
    }

    /**
     * The byte argument is ignored; it only makes a package-visible way to reach the private
     * constructor.
     */
    LooperThread(KaolaMediaPlayer player, byte ignored) {
        this(player);
    }

    /**
     * Quit the looper
     */
    public final void quit() {
        // Only sets the flag; run() never reads it, so the looper keeps running. LooperHandler
        // decodes nothing while it is set, until the seek is done.
        quit = true;
    }

    /**
     * Implementation of looper, execute the tasks posted to handler.
     */
    @Override
    public final void run() {
        Looper.prepare();
        // handler stays null until the looper is prepared; KaolaMediaPlayer's constructor waits
        // for it.
        this.handler = new LooperHandler(this);
        Looper.loop();
    }
}
