package com.selranex.util;

import static org.junit.Assert.assertTrue;

import android.os.Process;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** On a debug channel (the manifest's "test") DogApp installs CrashHandler, which logs a crash. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void crashOnDebugChannelWritesItsLog() throws Exception {
		assertTrue(ChannelUtil.isDebugChannel(RuntimeEnvironment.getApplication()));
		// the handler ends the process after logging: the test JVM stays
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("crash under test");
			});
			crashing.start();
			crashing.join();
		} finally {
			System.setSecurityManager(null);
		}

		// the log directory CrashHandler took when DogApp created it
		Field prefix = CrashHandler.class.getDeclaredField("logPrefix");
		prefix.setAccessible(true);
		File dir = new File((String) prefix.get(null));
		boolean logged = false;
		for (File log : dir.listFiles((d, name) -> name.endsWith("crash.log"))) {
			logged |= new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
					.contains("java.lang.IllegalStateException: crash under test");
		}
		assertTrue(logged);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
