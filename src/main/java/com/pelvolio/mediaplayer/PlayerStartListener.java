package com.pelvolio.mediaplayer;

/**
 * 播放开始监听
 *
 */
public interface PlayerStartListener {
    /**
     * 播放开始
     *
     * @param mediaPlayer KaolaMediaPlayer
     */
     void onStart(KaolaMediaPlayer mediaPlayer);
}
