package com.pelvolio.mediaplayer;

/**
 * Listener for PreparedListener.
 *
 */
public interface PreparedListener {
    /**
     * Takes no arguments, so the listener gets no player reference.
     */
    void onPrepared();
}
