package com.pelvolio.mediaplayer;

import io.github.jaredmdobson.concentus.OpusException;

/**
 * Decodes Opus packets to 16-bit stereo PCM at 48 kHz, the format the player's AudioTrack takes.
 */
final class OpusDecoder {

    /** Output rate; Opus granule positions also count at 48 kHz. */
    final int sampleRate = 48000;

    /** Largest Ogg page body: 255 segments of 255 bytes. */
    final int maxPageSize = 255 * 255;

    final int channels = 2;

    /** Most samples per channel in one packet (120 ms). */
    static final int MAX_FRAME_SIZE = 5760;

    private final io.github.jaredmdobson.concentus.OpusDecoder decoder;

    OpusDecoder() throws OpusException {
        decoder = new io.github.jaredmdobson.concentus.OpusDecoder(sampleRate, channels);
    }

    /**
     * Decodes one packet into pcm (interleaved) and returns the samples per channel.
     */
    int decode(byte[] packet, int offset, int length, short[] pcm) throws OpusException {
        return decoder.decode(packet, offset, length, pcm, 0, MAX_FRAME_SIZE, false);
    }
}
