/*
 * States that KaolaMediaPlayer checks before accepting most control calls, and that MessageHandler
 * moves forward.
 */
package com.pelvolio.mediaplayer;

enum MediaState {
    STATE_IDLE,
    STATE_INITIALIZED,
    STATE_PREPARING,
    STATE_PREPARED,
    STATE_ERROR,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_SEEKING, STATE_STOPPED, STATE_RELEASED
}
