package com.galriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selranex.Screens;
import com.solvezo.weizhangchaxun.activity.AboutActivity;
import com.solvezo.weizhangchaxun.activity.AddCityActivity;
import com.solvezo.weizhangchaxun.model.CarInfo;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The session agent as the violation module's screens drive it (BaseActivity's resume/pause).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionAgentTest {

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The last batch handed on that holds an event of the given type ("l" start, "t" end). */
	private static JSONObject lastBatchWith(String type) throws Exception {
		for (int i = ReportOutbox.batches.size() - 1; i >= 0; i--) {
			JSONObject b = new JSONObject(ReportOutbox.batches.get(i)).getJSONObject("b");
			if (b.has(type)) {
				return b;
			}
		}
		return null;
	}

	@Test
	public void screensOfOneVisitMakeOneSessionWithTheirDurations() throws Exception {
		// com.galriren runs on the host's clock (robolectric.properties), which starts at its epoch:
		// it is moved past the agent's 30 s session timeout, where any device's clock is
		idle(60000);
		ReportOutbox.batches.clear();
		// installed with the app's permissions, as on a device
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
		ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
		idle(5000);
		about.pause().stop();
		Intent toCity = new Intent(RuntimeEnvironment.getApplication(), AddCityActivity.class);
		toCity.putExtra("CarInfo", CarInfo.getSample());
		ActivityController<AddCityActivity> city = Robolectric.buildActivity(AddCityActivity.class, toCity).setup();
		idle(3000);
		city.pause().stop();
		about.start().resume();
		idle(2000);
		about.pause();

		// the session's start went out at the first screen; a second screen within 30 s continues it
		Screens.waitFor(() -> ReportOutbox.batches.size() == 1, 5000);
		assertEquals(ReportOutbox.batches.toString(), 1, ReportOutbox.batches.size());
		JSONObject started = lastBatchWith("l");
		assertNotNull(started);
		assertEquals(1, started.getJSONArray("l").length());
		String sessionId = started.getJSONArray("l").getJSONObject(0).getString("s");

		// coming back after more than 30 s ends that session (sent with its screens) and starts another
		idle(31000);
		about.resume();
		assertTrue(Screens.waitFor(() -> ReportOutbox.batches.size() == 2, 5000));
		JSONObject ended = lastBatchWith("t");
		JSONObject last = ended.getJSONArray("t").getJSONObject(0);
		assertEquals(sessionId, last.getString("s"));
		assertEquals(10, last.getLong("d"));
		JSONArray screens = last.getJSONArray("ac");
		assertEquals(3, screens.length());
		assertEquals(AboutActivity.class.getName(), screens.getJSONArray(0).getString(0));
		assertEquals(5, screens.getJSONArray(0).getLong(1));
		assertEquals(AddCityActivity.class.getName(), screens.getJSONArray(1).getString(0));
		assertEquals(3, screens.getJSONArray(1).getLong(1));
		assertEquals(2, screens.getJSONArray(2).getLong(1));
		String newId = ended.getJSONArray("l").getJSONObject(0).getString("s");
		assertTrue(!newId.equals(sessionId));
	}
}
