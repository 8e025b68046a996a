package com.pelvolio.mediaplayer;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import io.github.jaredmdobson.concentus.OpusException;

import java.io.IOException;

/**
 * Runs KaolaMediaPlayer's numbered requests on the player thread: 2 pause, 3 decode the next
 * page into the AudioTrack, 4 stop, 5 reset, 6 release, 8 set the source url, 9 prepare, 10 a
 * seek is done, 11 seek to arg1 ms. Listeners are called on the thread that built the player.
 */
final class LooperHandler extends Handler {

    final LooperThread thread;

    /** Search state of the latest seek; null when none is running. */
    private HeaderParser seekState = null;
    private SeekRangeThread seekThread = null;
    private long seekTarget = 0;
    private long lastReported = -1;

    LooperHandler(LooperThread thread) {
        this.thread = thread;
    }

    @Override
    public final void handleMessage(Message message) {
        final KaolaMediaPlayer player = thread.player;
        switch (message.what) {
            case 2:
                removeMessages(3);
                break;
            case 3:
                decode(player);
                break;
            case 4:
                removeMessages(3);
                stopTrack(player);
                // A play() after stop starts the source again from its beginning.
                player.streamReader = null;
                break;
            case 5:
                removeMessages(3);
                removeMessages(10);
                if (seekThread != null) {
                    seekThread.interrupt();
                    seekThread = null;
                }
                seekState = null;
                if (player.downloadThread != null) {
                    player.downloadThread.interrupt();
                    player.downloadThread = null;
                }
                player.currentSource = null;
                player.headerParser = null;
                player.streamReader = null;
                player.seekPosition = -1;
                thread.quit = false;
                stopTrack(player);
                break;
            case 6:
                if (player.audioTrack != null) {
                    player.audioTrack.release();
                    player.clearAudioTrack();
                }
                Looper.myLooper().quit();
                break;
            case 8: {
                String url = (String) message.obj;
                AudioCache cache = (AudioCache) player.fileCache.get(url);
                if (cache == null) {
                    try {
                        cache = new AudioCache(player.context, url);
                    } catch (IOException e) {
                        e.printStackTrace();
                        fail(player);
                        break;
                    }
                    player.fileCache.put(url, cache);
                }
                player.currentSource = cache;
                break;
            }
            case 9: {
                AudioCache cache = player.currentSource;
                if (cache == null) {
                    break;
                }
                player.headerParser = new HeaderParser(cache);
                player.streamReader = null;
                lastReported = -1;
                // A header loaded ahead by loadSource is used at once.
                if (cache.isHeaderFetched()) {
                    player.handler.sendMessage(Message.obtain(player.handler, 0, cache));
                } else {
                    new HeaderFetcher(player, cache).start();
                }
                break;
            }
            case 10: {
                HeaderParser done = seekState;
                // A seek that was replaced by a later one, or cut off by a reset, is dropped.
                if (done == null || !done.isFinished() || player.currentSource == null || player.headerParser == null) {
                    break;
                }
                seekState = null;
                seekThread = null;
                stopTrack(player);
                if (!newReader(player, done.getResumePosition())) {
                    break;
                }
                player.position = seekTarget;
                thread.quit = false;
                player.state = MediaState.STATE_PAUSED;
                player.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (player.onSeekListener != null) {
                            player.onSeekListener.onSeekComplete();
                        }
                    }
                });
                break;
            }
            case 11: {
                AudioCache cache = player.currentSource;
                if (cache == null || player.headerParser == null) {
                    break;
                }
                removeMessages(3);
                if (seekThread != null) {
                    seekThread.interrupt();
                }
                // Each seek searches with its own parser, so an older seek thread still running
                // can't disturb it.
                HeaderParser parser = new HeaderParser(cache);
                parser.isValid();
                seekState = parser;
                seekTarget = message.arg1;
                seekThread = new SeekRangeThread(player, parser, cache, message.arg1);
                seekThread.start();
                break;
            }
        }
    }

    private boolean newReader(KaolaMediaPlayer player, long offset) {
        try {
            player.streamReader = new StreamReader(new OpusStreamState(new OpusDecoder(), (byte) 0),
                    player.currentSource, offset, player.headerParser.preSkip);
            return true;
        } catch (OpusException e) {
            e.printStackTrace();
            fail(player);
            return false;
        }
    }

    private void stopTrack(KaolaMediaPlayer player) {
        if (player.audioTrack != null) {
            synchronized (player.audioTrack) {
                player.audioTrack.pause();
            }
            player.flushAudioTrack();
        }
    }

    /**
     * Decodes one page and hands its PCM to the AudioTrack without blocking, then asks for the
     * next step while the player is playing.
     */
    private void decode(final KaolaMediaPlayer player) {
        if (player.state != MediaState.STATE_PLAYING || thread.quit || player.currentSource == null
                || player.headerParser == null || player.audioTrack == null) {
            return;
        }
        if (player.streamReader == null && !newReader(player, 0)) {
            return;
        }
        if (player.currentChunk == null) {
            try {
                player.currentChunk = player.streamReader.readChunk();
            } catch (DecoderDataException e) {
                // Waits for the downloader; it also posts message 4 once it passes seekPosition.
                player.seekPosition = player.streamReader.getPosition();
                sendEmptyMessageDelayed(3, 500);
                return;
            }
            player.seekPosition = -1;
            player.frameCount = 0;
            if (player.currentChunk == null) {
                complete(player);
                return;
            }
        }
        AudioChunk chunk = player.currentChunk;
        int written = 0;
        if (player.frameCount < chunk.length) {
            synchronized (player.audioTrack) {
                written = player.audioTrack.write(chunk.pcm, player.frameCount, chunk.length - player.frameCount,
                        AudioTrack.WRITE_NON_BLOCKING);
            }
            if (written < 0) {
                Log.i("KaolaMediaPlayer", "AudioTrack write error = " + written);
                fail(player);
                return;
            }
            player.frameCount += written;
        }
        if (player.frameCount >= chunk.length) {
            // 4 bytes per stereo frame at 48 kHz.
            player.position = chunk.endTime >= 0 ? chunk.endTime : player.position + chunk.length / 192;
            player.currentChunk = null;
            player.frameCount = 0;
            report(player);
            sendEmptyMessage(3);
        } else {
            // The track's buffer is full: try again when some of it has played.
            sendEmptyMessageDelayed(3, 20);
        }
    }

    private void report(final KaolaMediaPlayer player) {
        final long position = player.position;
        if (lastReported >= 0 && Math.abs(position - lastReported) < 500) {
            return;
        }
        lastReported = position;
        player.handler.post(new Runnable() {
            @Override
            public void run() {
                if (player.onInfoListener != null) {
                    player.onInfoListener.onProgress(player, position);
                }
            }
        });
    }

    /**
     * The end of the stream is told once the last second held by the track has played.
     */
    private void complete(final KaolaMediaPlayer player) {
        final AudioCache source = player.currentSource;
        player.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player.currentSource == source && player.state == MediaState.STATE_PLAYING
                        && player.onCompletionListener != null) {
                    player.onCompletionListener.onCompletion(player);
                }
            }
        }, 1000);
    }

    private void fail(final KaolaMediaPlayer player) {
        player.state = MediaState.STATE_ERROR;
        player.handler.post(new Runnable() {
            @Override
            public void run() {
                if (player.onErrorListener != null) {
                    player.onErrorListener.onError(player);
                }
            }
        });
    }
}
