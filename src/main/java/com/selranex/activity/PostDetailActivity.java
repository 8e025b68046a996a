/*
 * Shows one post and its comments in a ListView, with the post body in a header view and a
 * load-more footer below. onCreate builds the list and takes the post either whole from an intent
 * extra or as a placeholder built from an id. It then renders the post through showPost and
 * requests the first comments. Listener objects created here call back into loadComments,
 * updateFooter, addComment, submitComment and resetReplyBox, which share comments, page and the
 * footer views. A comment is sent through submitComment, which refuses a repeat of the last sent
 * text.
 */
package com.selranex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selranex.adapter.CommentAdapter;
import com.selranex.model.Comment;
import com.selranex.model.Post;
import com.selranex.settings.DeviceUtils;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TrafficApi;
import com.selranex.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tingwuye.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PostDetailActivity extends HeaderActivity {
	
	/**
	 * Intent extra keys: the id extra must hold an Integer and the post extra a Post.
	 */
	public static String extraPostId = "extra_postID";
	public static String extraPost = "extra_post";
	private String action;
	Post post;
    ListView listView;
    private View headerView;
	View footerView;
    TextView footerText;
    ProgressBar footerProgress;
	private CommentAdapter commentAdapter;
	/**
	 * Backing list shared with commentAdapter. Submitted comments go in at index 0, and the last
	 * element serves as the paging cursor in loadComments.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	/**
	 * 1 marks the first page for updateFooter, and it is reset to 1 when the network is down.
	 */
	int page = 1;
	View replyView; 
	Button publishButton;
	EditText commentInput;
	String replyTarget;
	
	private View.OnClickListener imageClickListener = new PostTagClickListener(this);
	
	private TextWatcher commentTextWatcher = new CommentTextWatcher(this);
	/**
	 * Must be non-null before submitComment compares against it, which onCreate ensures.
	 */
	String lastCommentText;
	
	TaskListenerAdapter commentTask = new PostDetailLoadTask(this);
	
	// puts a new comment at the top of the list
	void addComment(Comment comment) {
		// Inserting at index 0 and selecting position 0 puts the new comment at the top. The
		// adapter reads this same list object.
		comments.add(0, comment);
		footerProgress.setVisibility(View.GONE);
		listView.setSelection(0);
	}
	
	// sends a comment unless the network is down or it repeats the last one
	void submitComment(String content, String replyId) {
		if (!DeviceUtils.isNetworkAvailable()) {
			showToast("网络错误");
			updateFooter(0);
		} else if (lastCommentText.equals(content)) {
			showToast("请勿重复评论");
		} else {
			lastCommentText = content;
			TrafficApi api = TrafficApi.getInstance();
			HttpRequestTask task = api.saveComment(post.getPostId(), content, replyId);
			task.setListener(new CommentSubmitCallback(this));
			task.execute();
			// The analytics event is counted for each send attempt, right after execute.
			MobclickAgent.onEvent(this, "102");
		}
	}
	
	final void showPost() {
		TextView txt = (TextView) headerView.findViewById(R.id.post_title);
		txt.setText(post.getTitle());
		txt = (TextView) headerView.findViewById(R.id.post_content);
		txt.setText(post.getContent());
		
		txt = (TextView) headerView.findViewById(R.id.post_date);
        txt.setText(post.getCreateTime());
		txt = (TextView) headerView.findViewById(R.id.post_author);
		if (!TextUtils.isEmpty(post.getAuthorDisplayName())) {
		    SpannableStringBuilder style = new SpannableStringBuilder("来自:" + post.getAuthorDisplayName());
		    // Span 0 to 3 covers just the three-character prefix "来自:" and tints it with the given
		    // ARGB colour, while the name keeps the view's default colour. With an empty name, the
		    // view keeps its layout text.
		    style.setSpan(new ForegroundColorSpan(0xff9da19e), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    txt.setText(style);
		}
		
        txt = (TextView) headerView.findViewById(R.id.post_commentCount);
        // For example, a count of 5 shows "5评论".
        txt.setText(String.valueOf(post.getCommentCount())+ "评论");
        ImageView image = (ImageView) headerView.findViewById(R.id.post_image);
        // The URL is also stored as the image's tag, next to the click listener. A blank URL hides
        // the image instead.
        if (!StringUtils.isBlank(post.getImageUrl())) {
            ImageLoader.getInstance().displayImage(post.getImageUrl(), image);
            image.setOnClickListener(imageClickListener);
            image.setVisibility(View.VISIBLE);
            image.setTag(post.getImageUrl());
        } else {
            image.setVisibility(View.GONE);
        }
	}
	
	
	/**
	 * Returns the input area to idle: publish is not clickable, the reply bar is hidden, the
	 * target is cleared, the text is emptied and the soft keyboard is dismissed through the
	 * input's window token.
	 */
	final void resetReplyBox() {
		publishButton.setClickable(false);
		replyView.setVisibility(View.GONE);
		replyTarget = null;
		commentInput.setText("");
		commentInput.clearFocus();
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}
	
	void loadComments(int type) {
		// With no network, no request is sent. The page counter resets to 1 and updateFooter(0)
		// shows the empty-load text.
		if (DeviceUtils.isNetworkAvailable() == false) {
		    showToast("网络错误");
			page = 1;
			updateFooter(0);
			return;
		}
		// Paging cursor: with no comments the request sends id "-1" and count 0. With 20 loaded,
		// it sends the id of comments.get(19) and count 20.
		String lastCommentId = "-1";
		int count = 0;
		if (!comments.isEmpty()) {
			count = comments.size();
			lastCommentId = comments.get(count - 1).getCommentId();
		}
		
		TrafficApi api = TrafficApi.getInstance();
		HttpRequestTask task = api.getCommentList(post.getPostId(), lastCommentId, count, type);
		// Every load reuses the single commentTask listener created with the activity.
		task.setListener(commentTask);
		task.execute();
	}
	
	void updateFooter(int dataCount) {
        // Page 1 shows the load-more text; later pages show the full text and hide it. A dataCount
        // of zero then overrides the text with the empty message, even on page 1.
        if (page == 1) {
            footerText.setText(R.string.load_more);
        } else {
            footerText.setText(R.string.load_full);
            footerText.setVisibility(View.GONE);
        }
        
        if (dataCount > 0) {
            commentAdapter.notifyDataSetChanged();
        } else {
            footerText.setText(R.string.load_empty);
        }
        // The progress bar is hidden on every path.
        hideFooterProgress();
	}
	
    private void hideFooterProgress() {
        footerProgress.setVisibility(View.GONE);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.page_post_detail);
        Intent intent = getIntent();
        action = intent.getAction();
        bindViews();
        commentAdapter = new CommentAdapter(this, comments);
        
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
        listView = (ListView) findViewById(R.id.post_detail_commentlist);
        
        // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), using list layout params because
        // the footer is a list child.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, -2);
        footerView.setLayoutParams(lp);
        listView.addFooterView(footerView);
        
        headerView = View.inflate(this, R.layout.item_post_detail_content, null);
        // Footer and header are both added before setAdapter, which older ListView versions
        // require.
        listView.addHeaderView(headerView);
        
        
        replyView = findViewById(R.id.comment_detail_reply);
        publishButton = (Button) findViewById(R.id.comment_detail_foot_pub);
        commentInput = (EditText) findViewById(R.id.comment_detail_foot_editer);
        commentInput.addTextChangedListener(commentTextWatcher);
        commentInput.setOnFocusChangeListener(new InputFocusChangeListener(this));
        publishButton.setOnClickListener(new CommentSubmitListener(this));
        
        ImageView replyCloseIcon = (ImageView) replyView.findViewById(R.id.comment_detail_reply_close);
        replyCloseIcon.setOnClickListener(new ReplyCancelListener(this));
        
        listView.setAdapter(commentAdapter);
        listView.setOnItemClickListener(new CommentItemClickListener(this));
        
        listView.setOnScrollListener(new CommentScrollListener(this));
        
        replyTarget = null;
        lastCommentText = "";
        // 0 when the full Post arrives in the intent and 1 when only its id does. The value is
        // passed on to getCommentList.
        int type = 0;
        if (action.equals("com.selranex.activity.PostDetailActivity.ReadWithPost")) {
        	Bundle extras = getIntent().getExtras();
    		post = (Post) extras.get(extraPost);
    		type = 0;
        } else if (action.equals("com.selranex.activity.PostDetailActivity.ReadWithPostID")) {
        	type = 1;
        	post = new Post();
        	Bundle extras = getIntent().getExtras();
        	// The id extra is read as an Integer and stored as a string. Other fields of this
        	// placeholder stay unset.
        	post.setPostId(String.valueOf((Integer)extras.get(extraPostId)));
    		post.setAuthorName("");
    		post.setContent("正在加载");
        }
        // post must have been set by one of the two actions, since showPost and loadComments both
        // read it.
        showPost();
		loadComments(type);
		// Runs after the input views are found, so the publish button and keyboard start in their
		// idle state.
		resetReplyBox();
		setTitle("帖子详情");
	}

	@Override
	protected void onPause() {
	  super.onPause();
      // Page and "ViewPost" timing end here and begin again in onResume, so each visible stretch
      // is measured on its own.
      MobclickAgent.onPageEnd("PostDetailActivity");
	  MobclickAgent.onPause(this);
	  MobclickAgent.onEventEnd(this, "ViewPost");
	}

	@Override
	protected void onResume() {
	  super.onResume();
      MobclickAgent.onPageStart("PostDetailActivity");
	  MobclickAgent.onResume(this);
	  MobclickAgent.onEventBegin(this, "ViewPost");
	}

}
