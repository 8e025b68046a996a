/*
 * Caches one program row's child views; each of ProgAdapter's two layouts fills only the fields it
 * uses.
 */
package com.valrorel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.valrorel.ui.CircleImageView;

final class ProgViewHolder {
    TextView title;
    ImageView downloadIcon;
    TextView duration;
    CircleImageView picture;
    TextView hint;
    ImageView playTag;
    ImageView loadingTag;
}
