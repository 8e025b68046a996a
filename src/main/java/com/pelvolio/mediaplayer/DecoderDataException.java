/*
 * Checked exception that holds a byte count, which the shown constructor leaves at zero.
 */
package com.pelvolio.mediaplayer;

class DecoderDataException extends Exception {

    private long mBytes = 0;

    public DecoderDataException() {
    }

    public final long getBytes() {
        return this.mBytes;
    }

}
