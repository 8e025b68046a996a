package com.pelvolio.mediaplayer;

/**
 * 播放结束监听
 *
 */
public interface PlayerStopListener {
    /**
     * 播放结束
     *
     * @param mediaPlayer KaolaMediaPlayer
     */
    void onStop(KaolaMediaPlayer mediaPlayer);
}
