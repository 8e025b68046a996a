/*
 * Caches the views of one album row so a recycled row can be rebound without new lookups.
 */
package com.valrorel.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AlbumViewHolder {
    ImageView albumImage;
    TextView titleView;
    TextView countView;
    CheckBox checkBox;
}
