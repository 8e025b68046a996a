package com.pelvolio.mediaplayer;

/**
 * Reads the OpusHead packet at the start of an AudioCache and finds the page to go on from for a
 * seek, by halving the byte range that holds the target time. Each halving step needs a window
 * of the file; SeekRangeThread fetches it while hasRequiredData() says it is missing.
 */
final class HeaderParser {

    /** Bytes read at each step; the seek ends once the range is this small. */
    private static final int WINDOW = 16384;

    private final AudioCache cache;
    int channels = 0;
    int preSkip = 0;

    /** Target as a granule position (48 kHz samples, pre-skip included). */
    private long target;
    /** Start of a page that ends before the target. */
    private long low;
    private long high;
    private long requiredPosition;
    private int requiredLength;
    private boolean finished = true;

    HeaderParser(AudioCache cache) {
        this.cache = cache;
    }

    /**
     * Whether the file starts with an Ogg page holding an OpusHead packet; reads its channel
     * count and pre-skip.
     */
    final boolean isValid() {
        byte[] header = new byte[27];
        if (!cache.read(header, 0, 0, 27) || !StreamReader.isPageStart(header, 0)) {
            return false;
        }
        int segments = header[26] & 0xFF;
        byte[] table = new byte[segments];
        if (!cache.read(table, 0, 27, segments)) {
            return false;
        }
        int length = 0;
        for (int i = 0; i < segments; i++) {
            length += table[i] & 0xFF;
            if ((table[i] & 0xFF) < 255) {
                break;
            }
        }
        byte[] packet = new byte[length];
        if (length < 19 || !cache.read(packet, 0, 27 + segments, length)) {
            return false;
        }
        if (!"OpusHead".equals(new String(packet, 0, 8))) {
            return false;
        }
        channels = packet[9] & 0xFF;
        preSkip = (packet[10] & 0xFF) | ((packet[11] & 0xFF) << 8);
        return channels > 0;
    }

    /**
     * Starts a search for the page that holds timeMs.
     */
    final void seek(long timeMs) {
        target = timeMs * 48 + preSkip;
        low = 0;
        high = cache.getContentLength();
        finished = false;
        nextStep();
    }

    private void nextStep() {
        if (high - low <= WINDOW) {
            finished = true;
            return;
        }
        requiredPosition = low + (high - low) / 2;
        requiredLength = (int) Math.min(WINDOW, cache.getContentLength() - requiredPosition);
    }

    final boolean isFinished() {
        return finished;
    }

    /**
     * Whether the bytes of the current step have been received. When they have, the step is
     * taken: the range shrinks to the half that holds the target.
     */
    final boolean hasRequiredData() {
        if (finished) {
            return true;
        }
        if (!cache.isAvailable(requiredPosition, requiredLength)) {
            return false;
        }
        byte[] data = new byte[requiredLength];
        cache.read(data, 0, requiredPosition, requiredLength);
        long page = -1;
        long granule = -1;
        for (int i = 0; i + 27 <= requiredLength; i++) {
            if (StreamReader.isPageStart(data, i)) {
                granule = StreamReader.readLong(data, i + 6);
                // A page where no packet ends has no granule position; the next one has.
                if (granule != -1) {
                    page = requiredPosition + i;
                    break;
                }
            }
        }
        if (page != -1 && granule < target) {
            low = page;
        } else {
            high = requiredPosition;
        }
        nextStep();
        return true;
    }

    final int getRequiredPosition() {
        return (int) requiredPosition;
    }

    final int getRequiredLength() {
        return requiredLength;
    }

    /**
     * Byte offset of the page to go on decoding from.
     */
    final int getResumePosition() {
        return (int) low;
    }
}
