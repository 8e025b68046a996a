package com.valrorel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galradex.PlayerHolder;
import com.galradex.domain.Audio;
import com.selranex.DogApp;
import com.selranex.DogService;
import com.selranex.Screens;
import com.galradex.UserPrefs;
import com.tingwuye.R;
import com.valrorel.FlowActivity;
import com.valrorel.RadioProcess;
import com.valrorel.activity.ScreenOnActivity;
import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.loader.PlaybackManager;
import com.valrorel.provider.WidgetProvider;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import replacement.ReplacementServer;

/** The player's outside controls: widget, notification, lock-screen player, media button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerControlsTest {
	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	@Before
	public void newProcess() throws Exception {
		RadioProcess.restart();
		RadioProcess.catchCrashes();
	}

	@After
	public void noCrash() throws Throwable {
		RadioProcess.rethrowCrash();
	}

	static boolean playing(long id) {
		Audio a = PlayerHolder.getPlayer().getCurrentAudio();
		return a != null && a.id == id && PlayerHolder.getPlayer().isPlaying();
	}

	/** Starts the news column's two programs as the library's hot list does; the first plays. */
	static void playTwo() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		PlaybackManager.getInstance().setChannelQueueAt(ChannelType.ONDEMAND,
				Arrays.asList("3217,501,1001", "3217,501,1003"), 0);
		assertTrue(Screens.waitFor(() -> playing(1001), 10000));
	}

	/** Lays out remote views as the launcher or the status bar would, so their buttons can be pressed. */
	static View apply(android.widget.RemoteViews views) {
		Context c = RuntimeEnvironment.getApplication();
		View v = views.apply(c, new FrameLayout(c));
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, 480, v.getMeasuredHeight());
		return v;
	}

	/** The widget's button: its PendingIntent starts CommonService with the button's KEY. */
	static void pressWidget(ServiceController<CommonService> service, int id) {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetProvider.class));
		Screens.waitFor(() -> false, 100);
		View widget = apply(PlayerHolder.remoteViews);
		assertTrue(widget.findViewById(id).performClick());
		Screens.waitFor(() -> false, 100);
		Intent started = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(CommonService.class.getName())) {
				started = i;
			}
		}
		assertNotNull(started);
		service.withIntent(started).startCommand(0, 1);
	}

	@Test
	public void widgetNextPlaysNextAndDogButtonTogglesDog() throws Exception {
		ServiceController<CommonService> service = Robolectric.buildService(CommonService.class).create();
		playTwo();
		pressWidget(service, R.id.widget_next);
		assertTrue(Screens.waitFor(() -> playing(1003), 10000));
		View widget = apply(PlayerHolder.remoteViews);
		assertEquals("[新闻早知道]晚间新闻", ((TextView) widget.findViewById(R.id.widget_audio)).getText().toString());

		Application app = RuntimeEnvironment.getApplication();
		DogApp.dogEnabled = false;
		pressWidget(service, R.id.widget_dog_layout);
		assertTrue(UserPrefs.getInstance().isPlayDog());
		Intent main = shadowOf(app).getNextStartedActivity();
		assertTrue(main.getBooleanExtra("bundleToOpenDog", false));
		assertEquals(1, main.getIntExtra("bundleToGoDog", 0));
		// the main screen, as the system starts it from that intent with GPS on, starts the e-dog
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		org.robolectric.android.controller.ActivityController<FlowActivity> flow =
				Robolectric.buildActivity(FlowActivity.class, main).setup();
		assertTrue(DogApp.dogEnabled);
		Intent svc;
		do {
			svc = shadowOf(app).getNextStartedService();
			assertNotNull("DogService started", svc);
		} while (!DogService.class.getName().equals(svc.getComponent().getClassName()));

		pressWidget(service, R.id.widget_dog_layout);
		assertFalse(UserPrefs.getInstance().isPlayDog());
		assertFalse(DogApp.dogEnabled);
		flow.pause().stop().destroy();
	}

	@Test
	public void notificationPauseAndScreenOnPlayerWithoutTheWidget() throws Exception {
		// the app's start starts the service, which the system then creates
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(FlowActivity.class).setup();
		Intent started;
		do {
			started = shadowOf(app).getNextStartedService();
			assertNotNull("CommonService started", started);
		} while (!CommonService.class.getName().equals(started.getComponent().getClassName()));
		ServiceController<CommonService> service = Robolectric.buildService(CommonService.class, started).create().startCommand(0, 1);
		playTwo();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(Screens.waitFor(() -> shadowOf(nm).getNotification(DogApp.widgetNotificationId) != null, 5000));
		Notification n = shadowOf(nm).getNotification(DogApp.widgetNotificationId);
		View big = apply(n.bigContentView);
		assertEquals("早间新闻", ((TextView) big.findViewById(R.id.audio)).getText().toString());

		// the screen turns on while the program plays: the lock-screen player shows it
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		Screens.waitFor(() -> false, 100);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertNotNull(lock);
		assertEquals(ScreenOnActivity.class.getName(), lock.getComponent().getClassName());
		ScreenOnActivity screen = Robolectric.buildActivity(ScreenOnActivity.class, lock).setup().get();
		assertTrue(Screens.waitFor(() -> {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			return hasText(screen.getWindow().getDecorView(), "早间新闻");
		}, 5000));
		Screens.snapshot(screen, "screen-on-player");
		// the app runs, the e-dog is off
		assertTrue(DogApp.running && !DogApp.dogEnabled);
		assertEquals("电子狗已关闭", ((TextView) screen.findViewById(R.id.screen_on_is_dog_open)).getText().toString());

		assertTrue(big.findViewById(R.id.ctrl).performClick());
		assertTrue(Screens.waitFor(() -> !PlayerHolder.getPlayer().isPlaying(), 5000));

		// the service, destroyed, is no longer told of the player or the screen
		service.destroy();
		assertFalse(PlayerHolder.getPlayer().listeners.contains(service.get()));
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(w.getBroadcastReceiver().getClass().getName().startsWith(CommonService.class.getName()));
		}
	}

	@Test
	public void programReadyDuringACallStartsWhenTheCallEnds() throws Exception {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		// a main thread held until the call ends would be freed only by this hang-up, 8 s on
		Thread hangUp = new Thread(() -> {
			try {
				Thread.sleep(8000);
				shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
			} catch (InterruptedException e) {
				// the test went on in time
			}
		});
		hangUp.start();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		PlaybackManager.getInstance().setChannelQueueAt(ChannelType.ONDEMAND, Arrays.asList("3217,501,1001"), 0);
		// the program gets ready while the phone rings, and the main thread goes on meanwhile
		assertTrue(Screens.waitFor(() -> PlayerHolder.getPlayer().getCurrentAudio() != null, 10000));
		Screens.waitFor(() -> false, 500);
		hangUp.interrupt();
		assertFalse(PlayerHolder.getPlayer().isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(Screens.waitFor(() -> playing(1001), 10000));
	}

	@Test
	public void mediaButtonPauses() throws Exception {
		playTwo();
		Application app = RuntimeEnvironment.getApplication();
		Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON);
		button.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
		app.sendBroadcast(button);
		assertTrue(Screens.waitFor(() -> !PlayerHolder.getPlayer().isPlaying(), 5000));
		assertEquals(1001, PlayerHolder.getPlayer().getCurrentAudio().id);
	}

	static boolean hasText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
