package com.valrorel.pageindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A smaller tab row for pages held by a FragmentTabAdapter.
 */
public final class MiniPageIndicator extends TabPageIndicator
{
	private FragmentTabAdapter tabAdapter;

	public MiniPageIndicator(Context context)
	{
		this(context, null);
	}

	public MiniPageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		textSize = 14;
	}

	/**
	 * The adapter may still be empty; the tabs are built in bindViewPager.
	 */
	public final void setTabAdapter(FragmentTabAdapter adapter)
	{
		tabAdapter = adapter;
	}

	/**
	 * Builds one tab per page of the tab adapter and shows the page at position.
	 */
	public final void bindViewPager(ViewPager pager, int position)
	{
		if (pager.getAdapter() != tabAdapter)
		{
			pager.setAdapter(tabAdapter);
		}
		pager.setCurrentItem(position);
		setViewPager(pager);
	}
}
