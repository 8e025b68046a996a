package com.solvezo.weizhangchaxun.softkeyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The keyboard view of the add-car layout; SoftKeyboard sets its keyboards and listener.
 */
public class LatinKeyboardView extends KeyboardView {

	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
