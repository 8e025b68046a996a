package com.valrorel.pageindicator;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made of the fragments given to addTab, in the pager's container. A page scrolled away is
 * detached and keeps its fragment; removeAllTabs removes every fragment.
 */
public final class FragmentTabAdapter extends PagerAdapter
{
	private final FragmentManager fragmentManager;
	private final ViewPager pager;
	private final List<String> titles = new ArrayList<String>();
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentTransaction transaction;
	private Fragment primaryItem;

	public FragmentTabAdapter(FragmentManager fragmentManager, ViewPager pager)
	{
		this.fragmentManager = fragmentManager;
		this.pager = pager;
	}

	public final void addTab(String title, Fragment fragment)
	{
		titles.add(title);
		fragments.add(fragment);
		notifyDataSetChanged();
	}

	public final void removeAllTabs()
	{
		if (!fragments.isEmpty())
		{
			FragmentTransaction removal = fragmentManager.beginTransaction();
			for (Fragment fragment : fragments)
			{
				if (fragment.isAdded())
				{
					removal.remove(fragment);
				}
			}
			removal.commitNowAllowingStateLoss();
		}
		titles.clear();
		fragments.clear();
		primaryItem = null;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount()
	{
		return fragments.size();
	}

	@Override
	public final CharSequence getPageTitle(int position)
	{
		return titles.get(position);
	}

	@Override
	public final int getItemPosition(Object object)
	{
		int index = fragments.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}

	@Override
	public final void startUpdate(ViewGroup container)
	{
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		if (transaction == null)
		{
			transaction = fragmentManager.beginTransaction();
		}
		Fragment fragment = fragments.get(position);
		if (fragment.isDetached())
		{
			transaction.attach(fragment);
		}
		else if (!fragment.isAdded())
		{
			transaction.add(pager.getId(), fragment);
		}
		if (fragment != primaryItem)
		{
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		if (transaction == null)
		{
			transaction = fragmentManager.beginTransaction();
		}
		Fragment fragment = (Fragment) object;
		if (fragments.contains(fragment))
		{
			transaction.detach(fragment);
		}
		else if (fragment.isAdded())
		{
			transaction.remove(fragment);
		}
	}

	@Override
	public final void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		Fragment fragment = (Fragment) object;
		if (fragment != primaryItem)
		{
			if (primaryItem != null)
			{
				primaryItem.setMenuVisibility(false);
				primaryItem.setUserVisibleHint(false);
			}
			fragment.setMenuVisibility(true);
			fragment.setUserVisibleHint(true);
			primaryItem = fragment;
		}
	}

	@Override
	public final void finishUpdate(ViewGroup container)
	{
		if (transaction != null)
		{
			transaction.commitNowAllowingStateLoss();
			transaction = null;
		}
	}

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		return ((Fragment) object).getView() == view;
	}

	@Override
	public final Parcelable saveState()
	{
		return null;
	}
}
