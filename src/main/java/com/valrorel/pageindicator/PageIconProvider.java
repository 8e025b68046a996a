package com.valrorel.pageindicator;

import android.graphics.drawable.Drawable;

/**
 * A pager adapter whose pages may carry an icon, shown by the indicator beside the title.
 */
public interface PageIconProvider
{
	/**
	 * The page's icon, or null for none.
	 */
	Drawable getIcon(int position);
}
