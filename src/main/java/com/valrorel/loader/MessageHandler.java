/*
 * Routes Handler messages back into PlaybackManager: what 3 plays the channel in obj at the index
 * in arg1, and what 4 preloads the next item of the channel in obj.
 */
package com.valrorel.loader;

import android.os.Handler;
import android.os.Message;

import com.valrorel.domain.ChannelItem.ChannelType;

final class MessageHandler extends Handler {
    final PlaybackManager manager;

    MessageHandler(PlaybackManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 3:
                this.manager.playChannel((ChannelType) msg.obj, msg.arg1);
                break;
            case 4:
                this.manager.preloadNext((ChannelType) msg.obj);
        }

    }
}
