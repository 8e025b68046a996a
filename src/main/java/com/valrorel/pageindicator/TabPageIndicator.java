package com.valrorel.pageindicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page of a ViewPager, titled by the adapter's page titles (and
 * icons, where the adapter is a PageIconProvider). Tapping a tab shows its page; the current
 * page's tab is highlighted and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView
{
	private static final int COLOR_NORMAL = 0xFF666666;
	private static final int COLOR_SELECTED = 0xFFE8542E;

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private int selectedIndex;
	/** Tab text size in sp. */
	int textSize = 16;

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener()
	{
		@Override
		public void onPageSelected(int position)
		{
			setCurrentItem(position);
		}
	};

	private final View.OnClickListener tabClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			int index = tabLayout.indexOfChild(view);
			if (viewPager != null && index >= 0)
			{
				viewPager.setCurrentItem(index);
			}
		}
	};

	public TabPageIndicator(Context context)
	{
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The pager must already have its adapter; the tabs are built from it now.
	 */
	public void setViewPager(ViewPager view)
	{
		if (viewPager != view)
		{
			if (viewPager != null)
			{
				viewPager.removeOnPageChangeListener(pageListener);
			}
			viewPager = view;
			viewPager.addOnPageChangeListener(pageListener);
		}
		notifyDataSetChanged();
	}

	private void notifyDataSetChanged()
	{
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);
		for (int i = 0; i < count; i++)
		{
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			if (adapter instanceof PageIconProvider)
			{
				Drawable icon = ((PageIconProvider) adapter).getIcon(i);
				if (icon != null)
				{
					tab.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
				}
			}
			tab.setOnClickListener(tabClickListener);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		setCurrentItem(Math.min(viewPager.getCurrentItem(), Math.max(count - 1, 0)));
	}

	final void setCurrentItem(int item)
	{
		selectedIndex = item;
		int count = tabLayout.getChildCount();
		for (int i = 0; i < count; i++)
		{
			TextView tab = (TextView) tabLayout.getChildAt(i);
			tab.setTextColor(i == item ? COLOR_SELECTED : COLOR_NORMAL);
		}
		if (item < count)
		{
			final View selected = tabLayout.getChildAt(item);
			post(new Runnable()
			{
				@Override
				public void run()
				{
					smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
				}
			});
		}
	}
}
