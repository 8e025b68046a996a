package com.valrorel.adapter;

import android.widget.TextView;

/**
 * Views of a section title row.
 */
final class TitleViewHolder {
    TextView title;
}
