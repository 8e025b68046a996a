package com.pelvolio.mediaplayer;

import android.util.Log;

import io.github.jaredmdobson.concentus.OpusException;

/**
 * Reads the Ogg pages of an Opus stream from an AudioCache one after another and decodes each to
 * an AudioChunk. Started at offset 0 it skips the two header packets and the pre-skip; started
 * at a later page (after a seek) it drops a packet continued from the page before.
 */
final class StreamReader {

    private final OpusStreamState stream;
    private final AudioCache cache;
    private final int preSkip;
    private int headerPackets;
    private int skipSamples;
    private boolean dropContinued;

    /** A packet that goes on into the next page. */
    private byte[] partial = new byte[0];
    private int partialLength = 0;

    private final short[] frame = new short[OpusDecoder.MAX_FRAME_SIZE * 2];
    private byte[] out = new byte[OpusDecoder.MAX_FRAME_SIZE * 8];
    private int outLength;

    StreamReader(OpusStreamState stream, AudioCache cache, long offset, int preSkip) {
        this.stream = stream;
        this.cache = cache;
        this.preSkip = preSkip;
        stream.byteCount = offset;
        boolean fromStart = offset == 0;
        headerPackets = fromStart ? 2 : 0;
        skipSamples = fromStart ? preSkip : 0;
        dropContinued = !fromStart;
    }

    /**
     * Byte offset of the next page.
     */
    long getPosition() {
        return stream.byteCount;
    }

    /**
     * The next page decoded, or null at the end of the stream.
     *
     * @throws DecoderDataException while bytes of the page have not been received yet
     */
    AudioChunk readChunk() throws DecoderDataException {
        long contentLength = cache.getContentLength();
        if (stream.endOfStream || stream.byteCount >= contentLength) {
            stream.endOfStream = true;
            return null;
        }
        long pos = stream.byteCount;
        byte[] header = stream.pageHeader;
        if (!cache.read(header, 0, pos, 27)) {
            return missing(pos, 27, contentLength);
        }
        if (!isPageStart(header, 0)) {
            // Lost sync: go on at the next page start found.
            long next = findPageStart(cache, pos + 1, 65536);
            if (next == -2) {
                throw new DecoderDataException();
            }
            if (next == -1) {
                stream.endOfStream = true;
                return null;
            }
            stream.byteCount = next;
            partialLength = 0;
            dropContinued = true;
            return new AudioChunk(out, 0, -1);
        }
        int segments = header[26] & 0xFF;
        byte[] table = new byte[segments];
        if (!cache.read(table, 0, pos + 27, segments)) {
            return missing(pos + 27, segments, contentLength);
        }
        int bodyLength = 0;
        for (int i = 0; i < segments; i++) {
            bodyLength += table[i] & 0xFF;
        }
        byte[] body = stream.pageBuffer;
        if (!cache.read(body, 0, pos + 27 + segments, bodyLength)) {
            return missing(pos + 27 + segments, bodyLength, contentLength);
        }
        int type = header[5];
        long granule = readLong(header, 6);
        stream.byteCount = pos + 27 + segments + bodyLength;
        stream.pageIndex++;

        outLength = 0;
        boolean continued = (type & 0x01) != 0;
        if (!continued || dropContinued) {
            // A continued packet whose start was not read can't be decoded.
            partialLength = 0;
        }
        boolean dropFirst = continued && dropContinued;
        dropContinued = false;
        int offset = 0;
        int packetStart = 0;
        for (int i = 0; i < segments; i++) {
            int lacing = table[i] & 0xFF;
            offset += lacing;
            if (lacing < 255) {
                if (dropFirst) {
                    dropFirst = false;
                } else {
                    packet(body, packetStart, offset - packetStart);
                }
                packetStart = offset;
            }
        }
        if (dropFirst) {
            // The dropped packet goes on into the next page too.
            dropContinued = true;
        } else if (packetStart < offset) {
            // The last packet goes on into the next page.
            append(body, packetStart, offset - packetStart);
        }

        if (granule != -1) {
            stream.lastGranule = granule;
            stream.endGranule = granule;
            if (stream.startGranule == -1) {
                stream.startGranule = granule;
            }
        }
        if ((type & 0x04) != 0) {
            stream.endOfStream = true;
        }
        long endTime = granule == -1 ? -1 : Math.max(0, granule - preSkip) * 1000 / stream.sampleRate;
        return new AudioChunk(out, outLength, endTime);
    }

    private AudioChunk missing(long pos, int length, long contentLength) throws DecoderDataException {
        if (pos + length > contentLength) {
            // The file ends inside this page.
            stream.endOfStream = true;
            return null;
        }
        throw new DecoderDataException();
    }

    private void append(byte[] data, int offset, int length) {
        if (partialLength + length > partial.length) {
            byte[] grown = new byte[(partialLength + length) * 2];
            System.arraycopy(partial, 0, grown, 0, partialLength);
            partial = grown;
        }
        System.arraycopy(data, offset, partial, partialLength, length);
        partialLength += length;
    }

    private void packet(byte[] data, int offset, int length) {
        if (partialLength > 0) {
            append(data, offset, length);
            data = partial;
            offset = 0;
            length = partialLength;
            partialLength = 0;
        }
        stream.packetCount++;
        if (headerPackets > 0) {
            headerPackets--;
            return;
        }
        if (length == 0) {
            return;
        }
        int samples;
        try {
            samples = stream.decoder.decode(data, offset, length, frame);
        } catch (OpusException e) {
            Log.i("KaolaMediaPlayer", "Skip a packet that can't be decoded: " + e.getMessage());
            return;
        }
        int first = Math.min(skipSamples, samples);
        skipSamples -= first;
        int values = (samples - first) * 2;
        if (outLength + values * 2 > out.length) {
            byte[] grown = new byte[(outLength + values * 2) * 2];
            System.arraycopy(out, 0, grown, 0, outLength);
            out = grown;
        }
        for (int i = first * 2; i < samples * 2; i++) {
            short v = frame[i];
            out[outLength++] = (byte) v;
            out[outLength++] = (byte) (v >> 8);
        }
    }

    static boolean isPageStart(byte[] b, int i) {
        return b[i] == 'O' && b[i + 1] == 'g' && b[i + 2] == 'g' && b[i + 3] == 'S' && b[i + 4] == 0;
    }

    static long readLong(byte[] b, int i) {
        long v = 0;
        for (int k = 7; k >= 0; k--) {
            v = (v << 8) | (b[i + k] & 0xFF);
        }
        return v;
    }

    /**
     * Offset of the first page start in [from, from + window) of the file; -1 when there is none,
     * -2 while those bytes have not been received.
     */
    static long findPageStart(AudioCache cache, long from, int window) {
        int length = (int) Math.min(window, cache.getContentLength() - from);
        if (length < 27) {
            return -1;
        }
        byte[] data = new byte[length];
        if (!cache.read(data, 0, from, length)) {
            return -2;
        }
        for (int i = 0; i + 27 <= length; i++) {
            if (isPageStart(data, i)) {
                return from + i;
            }
        }
        return -1;
    }
}
