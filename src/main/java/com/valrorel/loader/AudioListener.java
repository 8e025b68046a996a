/*
 * Callback pair for a loaded KaoLaAudio or an integer error code.
 */
package com.valrorel.loader;

import com.valrorel.domain.KaoLaAudio;

public interface AudioListener {
    void onAudioLoaded(KaoLaAudio audio);

    void onError(int code);
}
