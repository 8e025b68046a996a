package com.valrorel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenrator.model.MatchResultDog;
import com.selranex.DogApp;
import com.selranex.DogService;
import com.selranex.Screens;
import com.selranex.activity.HudActivity;
import com.selranex.activity.PreferActivity;
import com.selranex.settings.UserSettings;
import com.sinovoice.ejttsplayer.TTSPlayer;
import com.tingwuye.R;
import com.valrorel.FlowActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The e-dog from the main screen: FlowActivity's e-dog page turned on, DogService fed locations,
 * the grids fetched from the server replacement, the matched camera spoken (TTSPlayer.played),
 * the HUD, the tone when a camera is passed.
 */
@RunWith(RobolectricTestRunner.class)
public class DogAlertTest extends EdogTestBase {
	@Test
	public void simulatedDriveSpeaksCameraShowsHudAndPlaysToneWhenPassed() throws Exception {
		turnOn();
		dog.getView().findViewById(R.id.img_hud).performClick();
		Intent hudIntent = shadowOf(flow).getNextStartedActivity();
		assertEquals(HudActivity.class.getName(), hudIntent.getComponent().getClassName());
		Activity hud = Robolectric.buildActivity(HudActivity.class, hudIntent).setup().get();
		TextView hudDistance = (TextView) hud.findViewById(R.id.hud_camera_distance);

		// The user centre's "driving simulation" replays the track that ships with the app; its
		// steps are run here one a second of the looper's clock instead of by the 1 s timer.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("driving_simulation"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(DogFragment.simulating);
		dog.simulationTimer.cancel();
		java.util.Set<String> redLightDistances = new java.util.HashSet<String>();
		java.util.Set<String> hudSeen = new java.util.HashSet<String>();
		MatchResultDog redLight = null;
		for (int i = 0; i < dog.trackLines.size() && !(redLight != null && tonePlayed()); i++) {
			new SimulationStep(dog).run();
			Screens.waitFor(() -> false, 30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			MatchResultDog m = DogApp.currentDog;
			if (m != null && m.type == 1 && m.gridID != 345) {
				if (redLight == null) {
					redLight = m;
					players.clear();
				} else {
					// the HUD may get each fix before DogService does: it shows this or the last one
					hudSeen.add(hudDistance.getText().toString());
				}
				redLightDistances.add(m.distance + "m");
			}
		}
		assertNotNull("the red-light camera on the track was matched", redLight);
		assertEquals(1299 * 10000 + 2963, redLight.gridID);
		String text = spoken(RED_LIGHT);
		assertNotNull("spoken: " + TTSPlayer.played, text);
		assertTrue(text, text.matches("前方\\d+米，" + RED_LIGHT + "，前方有闯红灯拍照"));
		assertNotNull(spoken(ILLEGAL));
		assertTrue(hudSeen + " of " + redLightDistances, redLightDistances.containsAll(hudSeen) && hudSeen.size() > 2);
		assertTrue("tone after the red-light camera", tonePlayed());
	}

	@Test
	public void cameraPastTheGridsLoadedEarlierIsAnnouncedAndTheHudBlanksAfterIt() throws Exception {
		turnOn();
		Activity hud = Robolectric.buildActivity(HudActivity.class).setup().get();
		TextView hudDistance = (TextView) hud.findViewById(R.id.hud_camera_distance);
		// The grids around the start are loaded: the camera 850 m ahead matches.
		assertTrue(Screens.waitFor(() -> {
			gpsFix(116.3500, 39.9087, 90);
			return DogApp.currentDog != null;
		}, 10000));
		// Eastward on Chang'an Avenue to the 100 km/h camera at 116.625, 23 km on and outside the
		// grids loaded in its first 10 km.
		for (double lon = 116.3540; lon < 116.6000; lon += 0.004) {
			gpsFix(lon, 39.9087, 90);
		}
		TTSPlayer.played.clear();
		for (double lon = 116.6000; lon < 116.6245; lon += 0.0005) {
			gpsFix(lon, 39.9087, 90);
		}
		assertEquals(1299 * 10000 + 2966, DogApp.currentDog.gridID);
		assertTrue("spoken: " + TTSPlayer.played, spoken(SPEED).contains("限速100"));
		assertTrue(hudDistance.getText().toString().endsWith("m"));
		gpsFix(116.6260, 39.9087, 90);
		gpsFix(116.6270, 39.9087, 90);
		assertEquals(null, DogApp.currentDog);
		assertEquals("", hudDistance.getText().toString());
	}

	@Test
	public void switchedOffTypeIsNotAnnounced() throws Exception {
		Intent prefs = new Intent(flow, PreferActivity.class);
		Activity prefer = Robolectric.buildActivity(PreferActivity.class, prefs).setup().get();
		prefer.findViewById(R.id.onoff_red_light).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(UserSettings.getInstance().isRedLight());

		turnOn();
		// Eastward on Chang'an Avenue: a red-light camera at 116.3975, a 60 km/h camera at 116.407.
		for (double lon = 116.3900; lon < 116.4070; lon += 0.0002) {
			gpsFix(lon, 39.9087, 90);
		}
		assertTrue("spoken: " + TTSPlayer.played, spoken(SPEED).contains("限速60公里"));
		assertEquals(null, spoken(RED_LIGHT));
	}
}
