/*
 * Callback receiving a custom key code and the EditText it targets.
 */
package com.solvezo.weizhangchaxun.softkeyboard;

import android.widget.EditText;

public interface KeyInputListener {
    public void onKeyInput(int key, EditText inputField);
}
