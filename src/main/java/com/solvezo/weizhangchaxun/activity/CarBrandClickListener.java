/*
 * Click handler for the brand list screen: any click on the view it is attached to hides the model
 * list.
 */
package com.solvezo.weizhangchaxun.activity;

import android.view.View;

final class CarBrandClickListener implements View.OnClickListener {
    final CarBrandListActivity activity;

    CarBrandClickListener(CarBrandListActivity carbrandlistactivity) {
        activity = carbrandlistactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideModelList();
    }
}
