/*
 * Keeps an add-car field in upper case, then runs the screen's checkPlateNo and updateButtons
 * after every change, even when the field is empty.
 */
package com.solvezo.weizhangchaxun.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

final class UpperCaseTextWatcher implements TextWatcher {
    final AddCarActivity activity;

    UpperCaseTextWatcher(AddCarActivity addcaractivity) {
        activity = addcaractivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // Locale.ENGLISH makes the result independent of the device locale, so "i" always becomes
        // "I". The replace fires this watcher once more, and that nested pass finds nothing left
        // to change.
        if (!s.equals(s.toUpperCase(Locale.ENGLISH))) {
            String s1 = s.toUpperCase(Locale.ENGLISH);
            editable.replace(0, editable.length(), s1);
        }
        activity.checkPlateNo();
        activity.updateButtons();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j,
                                        int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j,
                                    int k) {
    }
}
