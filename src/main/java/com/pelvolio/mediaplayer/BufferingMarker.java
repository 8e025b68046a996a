package com.pelvolio.mediaplayer;

/**
 * Listener for BufferingMarker.
 */
public abstract interface BufferingMarker {
}
