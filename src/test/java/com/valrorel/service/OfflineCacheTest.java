package com.valrorel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.galradex.AppPaths;
import com.selranex.Screens;
import com.valrorel.CacheSettings;
import com.valrorel.cache.CacheManager;
import com.valrorel.domain.OfflineCache;

import java.io.File;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import replacement.ReplacementServer;

/** The offline cache of the personal channel: started with the app, filled on Wi-Fi only. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	@After
	public void stopCaching() {
		CacheDownloadService.caching = false;
	}

	static int cachedFiles() {
		int n = 0;
		for (OfflineCache c : CacheManager.getInstance().getPersonalList()) {
			if (c.isDownloadFinish() && c.getLocalPath() != null && new File(c.getLocalPath()).length() > 0) {
				n++;
			}
		}
		return n;
	}

	/** The app's start starts the cache service (the host creates it: Robolectric starts no service). */
	static void runCacheService(int networkType) throws Exception {
		ReplacementServer.resetState();
		// the store is a process-wide singleton: each test's process opens its own
		java.lang.reflect.Field f = CacheManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				networkType, 0, true, NetworkInfo.State.CONNECTED));
		CacheSettings.getInstance().setPersonalCacheEnabled(true);
		// a mounted card with room (the host's part)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (String dir : new String[] { AppPaths.MIXED_CACHE_PATH, AppPaths.MUSIC_CACHE_PATH }) {
			ShadowStatFs.registerStats(dir, 1000000, 1000000, 1000000);
		}
		Intent start = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			if (i.getComponent().getClassName().equals(CacheDownloadService.class.getName())) {
				start = i;
			}
		}
		assertNotNull(start);
		Robolectric.buildService(CacheDownloadService.class, start).create().startCommand(0, 1);
	}

	@Test
	public void wifiFillsPersonalCache() throws Exception {
		runCacheService(ConnectivityManager.TYPE_WIFI);
		assertTrue(Screens.waitFor(() -> cachedFiles() >= 2, 20000));
	}

	@Test
	public void mobileNetworkCachesNothing() throws Exception {
		runCacheService(ConnectivityManager.TYPE_MOBILE);
		Screens.waitFor(() -> false, 1000);
		assertEquals(0, CacheManager.getInstance().getPersonalList().size());
		assertEquals(0, new org.json.JSONArray(ReplacementServer.requests("getSpecifyChannelRecommendProgram")).length());
	}
}
