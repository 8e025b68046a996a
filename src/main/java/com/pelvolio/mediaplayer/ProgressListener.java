/*
 * Passes a long position value from a KaolaMediaPlayer to the implementer.
 */
package com.pelvolio.mediaplayer;

/**
 * Listener for ProgressListener.
 */
public abstract interface ProgressListener {
    public abstract void onProgress(KaolaMediaPlayer player, long position);
}
