/*
 * Handles the car models loaded for the brand list screen. The stored models are replaced with the
 * new list through CarModelDao, and a new brand adapter is set on the sticky-header brand list.
 * The screen's pendingCount then goes up by one.
 */
package com.solvezo.weizhangchaxun.activity;

import android.util.Log;

import com.solvezo.weizhangchaxun.adapter.BrandListAdapter;
import com.solvezo.weizhangchaxun.db.CarModelDao;
import com.solvezo.weizhangchaxun.model.CarModel;
import com.solvezo.weizhangchaxun.net.callback.CarModelLoadCallback;
import com.solvezo.weizhangchaxun.storage.PrefsStore;
import com.solvezo.weizhangchaxun.view.stickylistheaders.StickyListHeadersListView;
import com.tingwuye.R;

import java.util.ArrayList;

/**
 * Stores freshly loaded car models, shows their brands and counts the finished load.
 */
final class CarBrandModelCallback implements CarModelLoadCallback {
    final CarBrandListActivity activity;
    private final boolean trackProgress = false;

    CarBrandModelCallback(CarBrandListActivity carbrandlistactivity) {
        activity = carbrandlistactivity;
    }

    @Override
    public final void onCarModelsLoaded(ArrayList<CarModel> arraylist) {
        // The log shows updateCount as it stands when the list arrives.
        Log.i("TAG",
              (new StringBuilder("updateCarModelData, Finished ")).append(activity.updateCount)
              .toString());
        if (trackProgress) {
            activity.updateCount = activity.updateCount - 1;
            if (activity.updateCount == 0) {
                activity.progressDialog.dismiss();
                PrefsStore.getInstance(activity.app);
                PrefsStore.setLastUpdateTime(System.currentTimeMillis());
            }
        }
        (new CarModelDao(activity)).replaceAll(arraylist);
        // The brand list, read when the screen was made, is read again from what is now stored.
        activity.brandAdapter = new BrandListAdapter(activity);
        ((StickyListHeadersListView) activity.findViewById(R.id.brand_list)).setAdapter(activity.brandAdapter);
        // pendingCount rises once for every list delivered here, and this class never lowers it.
        CarBrandListActivity carbrandlistactivity = activity;
        carbrandlistactivity.pendingCount = carbrandlistactivity.pendingCount + 1;
    }

}
