/*
 * Caches the views of one downloaded-audio row for reuse when the row view is recycled.
 */
package com.valrorel.fragment;

import android.widget.CheckBox;
import android.widget.TextView;

final class AudioViewHolder {
    TextView nameView;
    TextView lengthView;
    TextView statusView;
    CheckBox checkBox;
}
