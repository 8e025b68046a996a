/*
 * Click handler that starts MyPostListActivity from the SetActivity it was given, using an
 * explicit intent with no extras.
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;

final class MyPostsClickListener implements android.view.View.OnClickListener
{
	final SetActivity activity;

	MyPostsClickListener(SetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity, MyPostListActivity.class));
	}
}
