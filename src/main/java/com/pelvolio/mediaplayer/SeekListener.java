package com.pelvolio.mediaplayer;

/**
 * Listener for SeekListener.
 *
 */
public interface SeekListener {
    /**
     * Carries no detail; only the end of a seek is reported.
     */
    void onSeekComplete();
}
