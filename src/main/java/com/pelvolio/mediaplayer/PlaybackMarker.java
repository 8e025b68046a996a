package com.pelvolio.mediaplayer;

/**
 * Listener for PlaybackMarker.
 */
public abstract interface PlaybackMarker {
}
