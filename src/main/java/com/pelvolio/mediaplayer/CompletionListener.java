package com.pelvolio.mediaplayer;

/**
 * 播放完成监听
 *
 */
public interface CompletionListener {
    /**
     * 播放完成
     *
     * @param mediaPlayer KaolaMediaPlayer
     */
     void onCompletion(KaolaMediaPlayer mediaPlayer);
}
