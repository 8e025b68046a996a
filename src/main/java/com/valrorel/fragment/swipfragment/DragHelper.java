package com.valrorel.fragment.swipfragment;

import android.support.v4.widget.ViewDragHelper;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The support library's ViewDragHelper for SwipeBackLayout: a child is captured only by a drag that
 * starts within edgeSize of a tracked edge (the callback's onEdgeLock decides). States and edge
 * flags are ViewDragHelper's.
 */
public class DragHelper {
    private final ViewDragHelper helper;
    private final DragCallback callback;
    private final ViewGroup parentView;
    private int edgeSize;
    private int trackingEdges;
    // the edges each pointer went down on
    private final SparseIntArray edgesTouched = new SparseIntArray();

    public static DragHelper create(ViewGroup forParent, DragCallback cb) {
        return new DragHelper(forParent, cb);
    }

    private DragHelper(ViewGroup forParent, DragCallback cb) {
        parentView = forParent;
        callback = cb;
        helper = ViewDragHelper.create(forParent, new EdgeCallback());
        edgeSize = helper.getEdgeSize();
    }

    private final class EdgeCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return (edgesTouched.get(pointerId) & trackingEdges) != 0 && callback.onEdgeLock(pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return callback.getHorizontalEdges() != 0 ? child.getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return callback.getVerticalEdges() != 0 ? child.getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return callback.clampViewPositionHorizontal(child, left);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return callback.clampViewPositionVertical(child, top);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            callback.onViewDragStateChanged(state);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            callback.onViewPositionChanged(changedView, left, top, dx, dy);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            callback.onViewReleased(releasedChild, xvel, yvel);
        }
    }

    public void setMinVelocity(float minVel) {
        helper.setMinVelocity(minVel);
    }

    /**
     * Width in pixels of the band along each edge where a drag may start.
     */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdges = edgeFlags;
    }

    public int getViewDragState() {
        return helper.getViewDragState();
    }

    /**
     * Whether the pointer's first touch was within the band of one of the given edges.
     */
    public boolean isEdgeTouched(int edges, int pointerId) {
        return (edgesTouched.get(pointerId) & edges) != 0;
    }

    /**
     * Only from DragCallback.onViewReleased: settles the captured view at the position.
     */
    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        return helper.settleCapturedViewAt(finalLeft, finalTop);
    }

    /**
     * Moves the settling view one step; call from computeScroll. True while settling goes on.
     */
    public boolean continueSettling() {
        return helper.continueSettling(true);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        saveEdgesTouched(ev);
        return helper.shouldInterceptTouchEvent(ev);
    }

    public void processTouchEvent(MotionEvent ev) {
        saveEdgesTouched(ev);
        helper.processTouchEvent(ev);
    }

    private void saveEdgesTouched(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            int index = ev.getActionIndex();
            int x = (int) ev.getX(index);
            int y = (int) ev.getY(index);
            int edges = 0;
            if (x < parentView.getLeft() + edgeSize) edges |= ViewDragHelper.EDGE_LEFT;
            if (y < parentView.getTop() + edgeSize) edges |= ViewDragHelper.EDGE_TOP;
            if (x > parentView.getRight() - edgeSize) edges |= ViewDragHelper.EDGE_RIGHT;
            if (y > parentView.getBottom() - edgeSize) edges |= ViewDragHelper.EDGE_BOTTOM;
            edgesTouched.put(ev.getPointerId(index), edges);
        }
    }
}
