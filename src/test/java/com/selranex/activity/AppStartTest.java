package com.selranex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.selranex.Screens;
import com.tingwuye.R;
import com.valrorel.FlowActivity;

import java.time.Duration;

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

	@Test
	public void launcherShowsSplashThenMainScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull(launch);
		assertEquals(SplashTopicActivity.class.getName(), launch.getComponent().getClassName());

		Activity splash = Robolectric.buildActivity(SplashTopicActivity.class, launch).setup().get();
		Screens.snapshot(splash, "1-splash");

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashTopicActivity.minSplashMillis + 100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(FlowActivity.class.getName(), next.getComponent().getClassName());

		Activity flow = Robolectric.buildActivity(FlowActivity.class, next).setup().get();
		Screens.snapshot(flow, "2-flow-edog");
		ViewPager pages = (ViewPager) flow.findViewById(R.id.flow_pages);
		pages.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		Screens.snapshot(flow, "3-flow-player");
	}
}
