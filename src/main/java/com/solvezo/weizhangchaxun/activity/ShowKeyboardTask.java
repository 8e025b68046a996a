/*
 * Timer task that asks the input method manager to show the soft keyboard for one edit text. When
 * scheduled on a java.util.Timer, it runs on the timer's thread.
 */
package com.solvezo.weizhangchaxun.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    final AddCarActivity activity;
    private final EditText editText;

    ShowKeyboardTask(AddCarActivity addcaractivity, EditText edittext) {
        activity = addcaractivity;
        editText = edittext;
    }

    @Override
    public final void run() {
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }
}
