/*
 * Fragment whose view gets wrapped in a swipe-back layout as soon as it is created. popSelf marks
 * it finishing and pops the activity's back stack.
 */
package com.valrorel.fragment.swipfragment;

import android.os.Bundle;
import android.view.View;

import com.valrorel.fragment.BaseFragment;

public class SwipeBackFragment extends BaseFragment {
    private SwipeBackAttacher helper;

    public boolean finishing;

    public final SwipeBackLayout getSwipeLayout() {
        // Throws before onViewCreated has run, since helper is set there.
        return helper.getLayout();
    }

    public final void popSelf() {
        finishing = true;
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        helper = new SwipeBackAttacher(this);
        helper.attach();
    }
}
