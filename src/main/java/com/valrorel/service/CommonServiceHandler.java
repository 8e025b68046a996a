/*
 * Handles messages on the looper of the thread that created the handler, since the no-argument
 * Handler constructor binds to it. Code 4 takes an Audio from msg.obj and shows it on the widget
 * and in CommonService.updateAudio. Code 7 refreshes the notification and widget from the player's
 * current audio, but only when one is set. Other codes do nothing.
 */
package com.valrorel.service;

import android.os.Handler;
import android.os.Message;

import com.valrorel.provider.WidgetProvider;
import com.valrorel.util.NotificationHelper;
import com.galradex.PlayerHolder;
import com.galradex.domain.Audio;

final class CommonServiceHandler extends Handler {
    final CommonService service;

    CommonServiceHandler(final CommonService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4:
                // The cast requires msg.obj to be an Audio for code 4; any other object throws
                // ClassCastException.
                final Audio obj = (Audio) msg.obj;
                WidgetProvider.showAudio(obj);
                CommonService.updateAudio(obj);
                break;
            case 7:
                if (PlayerHolder.getPlayer().getCurrentAudio() != null) {
                    NotificationHelper.showNotification(PlayerHolder.getPlayer().getCurrentAudio());
                    WidgetProvider.showAudio(PlayerHolder.getPlayer().getCurrentAudio());
                }
                break;
        }
    }
}
