/*
 * Lists the posts of one topic across ViewPager pages with a sliding tab strip, under a header
 * whose right button gets a PublishPostClickListener. The Topic comes from an intent extra. It
 * titles the header and tags the analytics events sent in onResume and onPause. A post returned in
 * a result intent is handed to the pager adapter through addPost.
 */
package com.selranex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selranex.model.Post;
import com.selranex.model.Topic;
import com.selranex.ui.PagerSlidingTabStrip;
import com.tingwuye.R;
import com.umeng.analytics.MobclickAgent;

public class PostListActivity extends FragmentActivity  {

	/**
	 * Same key string as PublishPostActivity.topicTypeExtra.
	 */
	public static String topicTypeExtra = "topicTypeVaule";
	protected Button leftButton;
	protected Button rightButton;
	protected TextView titleView;
	protected View.OnClickListener leftClickListener = null;
	protected View.OnClickListener rightClickListener = null;
	protected View.OnClickListener titleClickListener = null;
	
	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;
	private PostListPagerAdapter pagerAdapter;
	Topic topic = null;
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Any result that carries data is treated as a post, whatever the request and result codes.
      // The extra key comes from PublishPostActivity.
      if(data != null) {
        Bundle extras = data.getExtras();
        Post post = (Post)extras.get(PublishPostActivity.returnPostExtra);
        pagerAdapter.addPost(post);
      }
    }
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_post_list);
        leftButton = (Button) findViewById(R.id.header_left_btn);
      	leftButton.setOnClickListener(new BackClickListener(this));
        rightButton = (Button) findViewById(R.id.header_right_btn);
      	rightButton.setVisibility(View.VISIBLE);
      	// The text is cleared so only the icon background shows.
      	rightButton.setText("");
      	rightButton.setBackgroundResource(R.drawable.frame_icon_post);
      	rightButton.setOnClickListener(new PublishPostClickListener(this));
        titleView = (TextView) findViewById(R.id.header_title);
        ProgressBar progress = (ProgressBar) findViewById(R.id.header_progress);
        progress.setVisibility(View.GONE);
        
        // The extras must hold a Topic. topic is set here, before onResume reads its name.
        topic = (Topic) getIntent().getExtras().get(topicTypeExtra);
        titleView.setText(topic.getTopicName());
        
        
    	tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
      	pager = (ViewPager) findViewById(R.id.pager);
      	pagerAdapter = new PostListPagerAdapter(this, getSupportFragmentManager());
      	pager.setAdapter(pagerAdapter);
      	
        // 4 dp is converted to pixels for the current screen, for example 8 px at a density of
        // 2.0.
        final int pageMargin = (int) TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
    	pager.setPageMargin(pageMargin);
    	
        // The tab strip is fully styled and its text size set before it is attached to the pager
        // with setViewPager.
        tabStrip.applyTabStyle();
        tabStrip.applyIndicatorStyle();
        tabStrip.applyUnderlineStyle();
        tabStrip.applyDividerStyle();
        tabStrip.applyTextStyle();
        
        final int textSize = getResources().getDimensionPixelSize(R.dimen.tab_pager_text_size);
        tabStrip.setTextSize(textSize);
        tabStrip.setViewPager(pager);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("PostListActivity");
    	MobclickAgent.onPause(this);
    	// The "ViewTopic" event carries the topic name. It ends here and begins again in onResume,
    	// bracketing each visible period.
    	MobclickAgent.onEventEnd(this, "ViewTopic", topic.getTopicName());
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("PostListActivity");
    	MobclickAgent.onResume(this);
    	MobclickAgent.onEventBegin(this, "ViewTopic", topic.getTopicName());
    }
}
