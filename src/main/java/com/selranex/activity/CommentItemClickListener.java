/*
 * Turns a tap on a comment row into a reply. It finds the Comment attached as a view tag, shows
 * the reply bar with a hint naming that comment's author, and stores the comment id as the reply
 * target that CommentSubmitListener later sends. It then focuses the input box.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selranex.model.Comment;
import com.tingwuye.R;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final PostDetailActivity activity;

    CommentItemClickListener(PostDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Taps on the footer row carry no comment and are ignored.
        if (view != activity.footerView) {
            Comment item = null;

            // Plain-text rows carry the Comment on the row itself, while composite rows carry it
            // on their commment_content child, so both layouts resolve to the same item.
            if (view instanceof TextView) {
                item = (Comment) view.getTag();
            } else {
                TextView authorView = (TextView) view
                        .findViewById(R.id.commment_content);
                if (authorView != null) {
                    item = (Comment) authorView.getTag();
                }
            }

            // If no tag is found, the reply bar is left untouched.
            if (item != null) {
                TextView replyHint = (TextView) activity.replyView
                        .findViewById(R.id.comment_detail_reply_hint);
                replyHint.setText("回复 " + item.getAuthorName() + ": ");
                activity.replyTarget = item.getCommentId();
                activity.replyView.setVisibility(View.VISIBLE);
                activity.commentInput.requestFocus();
            }
        }
    }
}
