package com.pelvolio.mediaplayer;

/**
 * Listener for ErrorListener.
 *
 */
public interface ErrorListener {
    /**
     * Carries no error detail; only the fact of an error is reported.
     */
    void onError();
}
