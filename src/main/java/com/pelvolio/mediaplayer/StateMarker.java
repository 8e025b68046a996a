package com.pelvolio.mediaplayer;

/**
 * Listener for StateMarker.
 */
public abstract interface StateMarker {
}
