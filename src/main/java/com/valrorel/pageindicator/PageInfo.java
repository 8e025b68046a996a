/*
 * Holds the data for one pager page: the adapter that owns it, a key, a title, the fragment class
 * with its construction arguments, and an icon that starts out null.
 */
package com.valrorel.pageindicator;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

/** Information about a page. */
public final class PageInfo
{
	final TabPagerAdapter owner;
	public String key;
	public String title;
	final Class<?> fragmentClass;
	Drawable icon;
	public Bundle args;

	@SuppressWarnings("rawtypes")
	PageInfo(TabPagerAdapter owner, String key, String title,
			Class fragmentClass, Bundle args)
	{
		this.owner = owner;
		this.fragmentClass = fragmentClass;
		this.icon = null;
		this.key = key;
		this.title = title;
		this.args = args;
	}
}
