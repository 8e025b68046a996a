/*
 * Hides the reply bar and clears the reply target, so the next submit passes a null reply target.
 */
package com.selranex.activity;

import android.view.View;

final class ReplyCancelListener implements View.OnClickListener {
    final PostDetailActivity activity;

    ReplyCancelListener(PostDetailActivity postDetailActivity) {
        activity = postDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.replyView.setVisibility(View.GONE);
        activity.replyTarget = null;
    }
}
