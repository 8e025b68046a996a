/*
 * Base for the app's fragments, tying them into analytics and screen-keeping. Analytics page
 * tracking starts in onResume and ends in onPause, and KeepScreenManager registration spans
 * onStart to onStop, so each pair brackets the period the fragment is active. Each of these calls
 * runs after the super call. onNetworkChanged is final and empty, so subclasses cannot react to
 * it.
 */
package com.galradex.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galradex.analytics.AnalyticsTracker;
import com.galradex.manager.ActivityCallback;
import com.galradex.manager.KeepScreenManager;

public class BaseFragment extends com.valrorel.fragment.BaseFragment implements ActivityCallback {
    protected View.OnClickListener clickListener = null;
    protected View.OnClickListener secondaryClickListener = null;
    /** Progress bar */
    protected ProgressBar progressBar = null;
    
    public void onViewClicked(View v) {

    }
    
    @Override
    public final void onNetworkChanged() {
    }

    /**
     * Show toast message
     * 
     * @param content
     */
    public final void showToast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.pageEnd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.pageStart(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        KeepScreenManager.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        KeepScreenManager.unregister(this);
    }

}
