/*
 * Adapts a list of Post objects to item_list_post rows, reusing each row's PostViewHolder through
 * the view tag. Each row gets a title, content, author, comment count and date, and titles of top
 * posts are drawn fake-bold. One shared ImageClickListener serves every image view; it reads the
 * image URL from the view's tag, which getView sets whenever an image is shown.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.selranex.model.Post;
import com.selranex.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tingwuye.R;

import java.util.List;

/**
 * 帖子列表项适配器
 */
public final class PostAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Post> posts;
    private View.OnClickListener clickListener = new ImageClickListener(this);

    public PostAdapter(Activity context, List<Post> post) {
        super();
        this.inflater = context.getLayoutInflater();
        this.posts = post;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PostViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.item_list_post, parent, false);
            holder = new PostViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.post_title);
            holder.contentView = (TextView) view.findViewById(R.id.post_content);
            holder.imageView = (ImageView) view.findViewById(R.id.post_image);
            holder.authorView = (TextView) view.findViewById(R.id.post_author);
            holder.commentCountView = (TextView) view.findViewById(R.id.post_commentCount);
            holder.dateView = (TextView) view.findViewById(R.id.post_date);
            view.setTag(holder);
        } else {
            holder = (PostViewHolder) view.getTag();
        }

        Post post = posts.get(position);

        holder.titleView.setText(post.getTitle());
        // The post is kept in the title view's tag so code holding the view can get it back.
        holder.titleView.setTag(post);
        // Set on every bind, so a recycled row loses the bold text when its new post is not a top
        // post.
        holder.titleView.getPaint().setFakeBoldText(post.getIsTopPost());

        holder.contentView.setText(post.getContent());

        SpannableStringBuilder builder = new SpannableStringBuilder("来自:" + post.getAuthorDisplayName());

        ForegroundColorSpan graySpan = new ForegroundColorSpan(0xff585858);
        // Indices 0 to 2 cover the three-character prefix 来自:, so only the prefix gets this color
        // and the name keeps the default.
        builder.setSpan(graySpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.authorView.setText(builder);

        // For example 5 comments shows as 5评论.
        holder.commentCountView.setText(String.valueOf(post.getCommentCount()) + "评论");
        holder.dateView.setText(post.getCreateTime());

        // A blank URL hides the image view; otherwise the image loads, the view becomes visible
        // and its tag gets the URL for the shared click listener.
        if (!StringUtils.isBlank(post.getImageUrl())) {
            ImageLoader.getInstance().displayImage(post.getImageUrl(), holder.imageView);
            holder.imageView.setOnClickListener(clickListener);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setTag(post.getImageUrl());
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        return view;
    }

}
