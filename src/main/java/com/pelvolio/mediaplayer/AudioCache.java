package com.pelvolio.mediaplayer;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Local copy of one Opus url in the player's cache directory. It keeps which byte ranges have been
 * received, so the header fetch, the body download and the seek fetches can fill it in any order
 * while the player thread reads from it.
 */
final class AudioCache implements MediaSource {

    /** The header fetch stores at least this much of the file's head. */
    private static final int HEAD_SIZE = 32768;

    /** Range requests start on a multiple of this. */
    private static final int BLOCK_SIZE = 16384;

    private final String url;
    private final String filePath;
    private RandomAccessFile file;
    private long contentLength = 0;

    /** Received ranges as sorted, disjoint {start, end} pairs, end exclusive. */
    private final ArrayList<long[]> ranges = new ArrayList<long[]>();

    static String getCacheDir(Context context) {
        return new File(context.getCacheDir(), "opus").getPath();
    }

    AudioCache(Context context, String url) throws IOException {
        this.url = url;
        File dir = new File(getCacheDir(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name only has to be unique among the five cached urls.
        filePath = new File(dir, Integer.toHexString(url.hashCode()) + "_" + System.nanoTime() + ".opus").getPath();
        file = new RandomAccessFile(filePath, "rw");
    }

    @Override
    public final String getUrl() {
        return url;
    }

    final String getFilePath() {
        return filePath;
    }

    @Override
    public final synchronized void setContentLength(long length) {
        contentLength = length;
    }

    final synchronized long getContentLength() {
        return contentLength;
    }

    final synchronized boolean isHeaderFetched() {
        return contentLength > 0 && nextMissingOffset(0) >= Math.min(HEAD_SIZE, contentLength);
    }

    @Override
    public final synchronized void write(byte[] buffer, int len, int pos) {
        if (file == null || len <= 0) {
            return;
        }
        try {
            file.seek(pos);
            file.write(buffer, 0, len);
            addRange(pos, pos + len);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * write() already records what it stores, so nothing is left pending.
     */
    @Override
    public final int commit(int start, int length) {
        return 0;
    }

    /**
     * Reads length bytes at pos; false, and nothing read, while any of them is missing.
     */
    final synchronized boolean read(byte[] buffer, int offset, long pos, int length) {
        if (file == null || !isAvailable(pos, length)) {
            return false;
        }
        try {
            file.seek(pos);
            file.readFully(buffer, offset, length);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    final synchronized boolean isAvailable(long pos, int length) {
        if (length <= 0) {
            return true;
        }
        for (long[] r : ranges) {
            if (r[0] <= pos && pos + length <= r[1]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final synchronized int nextMissingOffset(int from) {
        long pos = from;
        for (long[] r : ranges) {
            if (r[0] <= pos && pos < r[1]) {
                pos = r[1];
            }
        }
        return (int) Math.min(pos, contentLength);
    }

    @Override
    public final synchronized int missingLengthFrom(int offset) {
        long end = contentLength;
        for (long[] r : ranges) {
            if (r[0] > offset) {
                end = Math.min(end, r[0]);
                break;
            }
        }
        return (int) Math.max(0, end - offset);
    }

    @Override
    public final int clipMissingLength(int offset, int length) {
        return Math.min(length, missingLengthFrom(offset));
    }

    /**
     * Start of the block that holds pos.
     */
    final int getBlockStart(int pos) {
        return pos - pos % BLOCK_SIZE;
    }

    /**
     * Length from the start of the block that holds pos to the end of the file.
     */
    final synchronized int getBlockEnd(int pos) {
        return (int) Math.max(0, contentLength - getBlockStart(pos));
    }

    final synchronized void close() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file = null;
        }
    }

    private void addRange(long start, long end) {
        int i = 0;
        while (i < ranges.size() && ranges.get(i)[1] < start) {
            i++;
        }
        // Every range from i on that touches [start, end) is merged into it.
        while (i < ranges.size() && ranges.get(i)[0] <= end) {
            long[] r = ranges.remove(i);
            start = Math.min(start, r[0]);
            end = Math.max(end, r[1]);
        }
        ranges.add(i, new long[]{start, end});
    }
}
