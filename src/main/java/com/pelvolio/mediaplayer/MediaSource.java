package com.pelvolio.mediaplayer;

/**
 * A remote file being fetched piecewise over HTTP Range requests into a local copy. Offsets and
 * lengths are in bytes.
 */
interface MediaSource {

    String getUrl();

    void setContentLength(long length);

    /**
     * Stores len bytes of buffer at position pos of the file.
     */
    void write(byte[] buffer, int len, int pos);

    /**
     * Records that the bytes from start on were received and returns how many of them are still
     * pending.
     */
    int commit(int start, int length);

    /**
     * The first byte at or after from that has not been received; the content length when all
     * have.
     */
    int nextMissingOffset(int from);

    /**
     * Length of the run of missing bytes that starts at offset.
     */
    int missingLengthFrom(int offset);

    /**
     * length, cut down to the run of missing bytes that starts at offset.
     */
    int clipMissingLength(int offset, int length);
}
