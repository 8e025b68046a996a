/*
 * Click handler for the second topic entry: it reads the Topic from the clicked view's tag, opens
 * its post list, marks topic 1 viewed, hides topicBadge2 and sends analytics event "91".
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.model.Topic;
import com.selranex.ui.Navigator;
import com.umeng.analytics.MobclickAgent;

final class OnlineTopicClickListener implements android.view.View.OnClickListener
{
	final SetActivity activity;

	OnlineTopicClickListener(SetActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Topic topicModel = (Topic) v.getTag();
		// A view without a Topic tag does nothing.
		if (topicModel != null)
		{
			Navigator.openPostList(activity, topicModel);
			SetActivity.markTopicViewed(1);
			activity.topicBadge2.hide();
			MobclickAgent.onEvent(activity, "91");
		}
	}
}
