/*
 * Base FragmentActivity that provides a shared header with left and right buttons, a title and a
 * progress bar, two progress dialogs, keep-screen-on handling and Umeng session tracking.
 * Subclasses call setContentView and then initHeader; the header setters dereference the views
 * that initHeader looks up, so they can only be used after it. setLeftClickListener and
 * setRightClickListener only store a listener in a field; the buttons keep the listeners attached
 * in initHeader. setContentView records the layout root so onDestroy can recycle it.
 */
package com.selranex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selranex.settings.UserSettings;
import com.selranex.util.ViewUtils;
import com.tingwuye.R;
import com.umeng.analytics.MobclickAgent;

public class AmapActivity extends FragmentActivity {
    public final void setLeftBackground(int i) {
        this.leftButton.setBackgroundResource(i);
    }

    public final void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public final void setLeftToCancel() {
        this.leftButton.setText(R.string.cancel);
    }

    public final void setRightButtonVisibility(int visibility) {
        this.rightButton.setVisibility(visibility);
    }

    public final void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }

    public final void setRightText(String text) {
        this.rightButton.setText(text);
    }

    public final void setRightTextRes(int resId) {
        this.rightButton.setText(resId);
    }

    public final void setTitleRes(int resId) {
        this.titleView.setText(resId);
    }

    public final void clearLeftText() {
        this.leftButton.setText(null);
    }

    /**
     * Empty hook for subclasses to override.
     */
    protected void initContent() {
    }

    /**
     * Must run after setContentView, since it finds the header views in the inflated layout; the
     * progress bar starts hidden.
     */
    public final void initHeader() {
        this.leftButton = (Button) findViewById(R.id.header_left_btn);
        this.leftButton.setOnClickListener(new AmapBackClickListener(this));
        this.rightButton = (Button) findViewById(R.id.header_right_btn);
        this.rightButton.setOnClickListener(new AmapClickListener(this));
        this.titleView = (TextView) findViewById(R.id.header_title);
        this.progressBar = (ProgressBar) findViewById(R.id.header_progress);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Empty hook for subclasses to override.
     */
    protected void loadData() {
    }

    protected Button leftButton;
    protected View.OnClickListener leftClickListener;
    protected Button rightButton;
    protected View.OnClickListener rightClickListener;
    protected TextView titleView;
    protected PowerManager powerManager;
    protected PowerManager.WakeLock wakeLock;
    protected UserSettings config;
    protected View.OnClickListener cancelListener;
    protected ViewGroup contentRoot;
    protected ProgressBar progressBar;

    /**
     * config is taken from the UserSettings singleton at construction, before onCreate runs.
     */
    public AmapActivity() {
        this.leftClickListener = null;
        this.rightClickListener = null;
        this.powerManager = null;
        this.wakeLock = null;
        this.config = UserSettings.getInstance();
        this.cancelListener = null;
        this.contentRoot = null;
        this.progressBar = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog 0 can be cancelled by the user and reports the cancel to AmapCancelListener;
        // dialog 1 cannot be cancelled; any other id yields null.
        switch (id) {
        case 0:
            ProgressDialog httpDialog = new ProgressDialog(this);
            httpDialog.setMessage(this.getString(R.string.wait));
            httpDialog.setIndeterminate(true);
            httpDialog.setCancelable(true);
            httpDialog.setOnCancelListener(new AmapCancelListener(this));
            return httpDialog;
        case 1:
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(this.getString(R.string.wait));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            return progressDialog;
        default:
            return null;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the content tree recorded by setContentView, then drops the reference.
        ViewUtils.recycleView(this.contentRoot);
        contentRoot = null;
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Guarded with isHeld, so release is called only on a lock that is actually held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        System.gc();
    }

    @Override
    protected void onResume() {
        System.gc();
        super.onResume();
        MobclickAgent.onResume(this);
        // When keep-light is on, the lock is created on the first resume and reused afterwards; it
        // is acquired on each resume and released on pause.
        if (config.isKeepLight()) {
            if (wakeLock == null) {
                powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
            }
            wakeLock.acquire();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating without a parent and routing through the View overload records the root; the
        // layout's root must be a ViewGroup or the cast fails.
        setContentView((ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // contentRoot holds the root for onDestroy; a view that is not a ViewGroup would fail this
        // cast.
        this.contentRoot = (ViewGroup) view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.contentRoot = (ViewGroup) view;
    }

    protected final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
