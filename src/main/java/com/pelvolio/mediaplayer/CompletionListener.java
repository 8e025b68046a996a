package com.pelvolio.mediaplayer;

/**
 * Listener for CompletionListener.
 *
 */
public interface CompletionListener {
    /**
     * Takes no arguments, so the listener gets no player reference.
     */
    void onComplete();
}
