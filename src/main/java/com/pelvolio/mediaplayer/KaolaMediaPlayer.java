/*
 * Runs audio playback as a state machine. Each public control call checks the current MediaState,
 * changes it on the caller's thread, and posts a numbered message to the player thread's handler,
 * which does the work. Audio for each URL is kept in a FileCache of AudioCache entries, and
 * loadSource starts a HeaderFetcher for any entry whose header is not yet fetched. Fetch and
 * download results come back through MessageHandler, which reads and writes the package-visible
 * fields such as state, currentSource and downloadThread. The constructor waits until the player
 * thread has a handler, so every later call can post to it.
 */
package com.pelvolio.mediaplayer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class KaolaMediaPlayer {

    PreparedListener onPreparedListener = null;
    /**
     * MessageHandler ignores fetch and download results for any cache other than this one.
     */
    AudioCache currentSource;
    Context context;
    FileCache fileCache;
    boolean ready;

    ErrorListener onErrorListener = null;
    ProgressListener onInfoListener = null;
    CompletionListener onCompletionListener = null;
    BufferingMarker onBufferingListener = null;
    StateMarker onStateListener = null;
    PlaybackMarker eventCallback = null;
    SeekListener onSeekListener = null;
    SeekMarker statusListener = null;

    AudioTrack audioTrack = null;

    /**
     * flushAudioTrack clears the chunk, frame count and position together.
     */
    AudioChunk currentChunk = null;
    int frameCount = 0;
    long position = 0;

    LooperThread playerThread = null;
    MediaState state = MediaState.STATE_IDLE;
    HeaderParser headerParser = null;

    /**
     * A value of -1 means no seek is pending, and MessageHandler sets it back to -1 when it
     * handles code 4.
     */
    long seekPosition = -1;
    private String dataSourceUri = null;
    StreamReader streamReader = null;
    Thread downloadThread = null;

    /**
     * This handler is built on the constructing thread, so it runs on that thread's Looper and
     * receives the header and download results.
     */
    Handler handler = new MessageHandler(this);

    public KaolaMediaPlayer(Context context) {
        this.context = context;
        // The track plays 48 kHz stereo 16-bit PCM in streaming mode. Its 192000-byte buffer holds
        // one second of this audio, since 48000 × 2 channels × 2 bytes = 192000.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 48000, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                192000, AudioTrack.MODE_STREAM);
        playerThread = new LooperThread(this, (byte) 0);
        playerThread.start();
        // Calls that follow at once send to the thread's handler, which its run() creates.
        while (playerThread.handler == null) {
            Thread.yield();
        }
        // Files already in the cache directory are deleted before the FileCache is built, because
        // the new cache starts empty and knows none of them.
        clearCacheDir();
        fileCache = new FileCache(this);
    }

    private void clearCacheDir() {
        File dir = new File(AudioCache.getCacheDir(context));
        if (dir.exists()) {
            File[] listFiles = dir.listFiles();
            // Only direct entries of the directory are deleted, and the loop does not recurse.
            for (File f : listFiles) {
                f.delete();
            }
        }
    }

    void clearAudioTrack() {
        audioTrack = null;
    }

    // Drops buffered audio and resets the playback position.
    void flushAudioTrack() {
        // audioTrack must be non-null here, so this must not run after clearAudioTrack.
        audioTrack.flush();
        currentChunk = null;
        frameCount = 0;
        position = 0;
    }

    public final void play() {
        if (state != MediaState.STATE_PREPARED && state != MediaState.STATE_PAUSED && state != MediaState.STATE_STOPPED) {
            Log.i("KaolaMediaPlayer", "cannot play in state = " + state);
        } else {
            // play and pause both lock the track object, so their calls on it do not interleave
            // with other code that holds the same lock.
            synchronized (audioTrack) {
                audioTrack.play();
            }
            // The state is set before the message, which the player thread only acts on while
            // playing.
            state = MediaState.STATE_PLAYING;
            playerThread.handler.sendEmptyMessage(3);
        }
    }

    /**
     * Seeking is accepted while playing, paused, prepared or already seeking. The state becomes
     * seeking before the player thread is told to quit and receives message 11 with the target.
     */
    public final synchronized void seekTo(long position) {
        if (state != MediaState.STATE_PLAYING && state != MediaState.STATE_PAUSED && state != MediaState.STATE_SEEKING && state != MediaState.STATE_PREPARED) {
            Log.i("KaolaMediaPlayer", "cannot seekTo in state = " + state);
        } else {
            state = MediaState.STATE_SEEKING;
            playerThread.quit();
            Log.i("KaolaMediaPlayer", "seekTo = " + position);
            Message message = Message.obtain(null, 11);
            // The long target is narrowed to int, so values above Integer.MAX_VALUE wrap; for
            // example, 3000000000 arrives as -1294967296.
            message.arg1 = (int) position;
            playerThread.handler.sendMessage(message);
        }
    }

    public final void setOnCompletionListener(CompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public final void setOnErrorListener(ErrorListener listener) {
        this.onErrorListener = listener;
    }

    public final void setOnBufferingListener(BufferingMarker listener) {
        this.onBufferingListener = listener;
    }

    public final void setOnPreparedListener(PreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public final void setOnInfoListener(ProgressListener listener) {
        this.onInfoListener = listener;
    }

    public final void setOnSeekListener(SeekListener listener) {
        this.onSeekListener = listener;
    }

    public final void setOnStateListener(StateMarker listener) {
        this.onStateListener = listener;
    }

    /**
     * Only accepted while idle with a non-null URL. The URL is remembered and sent to the player
     * thread as message 8, and the state moves to initialized.
     */
    public final void setDataSource(String url) {
        if (state == MediaState.STATE_IDLE && url != null) {
            Message message = Message.obtain();
            message.what = 8;
            message.obj = url;
            dataSourceUri = url;
            playerThread.handler.sendMessage(message);
            state = MediaState.STATE_INITIALIZED;
        } else {
            Log.i("KaolaMediaPlayer", "cannot setDataSource in state = " + state);
        }
    }

    public final void pause() {
        // Unlike play, this sets the state and sends the message before pausing the track.
        if (state == MediaState.STATE_PLAYING) {
            state = MediaState.STATE_PAUSED;
            playerThread.handler.sendEmptyMessage(2);
            synchronized (audioTrack) {
                audioTrack.pause();
            }
        } else {
            Log.i("KaolaMediaPlayer", "cannot play in state = " + state);
        }
    }

    /**
     * Reuses the cached entry for the URL, or creates and caches a new one. If creating it throws
     * IOException, the error is printed and nothing is cached or fetched.
     */
    public final void loadSource(String url) {
        AudioCache cache = (AudioCache) fileCache.get(url);
        if (cache == null) {
            try {
                cache = new AudioCache(context, url);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Adding a sixth URL evicts the least recently used entry, which FileCache closes and
            // deletes from disk.
            fileCache.put(url, cache);
        }
        // A reused entry whose header is still missing also gets a new HeaderFetcher thread.
        if (!cache.isHeaderFetched()) {
            new HeaderFetcher(this, cache).start();
        }
    }

    /**
     * Only allowed from playing or paused; the state becomes stopped before message 4 goes to the
     * player thread.
     */
    public final synchronized void stop() {
        if (state != MediaState.STATE_PLAYING && state != MediaState.STATE_PAUSED) {
            Log.i("KaolaMediaPlayer", "cannot stop in state = " + state);
        } else {
            state = MediaState.STATE_STOPPED;
            playerThread.handler.sendEmptyMessage(4);
        }
    }

    public final void reset() {
        try {
            // Outside playing or paused, stop only logs, so reset goes on in any state.
            stop();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        playerThread.handler.sendEmptyMessage(5);
        state = MediaState.STATE_IDLE;
    }

    public final void release() {
        // Reset runs first, so the player thread gets message 5 before message 6. The state then
        // ends as released, and the state-checked calls refuse from there on.
        reset();
        playerThread.handler.sendEmptyMessage(6);
        state = MediaState.STATE_RELEASED;
    }

    /**
     * Moves the state from initialized to preparing and sends message 9. MessageHandler finishes
     * preparation when the header fetch for the current source reports back.
     */
    public final void prepare() {
        if (state == MediaState.STATE_INITIALIZED) {
            state = MediaState.STATE_PREPARING;
            playerThread.handler.sendEmptyMessage(9);
        } else {
            Log.i("KaolaMediaPlayer", "cannot prepare in state = " + state);
        }
    }

    public final boolean isPlaying() {
        if (state == MediaState.STATE_PLAYING) {
            return true;
        }
        return false;
    }
}
