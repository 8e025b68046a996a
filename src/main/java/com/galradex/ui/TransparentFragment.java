/*
 * Shows the fragment_transparent layout as its whole view. Inflating with a null parent means no
 * layout parameters from a container are applied to the layout's root.
 */
package com.galradex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tingwuye.R;

public final class TransparentFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transparent, null);
        return view;
    }
    
}
