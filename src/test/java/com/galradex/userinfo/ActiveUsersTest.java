package com.galradex.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galradex.UserPrefs;
import com.selranex.DogApp;
import com.selranex.Screens;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/**
 * Each start of the app is recorded and sent to activeUsersCompute; what the server didn't take
 * goes again with the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveUsersTest {

	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	private static JSONArray sent() throws Exception {
		return new JSONArray(ReplacementServer.requests("activeUsersCompute"));
	}

	@Test
	public void startsAreSentAndKeptUntilTheServerHasThem() throws Exception {
		ReplacementServer.resetState();
		ReplacementServer.fail("activeUsersCompute", 1);
		DogApp.initApp();
		assertTrue(Screens.waitFor(() -> ReplacementServer.requests("activeUsersCompute").contains("activeTime"), 10000));
		Screens.waitFor(() -> false, 500);
		assertNotNull(UserPrefs.getInstance().getString("activityUserInfo"));

		DogApp.running = false;
		DogApp.initApp();
		assertTrue(Screens.waitFor(() -> UserPrefs.getInstance().getString("activityUserInfo") == null, 10000));
		JSONArray requests = sent();
		assertEquals(2, requests.length());
		JSONArray starts = new JSONArray(requests.getJSONObject(1).getString("activeUsersInfo"));
		assertEquals(2, starts.length());
		assertTrue(starts.getJSONObject(0).has("network"));
	}
}
