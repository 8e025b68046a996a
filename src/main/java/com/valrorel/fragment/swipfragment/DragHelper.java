package com.valrorel.fragment.swipfragment;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import java.util.Arrays;

/**
 * The support library's ViewDragHelper cut down for SwipeBackLayout: a child is captured only by a
 * drag that starts at a tracked edge (the callback's onEdgeLock decides), the edge size can be set,
 * and the callback's clamps take no delta. States and edge flags are ViewDragHelper's.
 */
public class DragHelper {
    private static final int INVALID_POINTER = -1;
    private static final int EDGE_SIZE = 20; // dp
    private static final int BASE_SETTLE_DURATION = 256; // ms
    private static final int MAX_SETTLE_DURATION = 600; // ms

    private int dragState;
    private int touchSlop;
    private int activePointerId = INVALID_POINTER;
    private float[] initialMotionX;
    private float[] initialMotionY;
    private float[] lastMotionX;
    private float[] lastMotionY;
    private int[] initialEdgesTouched;
    private int pointersDown;
    private VelocityTracker velocityTracker;
    private float maxVelocity;
    private float minVelocity;
    private int edgeSize;
    private int trackingEdges;
    private OverScroller scroller;
    private final DragCallback callback;
    private View capturedView;
    private boolean releaseInProgress;
    private final ViewGroup parentView;

    private static final Interpolator QUINTIC = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public static DragHelper create(ViewGroup forParent, DragCallback cb) {
        return new DragHelper(forParent.getContext(), forParent, cb);
    }

    private DragHelper(Context context, ViewGroup forParent, DragCallback cb) {
        parentView = forParent;
        callback = cb;
        ViewConfiguration vc = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        edgeSize = (int) (EDGE_SIZE * density + 0.5f);
        touchSlop = vc.getScaledTouchSlop();
        maxVelocity = vc.getScaledMaximumFlingVelocity();
        minVelocity = vc.getScaledMinimumFlingVelocity();
        scroller = new OverScroller(context, QUINTIC);
    }

    public void setMinVelocity(float minVel) {
        minVelocity = minVel;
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
        return dragState;
    }

    /**
     * Whether the pointer's first touch was within the band of one of the given edges.
     */
    public boolean isEdgeTouched(int edges, int pointerId) {
        return isPointerDown(pointerId) && (initialEdgesTouched[pointerId] & edges) != 0;
    }

    private void captureChildView(View childView, int pointerId) {
        capturedView = childView;
        activePointerId = pointerId;
        setDragState(ViewDragHelper.STATE_DRAGGING);
    }

    private void cancel() {
        activePointerId = INVALID_POINTER;
        clearMotionHistory();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Only from DragCallback.onViewReleased: settles the captured view at the position, keeping the
     * release velocity.
     */
    public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
        if (!releaseInProgress) {
            throw new IllegalStateException("Cannot settleCapturedViewAt outside of a call to DragCallback#onViewReleased");
        }
        int xvel = (int) velocityTracker.getXVelocity(activePointerId);
        int yvel = (int) velocityTracker.getYVelocity(activePointerId);
        int startLeft = capturedView.getLeft();
        int startTop = capturedView.getTop();
        int dx = finalLeft - startLeft;
        int dy = finalTop - startTop;
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            setDragState(ViewDragHelper.STATE_IDLE);
            return false;
        }
        int duration = computeSettleDuration(dx, dy, xvel, yvel);
        scroller.startScroll(startLeft, startTop, dx, dy, duration);
        setDragState(ViewDragHelper.STATE_SETTLING);
        return true;
    }

    private int computeSettleDuration(int dx, int dy, int xvel, int yvel) {
        xvel = clampMag(xvel, (int) minVelocity, (int) maxVelocity);
        yvel = clampMag(yvel, (int) minVelocity, (int) maxVelocity);
        final int absDx = Math.abs(dx);
        final int absDy = Math.abs(dy);
        final int absXVel = Math.abs(xvel);
        final int absYVel = Math.abs(yvel);
        final int addedVel = absXVel + absYVel;
        final int addedDistance = absDx + absDy;

        final float xweight = xvel != 0 ? (float) absXVel / addedVel : (float) absDx / addedDistance;
        final float yweight = yvel != 0 ? (float) absYVel / addedVel : (float) absDy / addedDistance;

        int xduration = computeAxisDuration(dx, xvel, parentView.getWidth());
        int yduration = computeAxisDuration(dy, yvel, parentView.getHeight());
        return (int) (xduration * xweight + yduration * yweight);
    }

    private int computeAxisDuration(int delta, int velocity, int motionRange) {
        if (delta == 0) {
            return 0;
        }
        final int width = parentView.getWidth();
        final int halfWidth = width / 2;
        final float distanceRatio = Math.min(1f, (float) Math.abs(delta) / width);
        final float distance = halfWidth + halfWidth * distanceInfluenceForSnapDuration(distanceRatio);

        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            final float range = (float) Math.abs(delta) / Math.max(motionRange, 1);
            duration = (int) ((range + 1) * BASE_SETTLE_DURATION);
        }
        return Math.min(duration, MAX_SETTLE_DURATION);
    }

    private static int clampMag(int value, int absMin, int absMax) {
        final int absValue = Math.abs(value);
        if (absValue < absMin) return 0;
        if (absValue > absMax) return value > 0 ? absMax : -absMax;
        return value;
    }

    private static float clampMag(float value, float absMin, float absMax) {
        final float absValue = Math.abs(value);
        if (absValue < absMin) return 0;
        if (absValue > absMax) return value > 0 ? absMax : -absMax;
        return value;
    }

    private float distanceInfluenceForSnapDuration(float f) {
        f -= 0.5f; // center the values about 0.
        f *= 0.3f * (float) Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    /**
     * Moves the settling view one step; call from computeScroll. True while settling goes on.
     */
    public boolean continueSettling() {
        if (dragState == ViewDragHelper.STATE_SETTLING) {
            boolean keepGoing = scroller.computeScrollOffset();
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();
            final int dx = x - capturedView.getLeft();
            final int dy = y - capturedView.getTop();

            if (dx != 0) {
                ViewCompat.offsetLeftAndRight(capturedView, dx);
            }
            if (dy != 0) {
                ViewCompat.offsetTopAndBottom(capturedView, dy);
            }
            if (dx != 0 || dy != 0) {
                callback.onViewPositionChanged(capturedView, x, y, dx, dy);
            }
            if (keepGoing && x == scroller.getFinalX() && y == scroller.getFinalY()) {
                scroller.abortAnimation();
                keepGoing = false;
            }
            if (!keepGoing) {
                setDragState(ViewDragHelper.STATE_IDLE);
            }
        }
        return dragState == ViewDragHelper.STATE_SETTLING;
    }

    private void dispatchViewReleased(float xvel, float yvel) {
        releaseInProgress = true;
        callback.onViewReleased(capturedView, xvel, yvel);
        releaseInProgress = false;
        if (dragState == ViewDragHelper.STATE_DRAGGING) {
            // onViewReleased didn't call a method that would have changed this. Go idle.
            setDragState(ViewDragHelper.STATE_IDLE);
        }
    }

    private void clearMotionHistory() {
        if (initialMotionX == null) {
            return;
        }
        Arrays.fill(initialMotionX, 0);
        Arrays.fill(initialMotionY, 0);
        Arrays.fill(lastMotionX, 0);
        Arrays.fill(lastMotionY, 0);
        Arrays.fill(initialEdgesTouched, 0);
        pointersDown = 0;
    }

    private void clearMotionHistory(int pointerId) {
        if (initialMotionX == null || !isPointerDown(pointerId)) {
            return;
        }
        initialMotionX[pointerId] = 0;
        initialMotionY[pointerId] = 0;
        lastMotionX[pointerId] = 0;
        lastMotionY[pointerId] = 0;
        initialEdgesTouched[pointerId] = 0;
        pointersDown &= ~(1 << pointerId);
    }

    private void ensureMotionHistorySizeForId(int pointerId) {
        if (initialMotionX == null || initialMotionX.length <= pointerId) {
            int size = pointerId + 1;
            float[] imx = new float[size];
            float[] imy = new float[size];
            float[] lmx = new float[size];
            float[] lmy = new float[size];
            int[] iit = new int[size];
            if (initialMotionX != null) {
                System.arraycopy(initialMotionX, 0, imx, 0, initialMotionX.length);
                System.arraycopy(initialMotionY, 0, imy, 0, initialMotionY.length);
                System.arraycopy(lastMotionX, 0, lmx, 0, lastMotionX.length);
                System.arraycopy(lastMotionY, 0, lmy, 0, lastMotionY.length);
                System.arraycopy(initialEdgesTouched, 0, iit, 0, initialEdgesTouched.length);
            }
            initialMotionX = imx;
            initialMotionY = imy;
            lastMotionX = lmx;
            lastMotionY = lmy;
            initialEdgesTouched = iit;
        }
    }

    private void saveInitialMotion(float x, float y, int pointerId) {
        ensureMotionHistorySizeForId(pointerId);
        initialMotionX[pointerId] = lastMotionX[pointerId] = x;
        initialMotionY[pointerId] = lastMotionY[pointerId] = y;
        initialEdgesTouched[pointerId] = getEdgesTouched((int) x, (int) y);
        pointersDown |= 1 << pointerId;
    }

    private void saveLastMotion(MotionEvent ev) {
        final int pointerCount = ev.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            final int pointerId = ev.getPointerId(i);
            if (!isPointerDown(pointerId)) {
                continue;
            }
            lastMotionX[pointerId] = ev.getX(i);
            lastMotionY[pointerId] = ev.getY(i);
        }
    }

    private boolean isPointerDown(int pointerId) {
        return (pointersDown & 1 << pointerId) != 0;
    }

    private void setDragState(int state) {
        if (dragState != state) {
            dragState = state;
            callback.onViewDragStateChanged(state);
            if (dragState == ViewDragHelper.STATE_IDLE) {
                capturedView = null;
            }
        }
    }

    /**
     * A view is captured only for a pointer that went down on a tracked edge, and only if the
     * callback locks onto that edge.
     */
    private boolean tryCaptureViewForDrag(View toCapture, int pointerId) {
        if (toCapture == capturedView && activePointerId == pointerId) {
            return true;
        }
        if (toCapture != null && (initialEdgesTouched[pointerId] & trackingEdges) != 0
                && callback.onEdgeLock(pointerId)) {
            captureChildView(toCapture, pointerId);
            return true;
        }
        return false;
    }

    private boolean checkTouchSlop(View child, float dx, float dy) {
        if (child == null) {
            return false;
        }
        final boolean checkHorizontal = callback.getHorizontalEdges() != 0;
        final boolean checkVertical = callback.getVerticalEdges() != 0;

        if (checkHorizontal && checkVertical) {
            return dx * dx + dy * dy > touchSlop * touchSlop;
        } else if (checkHorizontal) {
            return Math.abs(dx) > touchSlop;
        } else if (checkVertical) {
            return Math.abs(dy) > touchSlop;
        }
        return false;
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();

        if (action == MotionEvent.ACTION_DOWN) {
            // Reset things for a new event stream, just in case we didn't get
            // the whole previous stream.
            cancel();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                final int pointerId = ev.getPointerId(0);
                saveInitialMotion(x, y, pointerId);
                final View toCapture = findTopChildUnder((int) x, (int) y);
                // Catch a settling view if possible.
                if (toCapture == capturedView && dragState == ViewDragHelper.STATE_SETTLING) {
                    tryCaptureViewForDrag(toCapture, pointerId);
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerId = ev.getPointerId(actionIndex);
                final float x = ev.getX(actionIndex);
                final float y = ev.getY(actionIndex);
                saveInitialMotion(x, y, pointerId);
                if (dragState == ViewDragHelper.STATE_SETTLING) {
                    final View toCapture = findTopChildUnder((int) x, (int) y);
                    if (toCapture == capturedView) {
                        tryCaptureViewForDrag(toCapture, pointerId);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (initialMotionX == null) {
                    break;
                }
                final int pointerCount = ev.getPointerCount();
                for (int i = 0; i < pointerCount; i++) {
                    final int pointerId = ev.getPointerId(i);
                    if (!isPointerDown(pointerId)) {
                        continue;
                    }
                    final float x = ev.getX(i);
                    final float y = ev.getY(i);
                    final float dx = x - initialMotionX[pointerId];
                    final float dy = y - initialMotionY[pointerId];

                    final View toCapture = findTopChildUnder((int) x, (int) y);
                    final boolean pastSlop = checkTouchSlop(toCapture, dx, dy);
                    if (dragState == ViewDragHelper.STATE_DRAGGING) {
                        break;
                    }
                    if (pastSlop && tryCaptureViewForDrag(toCapture, pointerId)) {
                        break;
                    }
                }
                saveLastMotion(ev);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerId = ev.getPointerId(actionIndex);
                clearMotionHistory(pointerId);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                cancel();
                break;
            }
        }

        return dragState == ViewDragHelper.STATE_DRAGGING;
    }

    public void processTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();

        if (action == MotionEvent.ACTION_DOWN) {
            cancel();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                final int pointerId = ev.getPointerId(0);
                final View toCapture = findTopChildUnder((int) x, (int) y);
                saveInitialMotion(x, y, pointerId);
                tryCaptureViewForDrag(toCapture, pointerId);
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerId = ev.getPointerId(actionIndex);
                final float x = ev.getX(actionIndex);
                final float y = ev.getY(actionIndex);
                saveInitialMotion(x, y, pointerId);
                if (dragState == ViewDragHelper.STATE_IDLE) {
                    final View toCapture = findTopChildUnder((int) x, (int) y);
                    tryCaptureViewForDrag(toCapture, pointerId);
                } else if (capturedView != null && findTopChildUnder((int) x, (int) y) == capturedView) {
                    tryCaptureViewForDrag(capturedView, pointerId);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (dragState == ViewDragHelper.STATE_DRAGGING) {
                    if (!isPointerDown(activePointerId)) {
                        break;
                    }
                    final int index = ev.findPointerIndex(activePointerId);
                    if (index < 0) {
                        break;
                    }
                    final float x = ev.getX(index);
                    final float y = ev.getY(index);
                    final int idx = (int) (x - lastMotionX[activePointerId]);
                    final int idy = (int) (y - lastMotionY[activePointerId]);

                    dragTo(capturedView.getLeft() + idx, capturedView.getTop() + idy, idx, idy);
                    saveLastMotion(ev);
                } else {
                    final int pointerCount = ev.getPointerCount();
                    for (int i = 0; i < pointerCount; i++) {
                        final int pointerId = ev.getPointerId(i);
                        if (!isPointerDown(pointerId)) {
                            continue;
                        }
                        final float x = ev.getX(i);
                        final float y = ev.getY(i);
                        final float dx = x - initialMotionX[pointerId];
                        final float dy = y - initialMotionY[pointerId];

                        if (dragState == ViewDragHelper.STATE_DRAGGING) {
                            break;
                        }
                        final View toCapture = findTopChildUnder((int) x, (int) y);
                        if (checkTouchSlop(toCapture, dx, dy) && tryCaptureViewForDrag(toCapture, pointerId)) {
                            break;
                        }
                    }
                    saveLastMotion(ev);
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerId = ev.getPointerId(actionIndex);
                if (dragState == ViewDragHelper.STATE_DRAGGING && pointerId == activePointerId) {
                    // Try to find another pointer that's still holding on to the captured view.
                    int newActivePointer = INVALID_POINTER;
                    final int pointerCount = ev.getPointerCount();
                    for (int i = 0; i < pointerCount; i++) {
                        final int id = ev.getPointerId(i);
                        if (id == activePointerId) {
                            continue;
                        }
                        final float x = ev.getX(i);
                        final float y = ev.getY(i);
                        if (findTopChildUnder((int) x, (int) y) == capturedView
                                && tryCaptureViewForDrag(capturedView, id)) {
                            newActivePointer = activePointerId;
                            break;
                        }
                    }
                    if (newActivePointer == INVALID_POINTER) {
                        // We didn't find another pointer still touching the view, release it.
                        releaseViewForPointerUp();
                    }
                }
                clearMotionHistory(pointerId);
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (dragState == ViewDragHelper.STATE_DRAGGING) {
                    releaseViewForPointerUp();
                }
                cancel();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (dragState == ViewDragHelper.STATE_DRAGGING) {
                    dispatchViewReleased(0, 0);
                }
                cancel();
                break;
            }
        }
    }

    private void releaseViewForPointerUp() {
        velocityTracker.computeCurrentVelocity(1000, maxVelocity);
        final float xvel = clampMag(velocityTracker.getXVelocity(activePointerId), minVelocity, maxVelocity);
        final float yvel = clampMag(velocityTracker.getYVelocity(activePointerId), minVelocity, maxVelocity);
        dispatchViewReleased(xvel, yvel);
    }

    private void dragTo(int left, int top, int dx, int dy) {
        int clampedX = left;
        int clampedY = top;
        final int oldLeft = capturedView.getLeft();
        final int oldTop = capturedView.getTop();
        if (dx != 0) {
            clampedX = callback.clampViewPositionHorizontal(capturedView, left);
            ViewCompat.offsetLeftAndRight(capturedView, clampedX - oldLeft);
        }
        if (dy != 0) {
            clampedY = callback.clampViewPositionVertical(capturedView, top);
            ViewCompat.offsetTopAndBottom(capturedView, clampedY - oldTop);
        }

        if (dx != 0 || dy != 0) {
            final int clampedDx = clampedX - oldLeft;
            final int clampedDy = clampedY - oldTop;
            callback.onViewPositionChanged(capturedView, clampedX, clampedY, clampedDx, clampedDy);
        }
    }

    private View findTopChildUnder(int x, int y) {
        final int childCount = parentView.getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            final View child = parentView.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    private int getEdgesTouched(int x, int y) {
        int result = 0;

        if (x < parentView.getLeft() + edgeSize) result |= ViewDragHelper.EDGE_LEFT;
        if (y < parentView.getTop() + edgeSize) result |= ViewDragHelper.EDGE_TOP;
        if (x > parentView.getRight() - edgeSize) result |= ViewDragHelper.EDGE_RIGHT;
        if (y > parentView.getBottom() - edgeSize) result |= ViewDragHelper.EDGE_BOTTOM;

        return result;
    }
}
