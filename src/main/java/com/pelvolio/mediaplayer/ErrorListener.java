package com.pelvolio.mediaplayer;

/**
 * 播放出错监听
 *
 */
public interface ErrorListener {
    /**
     * 播放出错
     *
     * @param mediaPlayer KaolaMediaPlayer
     */
    void onError(KaolaMediaPlayer mediaPlayer);
}
