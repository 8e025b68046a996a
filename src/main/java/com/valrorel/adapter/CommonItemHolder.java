/*
 * Holds the child views of one search-result row so getView can rebind a recycled row without
 * looking them up again; each row type fills only the fields it uses.
 */
package com.valrorel.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrorel.ui.CircleImageView;

final class CommonItemHolder {
    RelativeLayout layout;
    CircleImageView picture;
    TextView title;
    TextView titleCenter;
    TextView subtitle;
    TextView hint;
    ImageView playTag;
    TextView duration;
    ImageView loadingTag;
    ImageView downloadIcon;
}
