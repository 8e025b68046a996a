package com.valrorel.fragment.swipfragment;

import android.view.View;

/**
 * Callbacks of DragHelper. Unlike the support library's ViewDragHelper.Callback, a view is captured
 * only by an edge drag, and onEdgeLock decides it.
 */
public abstract class DragCallback {

    public void onViewDragStateChanged(int state) {
    }

    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
    }

    public void onViewReleased(View releasedChild, float xvel, float yvel) {
    }

    /**
     * Asked when a drag that started at an edge passes the touch slop; pointerId is the dragging
     * pointer. True captures the view under it.
     */
    public abstract boolean onEdgeLock(int pointerId);

    /**
     * Edges (ViewDragHelper.EDGE_LEFT / EDGE_RIGHT) along which a horizontal drag may start; 0 for
     * none.
     */
    public int getHorizontalEdges() {
        return 0;
    }

    /**
     * Edges (ViewDragHelper.EDGE_TOP / EDGE_BOTTOM) along which a vertical drag may start.
     */
    public int getVerticalEdges() {
        return 0;
    }

    public int clampViewPositionHorizontal(View child, int left) {
        return 0;
    }

    public int clampViewPositionVertical(View child, int top) {
        return 0;
    }
}
