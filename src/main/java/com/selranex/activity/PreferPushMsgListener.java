package com.selranex.activity;

/**
 * Stores the push-message preference toggled on the settings screen, with no analytics event or
 * other side effect.
 */
final class PreferPushMsgListener implements com.selranex.ui.BooleanCallback {
    final PreferActivity activity;

    PreferPushMsgListener(PreferActivity a) {
        activity = a;
    }

    @Override
    public final void onResult(boolean result) {
        activity.settings.setGetPushMsg(result);
    }
}
