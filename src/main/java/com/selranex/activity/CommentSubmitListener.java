/*
 * Sends the comment box text to the activity's submit method along with the current reply target,
 * which CommentItemClickListener sets and ReplyCancelListener clears to null.
 */
package com.selranex.activity;

import android.view.View;

final class CommentSubmitListener implements View.OnClickListener {
    final PostDetailActivity activity;

    CommentSubmitListener(PostDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        String content = activity.commentInput.getText().toString();
        activity.submitComment(content, activity.replyTarget);
    }
}
