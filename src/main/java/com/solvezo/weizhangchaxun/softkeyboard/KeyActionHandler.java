/*
 * Turns key codes from the on-screen keyboard into edits of the SoftKeyboard's EditText at the
 * cursor. It switches layouts by changing the shiftOn, symbolMode and keyboardView state it shares
 * with SoftKeyboard. Codes reserved for the host screen go to the SoftKeyboard's KeyInputListener
 * instead of being typed. onPress and onRelease together turn the preview balloon off only while
 * one of the listed special keys is held.
 */
package com.solvezo.weizhangchaxun.softkeyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

import java.util.List;

final class KeyActionHandler implements KeyboardView.OnKeyboardActionListener {
    final SoftKeyboard keyboard;

    KeyActionHandler(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
        // start is the selection start, so typing and deleting act at the cursor rather than at
        // the end of the text.
        Editable editable = keyboard.inputField.getText();
        int start = keyboard.inputField.getSelectionStart();
        if (primaryCode == -110) {
            keyboard.hide();
        } else if (primaryCode == -5) {
            if (editable != null && editable.length() > 0) {
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            }
        } else if (primaryCode == -1) {// shift or caps lock
            List<Keyboard.Key> keylist = keyboard.qwertyKeyboard.getKeys();
            // Both branches flip the case of letter keys and move their codes by 32, the gap
            // between ASCII upper and lower case, so the code sent later matches the label: after
            // shift, a key with code 97 ('a') sends 65 ('A').
            if (keyboard.shiftOn) {
                keyboard.shiftOn = false;
                for (Keyboard.Key key : keylist) {
                    if (key.label != null) {
                        if (SoftKeyboard.isLetter(key.label.toString())) {
                            key.label = key.label.toString().toLowerCase();
                            key.codes[0] = key.codes[0] + 32;
                        }
                    }
                }
            } else {
                keyboard.shiftOn = true;
                for (Keyboard.Key key : keylist) {
                    if (key.label != null) {
                        if (SoftKeyboard.isLetter(key.label.toString())) {
                            key.label = key.label.toString().toUpperCase();
                            key.codes[0] = key.codes[0] - 32;
                        }
                    }
                }
            }
            // Setting the same keyboard again makes the view lay out and redraw the changed
            // labels.
            keyboard.keyboardView.setKeyboard(keyboard.qwertyKeyboard);
        } else if (primaryCode == -2) {// switch between symble and default keyboard
            if (keyboard.symbolMode) {
                keyboard.symbolMode = false;
                keyboard.keyboardView.setKeyboard(keyboard.qwertyKeyboard);
            } else {
                keyboard.symbolMode = true;
                keyboard.keyboardView.setKeyboard(keyboard.symbolsKeyboard);
            }
        } else if (primaryCode == 57419) {// left
            // Cursor moves are clamped: left stops at 0 and right stops at the text length.
            if (start > 0) {
                keyboard.inputField.setSelection(start - 1);
            }
        } else if (primaryCode == 57421) {// right
            if (start < keyboard.inputField.length()) {
                keyboard.inputField.setSelection(start + 1);
            }
        } else if (primaryCode == -105 || primaryCode == -106
                || primaryCode == -107 || primaryCode == -104
                || primaryCode == -109) {// custom keys are handed to the listener
            // With no listener registered, these custom codes are ignored.
            if (keyboard.keyInputListener != null) {
                keyboard.keyInputListener.onKeyInput(primaryCode, keyboard.inputField);
            }
        } else if (primaryCode == -108) {// underscore
            editable.insert(start, Character.toString('_'));
        } else {
            // Any other code is inserted as the character with that value, so layout key codes
            // must be character codes.
            editable.insert(start, Character.toString((char) primaryCode));
        }
    }

    @Override
    public final void onPress(int primaryCode) {
        if (primaryCode == -105 || primaryCode == -106 || primaryCode == -107
                || primaryCode == -104 || primaryCode == -107
                || primaryCode == Keyboard.KEYCODE_CANCEL || primaryCode == Keyboard.KEYCODE_DELETE
                || primaryCode == -109 || primaryCode == -110) {
            keyboard.keyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloon
        }
    }

    @Override
    public final void onRelease(int primaryCode) {
        // Runs for every key, so the preview turned off in onPress comes back as soon as the key
        // is released.
        keyboard.keyboardView.setPreviewEnabled(true);
    }

    @Override
    public final void onText(CharSequence text) {
    }

    @Override
    public final void swipeDown() {
    }

    @Override
    public final void swipeLeft() {
    }

    @Override
    public final void swipeRight() {
    }

    @Override
    public final void swipeUp() {
    }
}
