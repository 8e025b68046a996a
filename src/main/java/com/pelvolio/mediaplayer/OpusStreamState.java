/*
 * Holds the mutable per-stream decoding state for an OpusDecoder: byte and packet counters, the
 * decoder's sample rate, and buffers sized from the decoder for handling one page at a time.
 */
package com.pelvolio.mediaplayer;

final class OpusStreamState {

    final OpusDecoder decoder;
    long byteCount;
    long packetCount;
    long sampleRate;
    byte[] pageBuffer;
    byte[] pageHeader;

    // current page related
    long pageIndex;
    long lastGranule;
    boolean endOfStream;
    long startGranule;
    long endGranule;

    private OpusStreamState(OpusDecoder opusDecoder) {
        decoder = opusDecoder;
        packetCount = 0;
        byteCount = 0;
        sampleRate = opusDecoder.sampleRate;
        pageBuffer = new byte[opusDecoder.maxPageSize];
        pageHeader = new byte[27];
        pageIndex = 0;
        // A value of -1 marks a granule position that has not been seen yet.
        lastGranule = -1;
        endOfStream = false;
        startGranule = -1;
        endGranule = -1;
    }

    OpusStreamState(OpusDecoder opusDecoder, byte unused) {
        this(opusDecoder);
    }
}
