/*
 * Adapts a list of Comment objects to item_list_comment rows, reusing each row's CommentViewHolder
 * through the view tag. The adapter keeps the list reference it is given, so later changes to that
 * list show once the adapter is notified. Each row shows the comment text, its time and a fixed
 * reply label.
 */
package com.selranex.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selranex.model.Comment;
import com.tingwuye.R;

import java.util.List;

/**
 * 评论列表项适配器
 */
public final class CommentAdapter extends BaseAdapter {

	private List<Comment> comments;
	private LayoutInflater inflater;

	public CommentAdapter(Activity context, List<Comment> comments) {
		super();
		this.comments = comments;
		this.inflater = context.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CommentViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_list_comment, parent, false);
			holder = new CommentViewHolder();
			holder.contentView = (TextView) view.findViewById(R.id.commment_content);
			holder.timeView = (TextView) view.findViewById(R.id.comment_time);
			holder.replyView = (TextView) view.findViewById(R.id.comment_reply);
			view.setTag(holder);
		} else {
			holder = (CommentViewHolder) view.getTag();
		}

		Comment comment = comments.get(position);
		// With an author name the text reads name: content, and the span colors the name plus the
		// colon: for name Tom, length 3, it covers indices 0 to 3, that is Tom:.
		if (comment.getAuthorDisplayName() != null) {
			int nameLength = comment.getAuthorDisplayName().length();
			String content = comment.getAuthorDisplayName() + ": " + comment.getContent();
			SpannableStringBuilder builder = new SpannableStringBuilder(content);
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(0xff00a9ff);
			builder.setSpan(blueSpan, 0, nameLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.contentView.setText(builder);
		} else {
			holder.contentView.setText(comment.getContent());
		}
		// The comment is kept in the content view's tag so code holding the view can get it back.
		holder.contentView.setTag(comment);
		holder.replyView.setText("回复>");
		holder.timeView.setText(comment.getCreateTime());
		return view;
	}

}
