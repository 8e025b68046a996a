/*
 * FrameLayout that hosts a fragment's content and lets it be dragged off an edge. A DragHelper
 * driven by SwipeDragCallback moves the content, and the callback writes the offsets and
 * scrollFraction back into this layout's package fields. onLayout places the content at those
 * offsets. drawChild paints edge shadows and a scrim that fades as the content leaves. Touches are
 * ignored until enableSwipe is called.
 */
package com.valrorel.fragment.swipfragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tingwuye.R;

public class SwipeBackLayout extends FrameLayout {
    /**
     * The three single-edge masks plus their combination.
     */
    private static final int[] EDGE_FLAGS = new int[]{
            ViewDragHelper.EDGE_LEFT, ViewDragHelper.EDGE_RIGHT, ViewDragHelper.EDGE_BOTTOM,
            ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT | ViewDragHelper.EDGE_BOTTOM,
    };
    DragHelper dragHelper;
    View contentView;

    int contentLeft;
    int contentTop;
    SwipeBackFragment fragment;

    Drawable shadowLeft;
    Drawable shadowRight;
    Drawable shadowBottom;
    /**
     * 0 at rest; it reaches 1 once the content has moved its own size plus the shadow's width or
     * height.
     */
    float scrollFraction;
    /**
     * Releasing past this fraction with no fling lets the content settle off screen.
     */
    float threshold = 0.3f;

    SwipeBackCallback callback;

    private boolean swipeEnabled = false;
    /**
     * ARGB black with alpha 0x99.
     */
    private int scrimColor = 0x99000000;
    /**
     * Recomputed as 1 - scrollFraction on each computeScroll.
     */
    private float shadowAlpha;
    private Rect tempRect = new Rect();

    /**
     * Edges on which a swipe is tracked.
     */
    int trackingEdge;
    // edge the current swipe started from
    int edgeFlag;
    /**
     * True only while onLayout runs, so requestLayout calls from inside it are dropped.
     */
    private boolean inLayout;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.SwipeBackLayoutStyle);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        dragHelper = DragHelper.create(this, new SwipeDragCallback(this));
        // The styleable entries are read by index: 0 the edge size, 1 to 3 the shadow drawables.
        TypedArray a = context.obtainStyledAttributes(attrs, com.selranex.R.styleable.SwipeBackLayout, defStyle, R.style.SwipeBackLayout);
        float density = getResources().getDisplayMetrics().density;
        // -1 marks an absent attribute; only a positive size overrides the helper's default.
        int defaultEdgeSize = a.getDimensionPixelSize(0, -1);
        if (defaultEdgeSize > 0) {
            dragHelper.setEdgeSize(defaultEdgeSize);
        }
        // Only the left edge is tracked here, so right and bottom swipes are never locked.
        trackingEdge = ViewDragHelper.EDGE_LEFT;
        dragHelper.setEdgeTrackingEnabled(trackingEdge);

        int shadowLeft = a.getResourceId(1, R.drawable.frame_shadow_left);
        int shadowRight = a.getResourceId(2, R.drawable.frame_shadow_right);
        int shadowBottom = a.getResourceId(3, R.drawable.frame_shadow_bottom);
        setShadow(shadowLeft, ViewDragHelper.EDGE_LEFT);
        setShadow(shadowRight, ViewDragHelper.EDGE_RIGHT);
        setShadow(shadowBottom, ViewDragHelper.EDGE_BOTTOM);
        a.recycle();

        // 400 dp per second in pixels; at density 2 that is 800 px/s.
        final float minVel = 400.0f * density;
        dragHelper.setMinVelocity(minVel);

    }

    private void setShadow(int resId, int edgeFlag) {
        Drawable shadow = getResources().getDrawable(resId);
        // Masks are tested in order, so a combined mask only sets the left shadow.
        if ((edgeFlag & ViewDragHelper.EDGE_LEFT) != 0) {
            shadowLeft = shadow;
        } else if ((edgeFlag & ViewDragHelper.EDGE_RIGHT) != 0) {
            shadowRight = shadow;
        } else if ((edgeFlag & ViewDragHelper.EDGE_BOTTOM) != 0) {
            shadowBottom = shadow;
        }
        invalidate();
    }

    public final void enableSwipe() {
        swipeEnabled = true;
    }

    public final void setContentView(View view) {
        contentView = view;
    }

    /**
     * Precondition: the fragment's view is a ViewGroup with at least one child. Its first child
     * moves into this layout and becomes contentView, and this layout takes its place in the
     * fragment's view.
     */
    public final void attachTo(SwipeBackFragment swipeFragment) {
        fragment = swipeFragment;
        ViewGroup parent = (ViewGroup) fragment.getView();
        ViewGroup decor = (ViewGroup) parent.getChildAt(0);
        parent.removeView(decor);
        addView(decor);
        contentView = decor;
        parent.addView(this);
    }

    @Override
    public void computeScroll() {
        // The scrim fades in step with how far the content has moved.
        shadowAlpha = 1.0f - scrollFraction;
        // continueSettling stays true while a release animation runs, so another frame is
        // requested until it ends.
        if (dragHelper.continueSettling()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean isContent = child == contentView;
        final Rect childRect = tempRect;
        child.getHitRect(childRect);
        // Shadows are drawn for each child, placed just outside its hit rectangle on each tracked
        // edge.
        if ((trackingEdge & ViewDragHelper.EDGE_LEFT) != 0) {
            shadowLeft.setBounds(childRect.left - shadowLeft.getIntrinsicWidth(), childRect.top,
                    childRect.left, childRect.bottom);
            shadowLeft.draw(canvas);
        }
        if ((trackingEdge & ViewDragHelper.EDGE_RIGHT) != 0) {
            shadowRight.setBounds(childRect.right, childRect.top,
                    childRect.right + shadowRight.getIntrinsicWidth(), childRect.bottom);
            shadowRight.draw(canvas);
        }
        if ((trackingEdge & ViewDragHelper.EDGE_BOTTOM) != 0) {
            shadowBottom.setBounds(childRect.left, childRect.bottom,
                    childRect.right, childRect.bottom + shadowBottom.getIntrinsicHeight());
            shadowBottom.draw(canvas);
        }
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The scrim is painted only behind the content, and only while a drag or settle is in
        // progress.
        if (shadowAlpha > 0.0f && isContent && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // Scales the alpha byte: 153 at a shadowAlpha of 0.5 gives 76, so the color becomes
            // 0x4C000000.
            int baseAlpha = (scrimColor & 0xff000000) >>> 24;
            int imag = (int) (baseAlpha * shadowAlpha);
            int color = imag << 24 | (scrimColor & 0xffffff);
            // Clips to the strip the moved content has uncovered; for a left swipe that is from 0
            // to the content's left edge.
            if ((edgeFlag & ViewDragHelper.EDGE_LEFT) != 0) {
                canvas.clipRect(0, 0, child.getLeft(), getHeight());
            } else if ((edgeFlag & ViewDragHelper.EDGE_RIGHT) != 0) {
                canvas.clipRect(child.getRight(), 0, getRight(), getHeight());
            } else if ((edgeFlag & ViewDragHelper.EDGE_BOTTOM) != 0) {
                canvas.clipRect(child.getLeft(), child.getBottom(), getRight(), getHeight());
            }
            canvas.drawColor(color);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return false;
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only contentView is laid out, at the stored drag offsets, so a relayout keeps the
        // dragged position.
        inLayout = true;
        if (contentView != null) {
            contentView.layout(
                    contentLeft,
                    contentTop,
                    contentLeft + contentView.getMeasuredWidth(),
                    contentTop + contentView.getMeasuredHeight());

        }
        inLayout = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when disabled, so touches reaching this layout stop here.
        if (!swipeEnabled) return true;
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void requestLayout() {
        // Drops layout requests made from within onLayout.
        if (!inLayout) {
            super.requestLayout();
        }
    }
}
