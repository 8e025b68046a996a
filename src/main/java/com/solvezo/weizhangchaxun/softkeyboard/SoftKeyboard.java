/*
 * Attaches an Android KeyboardView, found in the activity's layout, to one EditText. It builds a
 * letter keyboard from one of two layouts, plus a symbol keyboard. Key events go to a
 * KeyActionHandler, which reads and changes this object's package-private fields. show and hide
 * toggle the keyboard view and the given container together.
 */
package com.solvezo.weizhangchaxun.softkeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tingwuye.R;

public final class SoftKeyboard {
    KeyboardView keyboardView;

    EditText inputField;

    Keyboard qwertyKeyboard;
    Keyboard symbolsKeyboard;

    public boolean symbolMode = false;
    public boolean shiftOn = false;

    KeyInputListener keyInputListener = null;

    private Activity activity = null;
    private Context context = null;

    private LinearLayout container = null;

    public SoftKeyboard(Activity activity, Context context, EditText inputField, boolean small,
            KeyInputListener listener, LinearLayout container) {
        this.activity = activity;
        this.context = context;
        this.inputField = inputField;
        this.container = container;
        // small picks the qwerty_modify layout for the letter keyboard instead of qwerty.
        if (small) {
            this.qwertyKeyboard = new Keyboard(context, R.xml.qwerty_modify);
        } else {
            this.qwertyKeyboard = new Keyboard(context, R.xml.qwerty);
        }
        this.symbolsKeyboard = new Keyboard(context, R.xml.symbols);
        // The activity's content must already contain keyboard_view, because the view returned
        // here is used on the next line.
        this.keyboardView = (KeyboardView) this.activity.findViewById(R.id.keyboard_view);
        this.keyboardView.setKeyboard(this.qwertyKeyboard);
        this.keyboardView.setEnabled(true);
        this.keyboardView.setPreviewEnabled(true);
        // keyActionHandler is set by a field initializer, and field initializers run before the
        // constructor body, so it is already non-null here even though it is declared further
        // down.
        this.keyboardView.setOnKeyboardActionListener(this.keyActionHandler);
        this.keyInputListener = listener;
    }

    public final void show() {

        int visibility = this.keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            this.keyboardView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        }
    }

    public final void hide() {
        if (this.keyboardView.getVisibility() == View.VISIBLE) {
            // GONE, unlike INVISIBLE, also frees the layout space; the container is hidden along
            // with the view.
            this.keyboardView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
    }

    private KeyboardView.OnKeyboardActionListener keyActionHandler = new KeyActionHandler(this);

    static boolean isLetter(String str) {
        // Matches when the lowercased string occurs in the alphabet, so 'Q' and 'q' both count
        // while '1' does not.
        String letters = "abcdefghijklmnopqrstuvwxyz";
        return letters.indexOf(str.toLowerCase()) >= 0;
    }
}
