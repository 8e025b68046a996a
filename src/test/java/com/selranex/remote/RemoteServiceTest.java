package com.selranex.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.selranex.DogApp;
import com.valrorel.FlowActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import replacement.ReplacementServer;

/** RemoteService, bound by the app's start, sets the uninstall hook up once per boot. */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {
	@Before
	public void setUp() {
		ReplacementServer.start();
		DogApp.running = false; // a new process: FlowActivity starts the app
		// a device creates a service when it is bound; the host does so with this switch
		System.setProperty("robolectric.bindRealServices", "true");
	}

	@After
	public void tearDown() {
		System.clearProperty("robolectric.bindRealServices");
	}

	@Test
	public void boundAtStartSetsUpUninstallHookOncePerBoot() {
		Robolectric.buildActivity(FlowActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("remote.lk", Context.MODE_PRIVATE);
		long first = prefs.getLong("uninstallInitTime", 0);
		assertTrue(first > 0);

		// a minute later in the same boot: no second setup (the host's uptime, unlike its wall
		// clock, moves only when told)
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		Robolectric.buildService(RemoteService.class).create().bind();
		assertEquals(first, prefs.getLong("uninstallInitTime", 0));

		// set up before the last boot: set up again
		long beforeBoot = System.currentTimeMillis() - SystemClock.elapsedRealtime() - 1000;
		prefs.edit().putLong("uninstallInitTime", beforeBoot).commit();
		Robolectric.buildService(RemoteService.class).create().bind();
		assertTrue(prefs.getLong("uninstallInitTime", 0) > beforeBoot);
	}
}
