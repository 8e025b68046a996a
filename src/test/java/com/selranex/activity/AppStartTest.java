package com.selranex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selranex.DogApp;
import com.selranex.Screens;
import com.selranex.db.DogTypeDatabase;
import com.selranex.settings.UserSettings;
import com.selranex.sync.ConfigSyncTest;
import com.tingwuye.R;
import com.valrorel.FlowActivity;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import replacement.ReplacementServer;

/**
 * The app's start, as the README's start command runs it: the manifest's launcher (the splash),
 * then the main screen. Each screen is written to target/screens as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	@BeforeClass
	public static void startServer() throws Exception {
		ReplacementServer.start();
	}

	@Before
	public void newProcess() {
		DogApp.running = false; // left set by another test's start in this JVM
	}

	@Test
	public void launcherShowsSplashThenMainScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull(launch);
		assertEquals(SplashTopicActivity.class.getName(), launch.getComponent().getClassName());

		Robolectric.buildActivity(SplashTopicActivity.class, launch).setup().get().finish();
		// the first start stores the served ad and preloads it: the next start shows it
		assertTrue(Screens.waitFor(() -> UserSettings.getInstance().getSplashADUrl() != null, 10000));
		Activity splash = Robolectric.buildActivity(SplashTopicActivity.class, launch).setup().get();
		View ad = splash.findViewById(R.id.img_splash_ad);
		assertTrue(Screens.waitFor(() -> ad.getVisibility() == View.VISIBLE, 10000));
		Bitmap screen = BitmapFactory.decodeFile(Screens.snapshot(splash, "1-splash").getPath());
		// the splash shows the image at the URL the server's getSplash reply named
		Bitmap served;
		try (InputStream in = new URL(UserSettings.getInstance().getSplashADUrl()).openStream()) {
			byte[] png = in.readAllBytes();
			served = BitmapFactory.decodeByteArray(png, 0, png.length);
		}
		assertSameColour(served.getPixel(served.getWidth() / 2, served.getHeight() / 2), screen.getPixel(240, 400));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashTopicActivity.minSplashMillis + 100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(FlowActivity.class.getName(), next.getComponent().getClassName());

		Activity flow = Robolectric.buildActivity(FlowActivity.class, next).setup().get();
		Screens.snapshot(flow, "2-flow-edog");
		// the start's config sync stores the camera types the server holds
		assertTrue(Screens.waitFor(() -> DogTypeDatabase.getDogTypes() != null, 10000));
		assertEquals(ConfigSyncTest.serverTypes(), ConfigSyncTest.storedTypes());
		ViewPager pages = (ViewPager) flow.findViewById(R.id.flow_pages);
		pages.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		Screens.snapshot(flow, "3-flow-player");
	}

	/** Colours equal but for the image loader's RGB_565 rounding. */
	static void assertSameColour(int expected, int actual) {
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 8);
		}
	}
}
