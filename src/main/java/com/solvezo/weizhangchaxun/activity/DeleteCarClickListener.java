/*
 * Confirms a car deletion from the add-car screen's dialog. It deletes the screen's originalCar
 * through CarInfoDao, shows a short "deleted" toast, logs Umeng event "6" and closes the screen.
 */
package com.solvezo.weizhangchaxun.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvezo.weizhangchaxun.db.CarInfoDao;
import com.umeng.analytics.MobclickAgent;

final class DeleteCarClickListener implements DialogInterface.OnClickListener {
    final AddCarActivity activity;

    DeleteCarClickListener(AddCarActivity addcaractivity) {
        activity = addcaractivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        new CarInfoDao(activity.getApplicationContext())
        .delete(activity.originalCar);
        Toast.makeText(activity, "已删除", 0).show();
        MobclickAgent.onEvent(activity, "6");
        activity.finish();
    }
}
