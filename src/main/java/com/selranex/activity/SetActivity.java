/*
 * Builds the settings screen: menu entries that open other screens or actions through onClick,
 * plus two topic entries with unread badges. Topics come from a JSON array stored in UserSettings,
 * and two built-in topics replace them when fewer than two parse. Viewed times are kept in
 * UserSettings as one comma-separated string indexed by topic position. refreshTopics pads and
 * rewrites that string, and markTopicViewed stamps one slot. bindTopic shows a topic's
 * updated-post count only when the topic was last viewed over an hour ago.
 */
package com.selranex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selranex.DogApp;
import com.selranex.model.Topic;
import com.selranex.settings.UserSettings;
import com.selranex.ui.BadgeView;
import com.selranex.util.ApiParams;
import com.selranex.util.ChannelUtil;
import com.tingwuye.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SetActivity extends HeaderActivity implements View.OnClickListener {

	private TextView topicText1;
	private TextView topicText2;
	/**
	 * Kept in the same order as the viewed-time slots; refreshTopics needs at least two entries.
	 */
	private List<Topic> topics = new ArrayList<Topic>();
	BadgeView topicBadge1;
	BadgeView topicBadge2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_set);
		MobclickAgent.onEvent(DogApp.appContext, "ctrViolationSet_Click");
		this.bindViews();
		this.initViews();

		this.topicText1 = (TextView) findViewById(R.id.topic_1);
		this.topicText1.setOnClickListener(new OfflineTopicClickListener(this));

		this.topicBadge1 = new BadgeView(this, this.topicText1);
		this.topicBadge1.setBackgroundResource(R.drawable.widget_count_bg);
		this.topicBadge1.setIncludeFontPadding(false);
		this.topicBadge1.setGravity(Gravity.CENTER);
		this.topicBadge1.setTextSize(8);
		this.topicBadge1.setTextColor(Color.WHITE);

		this.topicText2 = (TextView) findViewById(R.id.topic_2);
		this.topicText2.setOnClickListener(new OnlineTopicClickListener(this));

		this.topicBadge2 = new BadgeView(this, this.topicText2);
		this.topicBadge2.setBackgroundResource(R.drawable.widget_count_bg);
		this.topicBadge2.setIncludeFontPadding(false);
		this.topicBadge2.setGravity(Gravity.CENTER);
		this.topicBadge2.setTextSize(8);
		this.topicBadge2.setTextColor(Color.WHITE);
		// 点击我的帖子
		this.findViewById(R.id.txt_my_post).setOnClickListener(new MyPostsClickListener(this));
		// A parse error keeps the topics added before it; the size check below then decides
		// whether the defaults replace them.
		String strJsonTopicModules = UserSettings.getInstance().getTopicModules();
		if (strJsonTopicModules != null) {
			try {
				JSONArray topicArray = new JSONArray(strJsonTopicModules);
				for (int i = 0; i < topicArray.length(); i++) {
					Topic topic = new Topic();
					topic.parseJson(topicArray.getJSONObject(i));
					this.topics.add(topic);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Fewer than two topics, such as a stored array of one, are replaced wholesale by the two
		// built-in topics.
		if (this.topics.isEmpty() || this.topics.size() < 2) {
			this.topics.clear();
			this.topics.add(Topic.create("不吐不快", 1));
			this.topics.add(Topic.create("车主问答", 2));
		}

		// With no stored modules, the topic section and the my-posts entry are hidden, though the
		// defaults are still bound below.
		if (UserSettings.getInstance().getTopicModules() == null) {
			this.findViewById(R.id.topic_layout).setVisibility(View.GONE);
			this.findViewById(R.id.txt_my_post).setVisibility(View.GONE);
		}

		this.refreshTopics();
	}

	/**
	 * 更新绑定数据，刷新底标和时间。
	 */
	private void refreshTopics() {
		String times = UserSettings.getInstance().getTopicViewedTime();
		String[] timeStrings = null;
		if (times != null) {
			timeStrings = times.split(",");
		}

		// Each topic gets one slot: stored values are kept and parsed, and missing slots become 0.
		// For example, stored "5,7," with three topics gives "5,7,0,", since split drops the
		// trailing empty string. A non-numeric slot makes parseLong throw.
		StringBuilder timeBuilder = new StringBuilder();
		for (int ctr = 0; ctr < this.topics.size(); ctr++) {
			if (timeStrings != null && ctr < timeStrings.length) {
				timeBuilder.append(timeStrings[ctr]).append(",");
				this.topics.get(ctr).setLastViewedTime(Long.parseLong(timeStrings[ctr]));
			} else {
				timeBuilder.append("0,");
			}
		}

		UserSettings.getInstance().setTopicViewedTime(timeBuilder.toString());

		// Only the first two topics are shown.
		this.bindTopic(this.topicText1, this.topicBadge1, this.topics.get(0));
		this.bindTopic(this.topicText2, this.topicBadge2, this.topics.get(1));
	}

	/**
	 * 记录指定话题的查看时间。
	 */
	static void markTopicViewed(int index) {
		String times = UserSettings.getInstance().getTopicViewedTime();
		String[] timeStrings = null;
		if (times != null) {
			timeStrings = times.split(",");
		}

		// Indexes past the stored slots are ignored, so a slot exists only after refreshTopics has
		// written it. For example, "5,7," with index 1 becomes "5,<now>,".
		if (timeStrings != null && index < timeStrings.length) {
			timeStrings[index] = String.valueOf(System.currentTimeMillis());
			StringBuilder timeBuilder = new StringBuilder();
			for (int ctr = 0; ctr < timeStrings.length; ctr++) {
				timeBuilder.append(timeStrings[ctr]).append(",");
			}
			UserSettings.getInstance().setTopicViewedTime(timeBuilder.toString());
		}
	}

	private static void bindTopic(TextView textView, BadgeView badgeView, Topic topic) {
		textView.setText(topic.getTopicName());
		textView.setTag(topic);

		// A topic never viewed has a time of 0, so the difference is huge and any positive count
		// shows the badge.
		long timeDiff = System.currentTimeMillis() - topic.getLastViewedTime();
		if (topic.getUpdatedPostsCount() > 0 && timeDiff > OneHour) {
			badgeView.setText("" + topic.getUpdatedPostsCount());
			badgeView.show();
		} else {
			badgeView.setText("");
			badgeView.hide();
		}
	}

	/**
	 * 1000 * 3600 is int arithmetic giving 3,600,000, which fits before it is widened to long.
	 */
	private static final long OneHour = 1000 * 3600; // 自上次查看一小时。

	@Override
	protected final void initViews() {
		super.initViews();
		this.setTitleRes(R.string.setting);
		this.setTitleClickListener(new CloseClickListener(this));
		this.findViewById(R.id.txt_prefer_set).setOnClickListener(this);
		this.findViewById(R.id.txt_my_route).setOnClickListener(this);
		this.findViewById(R.id.txt_account_binding).setOnClickListener(this);
		this.findViewById(R.id.txt_push).setOnClickListener(this);
		this.findViewById(R.id.txt_driving).setOnClickListener(this);
		this.findViewById(R.id.txt_funciton_help).setOnClickListener(this);
		this.findViewById(R.id.txt_feedback).setOnClickListener(this);
		this.findViewById(R.id.txt_about).setOnClickListener(this);
		// The violation entry is shown and clickable only when the setting supports it.
		if (UserSettings.getInstance().isSupportViolation()) {
			this.findViewById(R.id.txt_violation).setVisibility(View.VISIBLE);
			this.findViewById(R.id.txt_violation).setOnClickListener(this);
		} else {
			this.findViewById(R.id.txt_violation).setVisibility(View.GONE);
		}
		
		this.findViewById(R.id.txt_shortcut).setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end and pause pair with the start and resume calls in onResume, under the same page
		// name.
		MobclickAgent.onPageEnd("SetActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SetActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		// Each known id opens its screen or runs its action; any other id does nothing.
		switch (v.getId()) {
		case R.id.txt_prefer_set:
			this.startActivity(new Intent(this, PreferActivity.class));
			break;
		case R.id.txt_my_route:
			this.startActivity(new Intent(this, RouteActivity.class));
			break;
		case R.id.txt_account_binding:
			this.startActivity(new Intent(this, AccountActivity.class));
			MobclickAgent.onEvent(this, "120");
			break;
		case R.id.txt_push:
			this.startActivity(new Intent(this, PushActivity.class));
			break;
		case R.id.txt_violation:
			// url and intent are declared in this case; the switch body is one scope, so the help
			// case below reassigns them.
			String url = ApiParams.appendParams(DogApp.trafficViolationUrl, null);
			Intent intent = new Intent(this, BrowserActivity.class);
			intent.putExtra("url", url);
			this.startActivity(intent);
			MobclickAgent.onEvent(this, "83");
			MobclickAgent.onEvent(DogApp.appContext, "ctrViolationSet_ViolationClick");
			break;
		case R.id.txt_driving:
			this.sendBroadcast(new Intent("driving_simulation"));
			MobclickAgent.onEvent(this, "71");
			finish();
			break;
		case R.id.txt_funciton_help:
			url = ApiParams.appendParams("http://audio.example/1/1/1/app/help.html", null);
			intent = new Intent(this, BrowserActivity.class);
			intent.putExtra("url", url);
			this.startActivity(intent);
			break;
		case R.id.txt_feedback:
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			MobclickAgent.onEvent(this, "10");
			break;
		case R.id.txt_about:
			this.startActivity(new Intent(this, AboutActivity.class));
			MobclickAgent.onEvent(this, "7");
			break;
		case R.id.txt_shortcut://快捷方式
			ChannelUtil.createShortcut();
			this.showToast("快捷方式创建成功！");
			break;
		default:
			break;
		}
	}
}
