package com.pelvolio.mediaplayer;

/**
 * The decoded audio of one Ogg page: 16-bit little-endian stereo PCM bytes.
 */
final class AudioChunk {

    final byte[] pcm;
    final int length;

    /** Play position at the end of the chunk in ms; -1 when the page gave none. */
    final long endTime;

    AudioChunk(byte[] pcm, int length, long endTime) {
        this.pcm = pcm;
        this.length = length;
        this.endTime = endTime;
    }
}
