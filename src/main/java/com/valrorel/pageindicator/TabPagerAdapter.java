package com.valrorel.pageindicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * A tab pager adapter that instantiates one fragment per added page. To
 * populate it, call {@link #addPage(String, String, Class, Bundle)}.
 */
public final class TabPagerAdapter extends FragmentStatePagerAdapter
		implements PageIconProvider
{
	/** The context. */
	private final Context context;
	/** The registered items. */
	private final ArrayList<PageInfo> items = new ArrayList<PageInfo>();

	/**
	 * Creates a new tab pager adapter, attached to the provided activity.
	 * 
	 * @param activity
	 *            The activity to which this pager adapter will be attached.
	 */
	public TabPagerAdapter(FragmentActivity activity)
	{
		// The activity is kept as the context for Fragment.instantiate in getItem.
		super(activity.getSupportFragmentManager());
		this.context = activity;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.valrorel.pageindicator.PageIconProvider#getIcon(int)
	 */
	@Override
	public final Drawable getIcon(int position)
	{
		// Returns the icon stored on the page, which PageInfo starts as null.
		return items.get(position).icon;
	}

	public final void clear()
	{
		items.clear();
	}

	/**
	 * Pages keep insertion order, so position n is the n-th added page. The pager sees a changed
	 * count only after notifyDataSetChanged.
	 */
	public final void addPage(String key, String title,
			Class<?> fragmentClass, Bundle args)
	{
		items.add(new PageInfo(this, key, title, fragmentClass, args));
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentStatePagerAdapter#getCount()
	 */
	@Override
	public final int getCount()
	{
		return items.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentStatePagerAdapter#getItem(int)
	 */
	@Override
	public final Fragment getItem(int position)
	{
		PageInfo page = items.get(position);
		// Every call builds a new fragment from the class name and the page's args Bundle.
		return Fragment.instantiate(context, page.fragmentClass.getName(),
				page.args);
	}

	/**
	 * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
	 */
	@Override
	public final CharSequence getPageTitle(int position)
	{
		// An empty list gives a null title. Positions wrap around, e.g. position 5 with 3 pages
		// gives page 2's title.
		return items.size() == 0 ? null : items.get(position % items.size()).title;
	}
}
