/*
 * Turns an editor action from an add-car text field into a save or an update, picked by the intent
 * action the screen was opened with.
 */
package com.solvezo.weizhangchaxun.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class AddCarEditorActionListener implements TextView.OnEditorActionListener {
    final AddCarActivity activity;

    AddCarEditorActionListener(AddCarActivity addcaractivity) {
        activity = addcaractivity;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // AddCar saves a new record, while EditCar and CompleteCar both update the current one;
        // any other action does nothing.
        if (activity.action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.AddCar"))
            activity.saveNewCar();
        else if (activity.action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.EditCar"))
            activity.updateCar();
        else if (activity.action.equals("com.solvezo.weizhangchaxun.activity.AddCarActivity.CompleteCar"))
            activity.updateCar();
        // Returning false lets the text view go on with its own handling of the action.
        return false;
    }
}
