package com.selranex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selranex.Screens;
import com.selranex.model.Post;
import com.selranex.settings.UserSettings;
import com.selranex.sync.SyncManager;
import com.tingwuye.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** The forum from the settings screen: a topic's lists, publishing with an image, comments, my posts. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
	static final String BBS = "http://api.service.example/trafficradio/speedCameraBbs/";

	@BeforeClass
	public static void startServer() throws Exception {
		ReplacementServer.start();
	}

	@Before
	public void reset() throws Exception {
		ReplacementServer.resetState();
		// a fresh install: the settings singleton of an earlier test in this JVM goes
		java.lang.reflect.Field settings = UserSettings.class.getDeclaredField("instance");
		settings.setAccessible(true);
		settings.set(null, null);
	}

	static String post(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static PostListFragment latest(PostListActivity list) {
		for (Fragment f : list.getSupportFragmentManager().getFragments()) {
			if (f instanceof PostListFragment && f.getArguments().getInt("sortType") == PostListFragment.SORT_LATEST) {
				return (PostListFragment) f;
			}
		}
		throw new AssertionError("no latest tab");
	}

	static int indexOf(java.util.List<Post> posts, String id) {
		for (int i = 0; i < posts.size(); i++) {
			if (posts.get(i).getPostId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/** Lays the list out with the row of the post on screen and taps it. */
	static void tapPost(ListView listView, String id) {
		for (int pos = 0; pos < listView.getCount(); pos++) {
			Object item = listView.getItemAtPosition(pos);
			if (item instanceof Post && ((Post) item).getPostId().equals(id)) {
				listView.setSelection(pos);
				listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
				listView.layout(0, 0, 480, 800);
				View row = listView.getChildAt(pos - listView.getFirstVisiblePosition());
				listView.performItemClick(row, pos, listView.getItemIdAtPosition(pos));
				return;
			}
		}
		throw new AssertionError("post " + id + " not listed");
	}

	/** Lays the list out at the top and gives the text of its rows. */
	static String rowsText(ListView listView) {
		listView.setSelection(0);
		listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		listView.layout(0, 0, 480, 800);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < listView.getChildCount(); i++) {
			collect(listView.getChildAt(i), text);
		}
		return text.toString();
	}

	private static void collect(View v, StringBuilder text) {
		if (v instanceof TextView) {
			text.append(((TextView) v).getText()).append('|');
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), text);
			}
		}
	}

	static void pullToRefresh(ListView listView) {
		rowsText(listView);
		long t = SystemClock.uptimeMillis();
		float down = 10, up = 10 + 4 * 50 * listView.getResources().getDisplayMetrics().density;
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, down, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, up, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, up, 0));
	}

	@Test
	public void publishWithImageCommentAndLoadMore() throws Throwable {
		// another user's 21 posts in the topic: the latest tab needs two pages
		for (int i = 1; i <= 21; i++) {
			post(BBS + "savePost.action", "sysID=1000001&topicType=1&postTitle=" + URLEncoder.encode("旧帖" + i, "UTF-8")
					+ "&postContent=" + URLEncoder.encode("这是第" + i + "条旧的路况帖子", "UTF-8"));
		}
		SyncManager.getInstance().checkMonitorData();
		assertTrue(Screens.waitFor(() -> UserSettings.getInstance().getTopicModules() != null, 10000));

		// before signing in, a topic and a post with its comments show their authors' names
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertEquals("路况", ((TextView) set.findViewById(R.id.topic_1)).getText().toString());
		set.findViewById(R.id.topic_1).performClick();
		PostListActivity list = open(set, PostListActivity.class);
		PostListFragment latest = latest(list);
		assertTrue(Screens.waitFor(() -> latest.posts.size() == 20, 10000));
		assertTrue(latest.posts.get(0).getIsTopPost());
		assertTrue(rowsText(latest.listView).contains("来自:老司机|"));
		tapPost(latest.listView, "101");
		PostDetailActivity read = open(list, PostDetailActivity.class);
		assertTrue(Screens.waitFor(() -> read.comments.size() == 2, 10000));
		assertTrue(rowsText(read.listView).contains("老司机: 谢谢提醒|"));
		UserSettings.getInstance().setSystemID("1000001");

		list.findViewById(R.id.header_right_btn).performClick();
		ShadowActivity.IntentForResult pubRequest = shadowOf(list).getNextStartedActivityForResult();
		PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class, pubRequest.intent).setup().get();
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/road_photo.jpg");
		photo.getParentFile().mkdirs();
		Bitmap big = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		big.eraseColor(Color.rgb(200, 60, 40));
		try (FileOutputStream out = new FileOutputStream(photo)) {
			big.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// a file that is not a photo is refused with a message
		com.valrorel.RadioProcess.catchCrashes();
		publish.findViewById(R.id.post_pub_image).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
		shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file:///sdcard/DCIM/road_notes.txt")));
		assertTrue(Screens.waitFor(() -> publish.getString(R.string.choose_image).equals(ShadowToast.getTextOfLatestToast()), 5000));
		com.valrorel.RadioProcess.rethrowCrash();
		publish.findViewById(R.id.post_pub_image).performClick();
		pick = shadowOf(publish).getNextStartedActivityForResult();
		shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file:///sdcard/DCIM/road_photo.jpg")));
		assertTrue(Screens.waitFor(() -> publish.clearButton.getVisibility() == View.VISIBLE, 10000));
		((EditText) publish.findViewById(R.id.post_pub_title)).setText("三环辅路施工");
		((EditText) publish.findViewById(R.id.post_pub_content)).setText("三环辅路今天起封闭施工，请绕行主路。");
		publish.findViewById(R.id.header_right_btn).performClick();
		assertTrue(Screens.waitFor(publish::isFinishing, 10000));
		shadowOf(list).receiveResult(pubRequest.intent, shadowOf(publish).getResultCode(),
				shadowOf(publish).getResultIntent());
		Post mine = latest.posts.get(1);
		assertEquals("三环辅路施工", mine.getTitle());
		// the server holds the image, scaled down to 800 px
		Bitmap held = BitmapFactory.decodeStream(new URL(mine.getImageUrl()).openStream());
		assertEquals(800, held.getWidth());
		assertEquals(600, held.getHeight());

		// load more: the footer in sight when the list stops scrolling
		latest.listView.setSelection(latest.listView.getCount() - 1);
		latest.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		latest.listView.layout(0, 0, 480, 800);
		shadowOf(latest.listView).getOnScrollListener().onScrollStateChanged(latest.listView,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(Screens.waitFor(() -> latest.posts.size() == 24, 10000));
		assertEquals("102", latest.posts.get(23).getPostId());
		assertEquals(3, latest.loadState);

		tapPost(latest.listView, mine.getPostId());
		PostDetailActivity detail = open(list, PostDetailActivity.class);
		assertTrue(Screens.waitFor(() -> detail.footerProgress.getVisibility() == View.GONE, 10000));
		detail.commentInput.setText("谢谢提醒，明天绕行");
		detail.publishButton.performClick();
		assertTrue(Screens.waitFor(() -> !detail.comments.isEmpty(), 10000));
		assertTrue(rowsText(detail.listView).contains("谢谢提醒，明天绕行"));

		pullToRefresh(latest.listView);
		assertTrue(Screens.waitFor(() -> latest.posts.size() == 20, 10000));
		assertEquals(mine.getPostId(), latest.posts.get(1).getPostId());
		assertEquals(1, latest.posts.get(1).getCommentCount());
		assertTrue(rowsText(latest.listView).contains("三环辅路施工|"));
		assertTrue(rowsText(latest.listView).contains("来自:我|"));
		tapPost(latest.listView, mine.getPostId());
		PostDetailActivity again = open(list, PostDetailActivity.class);
		assertTrue(Screens.waitFor(() -> again.comments.size() == 1, 10000));
		assertTrue(rowsText(again.listView).contains("1评论|"));
		assertTrue(rowsText(again.listView).contains("谢谢提醒，明天绕行"));

		set.findViewById(R.id.txt_my_post).performClick();
		MyPostListActivity my = open(set, MyPostListActivity.class);
		assertTrue(Screens.waitFor(() -> !my.posts.isEmpty(), 10000));
		assertTrue(indexOf(my.posts, mine.getPostId()) >= 0);
	}

	@Test
	public void newCommentShowsAboveEarlierOnes() throws Exception {
		UserSettings.getInstance().setSystemID("1000002");
		JSONObject json = new JSONObject(post(BBS + "getCommentList.action", "postID=101&returnPost=1"));
		Post post = new Post();
		assertTrue(post.parseJson(json.getJSONObject("Result").getJSONObject("Post")));
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		com.selranex.ui.Navigator.openPostDetail(set, post);
		PostDetailActivity detail = open(set, PostDetailActivity.class);
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 2, 10000));
		assertTrue(rowsText(detail.listView).contains("谢谢提醒|"));
		detail.commentInput.setText("今天好多了");
		detail.publishButton.performClick();
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 3, 10000));
		String rows = rowsText(detail.listView);
		assertTrue(rows, rows.contains("今天好多了|"));
		assertTrue(rows, rows.indexOf("今天好多了|") < rows.indexOf("东三环也不好走|"));
	}

	@Test
	public void emptyPostIsRefusedAndAFailedOneKept() throws Exception {
		PublishPostActivity publish = Robolectric.buildActivity(PublishPostActivity.class).setup().get();
		publish.findViewById(R.id.header_right_btn).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.post_pub_title)).setText("只有标题");
		((EditText) publish.findViewById(R.id.post_pub_content)).setText("   ");
		publish.findViewById(R.id.header_right_btn).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.post_pub_content)).setText("太短");
		publish.findViewById(R.id.header_right_btn).performClick();
		assertEquals("内容不能少于10个字", ShadowToast.getTextOfLatestToast());
		Screens.waitFor(() -> false, 300);
		assertFalse(publish.isFinishing());
		assertEquals("[]", ReplacementServer.requests("savePost"));

		// A post the server fails keeps the screen and what was typed
		((EditText) publish.findViewById(R.id.post_pub_content)).setText("三环辅路今天起封闭施工。");
		ReplacementServer.fail("savePost", 1);
		publish.findViewById(R.id.header_right_btn).performClick();
		assertTrue(Screens.waitFor(() -> "发表失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(publish.isFinishing());
		assertEquals("只有标题", ((EditText) publish.findViewById(R.id.post_pub_title)).getText().toString());
	}
}
