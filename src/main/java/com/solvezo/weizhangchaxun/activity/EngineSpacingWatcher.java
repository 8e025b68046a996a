/*
 * Formats an add-car field as it is typed and forces the text to upper case. While the cursor is
 * at the end, the text is regrouped into four-character blocks split by single spaces; with the
 * cursor elsewhere, every space is removed. Each non-empty change then runs checkVinNo and
 * updateButtons.
 */
package com.solvezo.weizhangchaxun.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

public final class EngineSpacingWatcher implements TextWatcher {
    final AddCarActivity activity;
    public EditText editText;

    public EngineSpacingWatcher(AddCarActivity addcaractivity,
                                EditText edittext) {
        activity = addcaractivity;
        editText = null;
        editText = edittext;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() != 0) {
            String s = editable.toString();
            if (!s.equals(s.toUpperCase(Locale.ENGLISH))) {
                s = s.toUpperCase(Locale.ENGLISH);
                editable.replace(0, editable.length(), s);
            }
            if (editText.getSelectionStart() == editable.length()) {
                // Regroup the text into blocks of four characters
                String stripped = s.replace(" ", "");
                StringBuilder stringbuilder = new StringBuilder();
                int i = 0;
                // The loop copies every character but the last and adds a space after each fourth
                // one; the last character is appended afterwards, so there is never a trailing
                // space. For example, "ABCDEFGH" becomes "ABCD EFGH" and "ABCDE" becomes "ABCD E".
                do {
                    if (i >= stripped.length() - 1)
                        break;
                    stringbuilder.append(stripped.charAt(i));
                    if ((i + 1) % 4 == 0)
                        stringbuilder.append(" ");
                    i++;
                } while (true);
                if (stripped.length() > 0)
                    stringbuilder.append(stripped.charAt(stripped.length() - 1));
                String s1 = stringbuilder.toString();
                // Rewriting only when the grouping differs lets the nested watcher call fired by
                // clear and append finish without another change.
                if (!s.equals(s1)) {
                    editable.clear();
                    editable.append(s1);
                }
            } else if (!s.equals(s.replace(" ", "")))
                editable.replace(0, editable.length(), s.replace(" ", ""));
            activity.checkVinNo();
            activity.updateButtons();
        }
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
