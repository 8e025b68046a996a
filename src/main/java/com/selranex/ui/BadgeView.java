package com.selranex.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * Wraps its target in a FrameLayout and draws itself above it; it starts hidden until show() is
 * called.
 */
public class BadgeView extends TextView {
	/** The default margin in DIP. */
	private static final int DEFAULT_MARGIN_DIP = 5;

	/** The default corner radius in DIP. */
	private static final int DEFAULT_CORNER_RADIUS_DIP = 8;

	/** The default position of the badge in relation to the view. */
	private static final int DEFAULT_POSITION = 2;

	/** The default color to make the badge text when created. */
	private static final int DEFAULT_BADGE_TEXT_COLOR = Color.WHITE;

	/** The color of the badge background. */
	private int badgeColor;

	/** The position of the badge in relation to the View. */
	private int position;

	/** The shape to use for the badge background. */
	private ShapeDrawable backgroundDrawable;

	/** The View that the badge is tied to. */
	private View target;

	/** Indicates what index in the TabWidget to place the badge. */
	private int tabIndex;

	/** The Context this BadgeView is running in. */
	private Context context;

	/** The Animation to use when showing the badge. */
	private static Animation inAnimation;

	/** The Animation to use when hiding the badge. */
	private static Animation outAnimation;

	/** Whether or not the badge is currently visible. */
	private boolean shown;

	/** The left and right margin in pixels. */
	private int horizontalOffset;

	/** The top and bottom margin in pixels. */
	private int verticalOffset;

	/** The default color to make the badge. */
	private static final int BACKGROUND_COLOR = Color.parseColor("#CCFF0000");

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null);
	}

	public BadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target);
	}

	private BadgeView(Context context, AttributeSet attrs, int defStyle, View target) {
		super(context, attrs, defStyle);
		init(context, target);
	}

	/**
	 * Converts dips to pixels.
	 * 
	 * @param dip
	 *            The number of dips.
	 */
	private int dipToPixels(int dip) {
		// The result is truncated: 5 dip at density 1.5 is 7.5, giving 7 pixels.
		int converted = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, this.getResources()
				.getDisplayMetrics());
		return converted;
	}

	/**
	 * Initialize this BadgeView to honor the basic parameters.
	 * 
	 * @param context
	 *            The Context this BadgeView is running in, through which it
	 *            can access the current theme, resources, etc.
	 * @param target
	 *            The View that the badge is attached to.
	 */
	private void init(Context context, View target) {
		this.context = context;
		this.target = target;
		this.tabIndex = 0;

		// apply defaults
		this.position = DEFAULT_POSITION;
		this.horizontalOffset = dipToPixels(DEFAULT_MARGIN_DIP);
		this.verticalOffset = dipToPixels(DEFAULT_MARGIN_DIP);
		this.badgeColor = BACKGROUND_COLOR;

		// set text properties
		this.setTypeface(Typeface.DEFAULT_BOLD);
		int paddingPixels = dipToPixels(5);
		this.setPadding(paddingPixels, 0, paddingPixels, 0);
		this.setTextColor(DEFAULT_BADGE_TEXT_COLOR);

		// set default animations
		inAnimation = new AlphaAnimation(0, 1);
		inAnimation.setInterpolator(new DecelerateInterpolator());
		inAnimation.setDuration(200);

		outAnimation = new AlphaAnimation(1, 0);
		outAnimation.setInterpolator(new AccelerateInterpolator());
		outAnimation.setDuration(200);

		this.shown = false;

		// With no target the badge is shown straight away, since there is nothing to wrap.
		if (this.target != null) {
			this.applyTo(this.target);
		} else {
			this.show();
		}
	}

	/**
	 * Makes this badge honor the given layout parameters.
	 * 
	 * @param target
	 *            The View that the badge is attached to.
	 */
	private void applyTo(View target) {

		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(this.context);

		// A TabWidget is not wrapped; the badge goes inside the tab at tabIndex, which must be a
		// ViewGroup.
		if (target instanceof TabWidget) {
			target = ((TabWidget) target).getChildTabViewAt(this.tabIndex);
			this.target = target;

			((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			this.setVisibility(View.GONE);
			container.addView(this);

		} else {

			// put a container between the target view and its parent.
			ViewGroup group = (ViewGroup) parent;
			// The container takes the target's index and layout params, so sibling order and
			// sizing stay the same.
			int index = group.indexOfChild(target);

			group.removeView(target);
			group.addView(container, index, lp);

			// place the view back in our container.
			container.addView(target);

			this.setVisibility(View.GONE);
			// Added after the target, so it is drawn on top.
			container.addView(this);
			group.invalidate();
		}

	}

	/**
	 * Displays the badge if it is not already doing so.
	 */
	public final void show() {

		// A background set before the first show is kept; the default is built only once.
		if (this.getBackground() == null) {
			if (this.backgroundDrawable == null) {
				this.backgroundDrawable = getDefaultBackground();
			}
			this.setBackgroundDrawable(this.backgroundDrawable);
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Position 1 is top-left, 2 top-right, 3 bottom-left, 4 bottom-right and 5 centre. Other
		// values keep the default gravity.
		switch (this.position) {
		case 1:
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.setMargins(this.horizontalOffset, this.verticalOffset, 0, 0);
			break;
		case 2:
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			params.setMargins(0, this.verticalOffset, this.horizontalOffset, 0);
			break;
		case 3:
			params.gravity = Gravity.BOTTOM | Gravity.LEFT;
			params.setMargins(this.horizontalOffset, 0, 0, this.verticalOffset);
			break;
		case 4:
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			params.setMargins(0, 0, this.horizontalOffset, this.verticalOffset);
			break;
		case 5:
			params.gravity = Gravity.CENTER;
			params.setMargins(0, 0, 0, 0);
			break;
		}

		this.setLayoutParams(params);
		this.setVisibility(View.VISIBLE);
		this.shown = true;
	}

	/**
	 * Hide the badge if it is currently showing.
	 */
	public final void hide() {
		this.setVisibility(View.GONE);
		this.shown = false;
	}

	private ShapeDrawable getDefaultBackground() {
		int r = dipToPixels(DEFAULT_CORNER_RADIUS_DIP);
		// Eight radii give an x and a y radius for each of the four corners. At density 2 each
		// radius is 16 pixels.
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };

		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(this.badgeColor);

		return drawable;
	}

	@Override
	public boolean isShown() {
		return this.shown;
	}
}
