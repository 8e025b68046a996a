package com.selranex.activity;

import android.view.View;

import com.selranex.model.Topic;
import com.selranex.ui.Navigator;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the post list for the tapped topic, then calls markTopicViewed(0) and hides the first topic badge.
 */
final class OfflineTopicClickListener implements android.view.View.OnClickListener
{
	final SetActivity activity;

	OfflineTopicClickListener(SetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Topic topicModel = (Topic) v.getTag();
		// Views with no Topic tag are ignored.
		if (topicModel != null)
		{
			Navigator.openPostList(activity, topicModel);
			SetActivity.markTopicViewed(0);
			activity.topicBadge1.hide();
			// Reports event "90" to Umeng analytics.
			MobclickAgent.onEvent(activity, "90");
		}
	}
}
