/*
 * Handles the key codes sent by the add-car screen's custom soft keyboard. Some codes save, update
 * or ask to delete the car. One code moves focus round the plate, engine and frame fields in turn.
 * Another hides the keyboard, passes the current field to scheduleInput and clears the touch
 * listeners of all three fields.
 */
package com.solvezo.weizhangchaxun.activity;

import android.widget.EditText;

import com.solvezo.weizhangchaxun.softkeyboard.KeyInputListener;
import com.tingwuye.R;

final class AddCarKeyboardListener implements KeyInputListener {
    final AddCarActivity activity;

    AddCarKeyboardListener(AddCarActivity addcaractivity) {
        activity = addcaractivity;
    }

    @Override
    public final void onKeyInput(int i, EditText edittext) {
        // -105 saves a new car, -106 updates, and -107 asks to delete; each then hides
        // the keyboard. Unlisted codes are ignored.
        switch (i) {
        // After this branch runs, touching any of the three fields no longer reaches the touch
        // listener it had before.
        case -109:
            activity.hideKeyboard();
            activity.scheduleInput(edittext);
            activity.plateEdit.setOnTouchListener(null);
            activity.engineEdit.setOnTouchListener(null);
            activity.frameEdit.setOnTouchListener(null);
            break;
        case -107:
            activity.showDeleteConfirm();
            activity.hideKeyboard();
            break;
        case -106:
            activity.updateCar();
            activity.hideKeyboard();
            break;
        case -105:
            activity.saveNewCar();
            activity.hideKeyboard();
            break;
        // This branch first looks the three fields up again and stores them on the activity, then
        // moves focus based on which field sent the key.
        case -104:
            // Move focus on to the next input field: plate -> engine -> frame -> plate
            activity.plateEdit = (EditText) activity.findViewById(R.id.edit_car_plate);
            activity.engineEdit = (EditText) activity.findViewById(R.id.edit_car_engine);
            activity.frameEdit = (EditText) activity.findViewById(R.id.edit_car_frame);
            if (edittext.getId() == R.id.edit_car_plate)
            {
                activity.engineEdit.setFocusable(true);
                activity.engineEdit.setFocusableInTouchMode(true);
                activity.engineEdit.requestFocus();
                // The cursor goes to the end of the existing text, or to 0 if getText returns
                // null; for example, 6 characters already typed put it at 6.
                int j;
                if (activity.engineEdit.getText() != null)
                    j = activity.engineEdit.getText().length();
                else
                    j = 0;
                activity.engineEdit.setSelection(j);
                // The activity's onTouch is called directly with no motion event, so its handling
                // of a touched field runs for the field that now has focus.
                activity.onTouch(activity.engineEdit, null);
                break;
            }
            if (edittext.getId() == R.id.edit_car_engine)
            {
                activity.frameEdit.setFocusable(true);
                activity.frameEdit.setFocusableInTouchMode(true);
                activity.frameEdit.requestFocus();
                int k;
                if (activity.frameEdit.getText() != null)
                    k = activity.frameEdit.getText().length();
                else
                    k = 0;
                activity.frameEdit.setSelection(k);
                activity.onTouch(activity.frameEdit, null);
                break;
            }
            if (edittext.getId() == R.id.edit_car_frame)
            {
                activity.plateEdit.setFocusable(true);
                activity.plateEdit.setFocusableInTouchMode(true);
                activity.plateEdit.requestFocus();
                int l;
                if (activity.plateEdit.getText() != null)
                    l = activity.plateEdit.getText().length();
                else
                    l = 0;
                activity.plateEdit.setSelection(l);
                activity.onTouch(activity.plateEdit, null);
            }
            // A field other than these three keeps its focus.
            break;
        default:
            break;
        }
    }
}
