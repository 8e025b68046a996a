/*
 * Parcelable creator that rebuilds PagerSlidingTabStrip.SavedState through its Parcel constructor
 * and allocates arrays of the requested size.
 */
package com.selranex.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {
    @Override
    public PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in);
    }

    @Override
    public PagerSlidingTabStrip.SavedState[] newArray(int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
