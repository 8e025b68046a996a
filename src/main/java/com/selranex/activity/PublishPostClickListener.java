/*
 * Opens the post editor for the current topic. The topic type is passed as an extra and also used
 * as the request code, which comes back with the editor's result.
 */
package com.selranex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 发表主题
 */
final class PublishPostClickListener implements View.OnClickListener {
    final PostListActivity activity;

    PublishPostClickListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Activity context = this.activity;
        int topicType = this.activity.topic.getTopicType();
        Intent intent = new Intent(context, PublishPostActivity.class);
        intent.putExtra(PublishPostActivity.topicTypeExtra, topicType);
        context.startActivityForResult(intent, topicType);
    }
}
