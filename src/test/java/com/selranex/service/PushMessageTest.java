package com.selranex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.selranex.DogApp;
import com.selranex.Screens;
import com.selranex.activity.BrowserActivity;
import com.selranex.activity.PostDetailActivity;
import com.selranex.activity.PushActivity;
import com.selranex.settings.UserSettings;
import com.tingwuye.R;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import replacement.ReplacementServer;

/**
 * Push messages from JPush's broadcast and from the server poll: notification, inbox, opening.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushMessageTest {
	private static final int FIRST_NOTIFICATION = 20121221;

	private Application app;
	private NotificationManager nm;

	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	@Before
	public void setUp() {
		ReplacementServer.resetState();
		app = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		DogApp.settingsStore.deleteAll();
	}

	private static int kept() {
		Cursor c = DogApp.settingsStore.queryAll();
		int n = c.getCount();
		c.close();
		return n;
	}

	private void deliverAsJPush(String message) {
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		push.setPackage(app.getPackageName());
		push.addCategory(app.getPackageName());
		push.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the notification's intent, as a tap on it does. */
	private PushActivity openNotification(int id) {
		Notification n = shadowOf(nm).getNotification(id);
		assertNotNull(n);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(PushActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(PushActivity.class, open).setup().get();
	}

	/** Taps the inbox row, returning the screen it starts. */
	private static Intent tapRow(PushActivity inbox, int row) {
		ListView list = (ListView) inbox.findViewById(R.id.pslistView);
		list.getAdapter().getView(row, null, list).performClick();
		return shadowOf(inbox).getNextStartedActivity();
	}

	private static int rows(PushActivity inbox) {
		return ((ListView) inbox.findViewById(R.id.pslistView)).getAdapter().getCount();
	}

	@Test
	public void jpushMessageIsNotifiedKeptAndOpensItsPageThenClearEmptiesTheInbox() throws Exception {
		String page = "http://audio.example/1/1/1/push/snow.html";
		String message = new JSONObject().put("MsgType", 0).put("Title", "路况提醒").put("Content", "前方道路结冰")
				.put("PushTime", System.currentTimeMillis()).put("WebUrl", page).toString();
		deliverAsJPush(message);

		assertTrue(Screens.waitFor(() -> ReplacementServer.requests("clientReceiveCallback").contains("前方道路结冰"), 5000));
		Notification n = shadowOf(nm).getNotification(FIRST_NOTIFICATION);
		assertEquals("前方道路结冰", n.tickerText.toString());

		PushActivity inbox = openNotification(FIRST_NOTIFICATION);
		assertEquals(1, rows(inbox));
		// opening from the notification reports the open (channel 3: JPush) and clears the bar
		assertTrue(Screens.waitFor(() -> ReplacementServer.requests("clientOpenCallback").contains("前方道路结冰"), 5000));
		assertEquals(0, shadowOf(nm).size());
		Screens.snapshot(inbox, "push-inbox");

		Intent opened = tapRow(inbox, 0);
		assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(page, opened.getStringExtra("url"));
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
		WebView web = (WebView) browser.findViewById(R.id.brower_webview);
		assertEquals(page, shadowOf(web).getLastLoadedUrl());

		inbox.findViewById(R.id.header_right_btn).performClick();
		assertEquals(0, rows(inbox));
		assertEquals(0, kept());
	}

	@Test
	public void jpushPostReplyOpensThePostAndTestOrBrokenMessagesAreNotKept() throws Exception {
		deliverAsJPush("test_push 1");
		deliverAsJPush("{not json");
		assertEquals(0, shadowOf(nm).size());
		assertEquals(0, kept());

		deliverAsJPush(new JSONObject().put("MsgType", 1).put("Content", "你的帖子有了新回复").put("PostID", 102)
				.put("PushTime", System.currentTimeMillis()).toString());
		Intent opened = tapRow(openNotification(FIRST_NOTIFICATION), 0);
		assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(102, opened.getIntExtra(PostDetailActivity.extraPostId, 0));
	}

	@Test
	public void polledMessagesAreNotifiedKeptAndOpenTheirPage() throws Exception {
		// the poll runs from 06:00 to 21:59 only: the device's clock is put at midday
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", Math.max(-11, Math.min(12, 12 - hour)))));
		UserSettings.getInstance().setLastPushTime(0);

		// the app starts the poll service
		Intent started = null;
		for (Intent i : shadowOf(app).getAllStartedServices()) {
			if (i.getComponent().getClassName().equals(MsgPushService.class.getName())) {
				started = i;
			}
		}
		assertNotNull(started);
		ServiceController<MsgPushService> poll = Robolectric.buildService(MsgPushService.class, started);
		poll.get().delayMillis = 0;
		poll.create().startCommand(0, 1);
		assertTrue(Screens.waitFor(() -> kept() >= 2, 10000));
		assertTrue(ReplacementServer.requests("getPushMsg").contains("\"lastPushTime\":\"0\""));

		// the messages of the past (push.json): one notification each, the last one's time kept
		int n = kept();
		assertEquals(n, shadowOf(nm).size());
		assertTrue(UserSettings.getInstance().getLastPushTime() >= 1796295600000L);

		PushActivity inbox = openNotification(FIRST_NOTIFICATION);
		assertEquals(n, rows(inbox));
		// newest first: the oldest, m1, opens its page
		Intent opened = tapRow(inbox, n - 1);
		assertEquals("http://audio.example/1/1/1/push/snow.html", opened.getStringExtra("url"));
		poll.destroy();
	}
}
