/*
 * Base for the views the search screen swaps in. It keeps the activity and a LayoutInflater
 * obtained from it, and tracks started and paused flags through start/stop and
 * pause/resume/restore. Subclasses override createView and the lifecycle calls, and release clears
 * every reference and flag.
 */
package com.valrorel.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SearchMode {
    protected Activity activity = null;
    protected LayoutInflater inflater = null;
    private boolean started = false;
    private boolean paused = false;

    private String tag = "";

    public SearchMode(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The base creates no view; subclasses inflate their own layout.
     */
    public View createView(ViewGroup parent) {
        return null;
    }

    public void start() {
        started = true;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public void stop() {
        started = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Clears the paused flag exactly as resume does.
     */
    public void restore() {
        paused = false;
    }

    /**
     * After this, activity and inflater are null, so createView and any use of them by subclasses
     * must not follow.
     */
    public final void release() {
        activity = null;
        inflater = null;
        started = false;
        paused = false;
        tag = "";
    }
}
