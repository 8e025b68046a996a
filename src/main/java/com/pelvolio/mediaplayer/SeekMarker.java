package com.pelvolio.mediaplayer;

/**
 * Listener for SeekMarker.
 */
public abstract interface SeekMarker {
}
