/*
 * Search mode that hides the soft keyboard, through the owning fragment, whenever a touch begins
 * on a view it listens to.
 */
package com.valrorel.fragment.search;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class SearchTouchMode extends SearchMode implements View.OnTouchListener {
    public SearchFragment fragment = null;

    public SearchTouchMode(Activity activity) {
        super(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment != null) {
                fragment.hideKeyboard();
            }
        }
        // Returning false lets the view go on handling the same event.
        return false;
    }
}
