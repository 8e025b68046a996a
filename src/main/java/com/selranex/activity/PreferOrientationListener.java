package com.selranex.activity;

/**
 * Stores the screen-orientation preference toggled on the settings screen; nothing else is
 * refreshed or logged here.
 */
final class PreferOrientationListener implements com.selranex.ui.BooleanCallback {
    final PreferActivity activity;

    PreferOrientationListener(PreferActivity a) {
        activity = a;
    }

    @Override
    public final void onResult(boolean result) {
        activity.settings.setScreenOrientation(result);
    }
}
