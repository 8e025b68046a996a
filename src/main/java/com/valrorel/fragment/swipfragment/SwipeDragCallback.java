/*
 * Drag rules for SwipeBackLayout. onEdgeLock picks which edge the swipe came from. The clamp
 * methods let the content move only away from that edge. onViewPositionChanged turns the position
 * into scrollFraction, stores the offsets and pops the fragment once it is fully off.
 * onViewReleased settles the content either past the edge or back to 0.
 */
package com.valrorel.fragment.swipfragment;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

final class SwipeDragCallback extends DragCallback {
    final SwipeBackLayout layout;
    private boolean dragStarted;

    @Override
    public int getHorizontalEdges() {
        // Only the tracked left and right bits count as horizontal edges.
        return layout.trackingEdge & (ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT);
    }

    @Override
    public int getVerticalEdges() {
        return layout.trackingEdge & (ViewDragHelper.EDGE_BOTTOM);
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left) {
        int ret;
        // Left swipe keeps left in 0..width; with width 1080, -20 becomes 0 and 1200 becomes 1080.
        if ((layout.edgeFlag & ViewDragHelper.EDGE_LEFT) != 0) {
            ret = Math.min(child.getWidth(),
                    Math.max(left, 0));
        } else if ((layout.edgeFlag & ViewDragHelper.EDGE_RIGHT) != 0) {
            // Right swipe allows only negative offsets, down to -width.
            ret = Math.min(0,
                    Math.max(left, -child.getWidth()));
        } else {
            // With no edge locked the content cannot move sideways.
            ret = 0;
        }
        return ret;
    }

    @Override
    public int clampViewPositionVertical(View child, int top) {
        int ret;
        if ((layout.edgeFlag & ViewDragHelper.EDGE_BOTTOM) != 0) {
            // Bottom swipe moves the content up, down to -height.
            ret = Math.min(0,
                    Math.max(top, -child.getHeight()));
        } else {
            ret = 0;
        }
        return ret;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        super.onViewDragStateChanged(state);
        if (layout.callback != null) {
            SwipeBackCallback listener = layout.callback;
            float fraction = layout.scrollFraction;
        }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        if ((layout.edgeFlag & ViewDragHelper.EDGE_LEFT) != 0) {
            // With width 1080, a 20 px shadow and left 550, the fraction is 550 / 1100 = 0.5.
            layout.scrollFraction = Math.abs((float) left /
                    (layout.contentView.getWidth() + layout.shadowLeft.getIntrinsicWidth()));
        } else if ((layout.edgeFlag & ViewDragHelper.EDGE_RIGHT) != 0) {
            layout.scrollFraction = Math.abs((float) top /
                    (layout.contentView.getWidth() + layout.shadowRight.getIntrinsicWidth()));
        } else if ((layout.edgeFlag & ViewDragHelper.EDGE_BOTTOM) != 0) {
            layout.scrollFraction = Math.abs((float) top /
                    (layout.contentView.getHeight() + layout.shadowBottom.getIntrinsicHeight()));
        }
        // onLayout reads these offsets, so invalidating after the store redraws the content at its
        // new place.
        layout.contentLeft = left;
        layout.contentTop = top;
        layout.invalidate();
        // dragStarted re-arms once the content is back below the threshold.
        if (layout.scrollFraction < layout.threshold && !dragStarted) {
            dragStarted = true;
        }
        if (layout.callback != null) {
            if (layout.dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING
                    && layout.scrollFraction >= layout.threshold && dragStarted) {
                dragStarted = false;
                SwipeBackCallback listener = layout.callback;
            }
        }
        // Pops once: fragment is cleared so later position changes cannot pop again.
        if (layout.scrollFraction >= 1) {
            if (layout.fragment != null && layout.fragment.isResumed()) {
                layout.fragment.popSelf();
                layout.fragment = null;
            }
        }
    }

    @Override
    public boolean onEdgeLock(int edgeFlags) {
        // Locks only if a touched edge is among the tracked ones; when several are touched, left
        // wins, then right, then bottom.
        boolean ret = layout.dragHelper.isEdgeTouched(layout.trackingEdge, edgeFlags);
        if (ret) {
            if (layout.dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, edgeFlags)) {
                layout.edgeFlag = ViewDragHelper.EDGE_LEFT;
            } else if (layout.dragHelper.isEdgeTouched(ViewDragHelper.EDGE_RIGHT, edgeFlags)) {
                layout.edgeFlag = ViewDragHelper.EDGE_RIGHT;
            } else if (layout.dragHelper.isEdgeTouched(ViewDragHelper.EDGE_BOTTOM, edgeFlags)) {
                layout.edgeFlag = ViewDragHelper.EDGE_BOTTOM;
            }
            if (layout.callback != null) {
                SwipeBackCallback listener = layout.callback;
                int edge = layout.edgeFlag;
            }
            dragStarted = true;
        }
        return ret;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        final int childWidth = releasedChild.getWidth();
        final int childHeight = releasedChild.getHeight();

        int left = 0, top = 0;
        if ((layout.edgeFlag & ViewDragHelper.EDGE_LEFT) != 0) {
            // A rightward fling, or a rest past the threshold, sends the content to width + shadow
            // + 10 px. With 1080 and 20 that is 1110, so the fraction passes 1 and the fragment
            // pops; otherwise it returns to 0.
            left = xvel > 0 || xvel == 0 && layout.scrollFraction > layout.threshold ? childWidth
                    + layout.shadowLeft.getIntrinsicWidth() + 10 : 0;
        } else if ((layout.edgeFlag & ViewDragHelper.EDGE_RIGHT) != 0) {
            left = xvel < 0 || xvel == 0 && layout.scrollFraction > layout.threshold ? -(childWidth
                    + layout.shadowLeft.getIntrinsicWidth() + 10) : 0;
        } else if ((layout.edgeFlag & ViewDragHelper.EDGE_BOTTOM) != 0) {
            top = yvel < 0 || yvel == 0 && layout.scrollFraction > layout.threshold ? -(childHeight + layout.shadowBottom.getIntrinsicHeight() + 10)
                    : 0;
        }
        // The settle runs through computeScroll, which keeps invalidating until it ends.
        layout.dragHelper.settleCapturedViewAt(left, top);
        layout.invalidate();
    }


    SwipeDragCallback(SwipeBackLayout layout) {
        this.layout = layout;
    }
}
