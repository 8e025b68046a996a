package com.valrorel;

import com.galradex.MusicPlayer;
import com.galradex.PlayerHolder;
import com.valrorel.fragment.FmFragment;
import com.valrorel.loader.ChannelManager;
import com.valrorel.loader.PlaybackManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: ends the radio's part of the app process as a process end would (the player and
 * the playback thread go, their statics start over); what is on disk stays. Robolectric keeps
 * statics from one test to the next.
 */
public final class RadioProcess {
	private RadioProcess() {
	}

	public static void restart() throws Exception {
		try {
			PlayerHolder.release();
		} catch (RuntimeException e) {
			// a player of an earlier test's application: its receivers went with it
		}
		set(PlayerHolder.class, "player", null);
		set(MusicPlayer.class, "instance", null);
		Field f = PlaybackManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		PlaybackManager manager = (PlaybackManager) f.get(null);
		if (manager != null && manager.handler != null) {
			manager.handler.getLooper().quit();
		}
		f.set(null, null);
		ChannelManager.loaded = false;
		FmFragment.pageScrolling = false;
		PlayerHolder.setContext(RuntimeEnvironment.getApplication());
	}

	static volatile Throwable crash;

	/** A background thread's crash fails the test (rethrowCrash) instead of ending the JVM: the app's CrashHandler exits. */
	public static void catchCrashes() {
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
	}

	public static void rethrowCrash() throws Throwable {
		Throwable e = crash;
		crash = null;
		if (e != null) {
			throw e;
		}
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
