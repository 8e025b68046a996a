/*
 * Wraps a SwipeBackFragment's view in a full-size SwipeBackLayout. attach must run after the
 * fragment's view exists because attachTo moves that view's first child into the new layout.
 * getLayout returns null until then.
 */
package com.valrorel.fragment.swipfragment;

import android.widget.FrameLayout;

public final class SwipeBackAttacher {
    private SwipeBackFragment fragment;
    private SwipeBackLayout layout;

    public SwipeBackAttacher(SwipeBackFragment swipefragment) {
        fragment = swipefragment;
    }

    public final void attach() {
        layout = new SwipeBackLayout(fragment.getActivity());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        layout.attachTo(fragment);
    }

    public final SwipeBackLayout getLayout() {
        return layout;
    }
}
