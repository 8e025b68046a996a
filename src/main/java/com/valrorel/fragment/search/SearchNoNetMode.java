/*
 * Shows the no-network layout. Its button asks the owning search fragment to return to its default
 * frame.
 */
package com.valrorel.fragment.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tingwuye.R;

public final class SearchNoNetMode extends SearchTouchMode implements View.OnClickListener {
    public SearchNoNetMode(Activity activity) {
        super(activity);
    }

    @Override
    public final View createView(ViewGroup parent) {
        super.createView(parent);
        // inflate with a non-null parent attaches the layout to it and returns the parent, so the
        // lookup below searches the whole parent.
        View noNetView = inflater.inflate(R.layout.library_search_no_net, parent);
        TextView noNet = (TextView) noNetView.findViewById(R.id.search_main_no_net_btn_setnet);
        noNet.setOnClickListener(this);
        return noNetView;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_main_no_net_btn_setnet:
                // fragment is set from outside and may still be null, in which case the click does
                // nothing.
                if (fragment != null) {
                    fragment.showDefaultFrame();
                }
                break;
        }

    }
}
