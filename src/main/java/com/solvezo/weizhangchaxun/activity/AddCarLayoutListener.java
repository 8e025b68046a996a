/*
 * Starts the car image load once the car image view has gone through a global layout pass.
 */
package com.solvezo.weizhangchaxun.activity;

import android.view.ViewTreeObserver;

final class AddCarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AddCarActivity activity;

    AddCarLayoutListener(AddCarActivity addcaractivity) {
        activity = addcaractivity;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first means later layout passes don't load the image again.
        activity.carImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.loadCarImage();
    }
}
