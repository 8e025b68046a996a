package com.valrorel.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.galradex.AppPaths;
import com.galradex.SoundRes;
import com.selranex.DogApp;
import com.selranex.DogService;
import com.selranex.Screens;
import com.selranex.settings.UserSettings;
import com.selranex.util.TtsConfig;
import com.sinovoice.ejttsplayer.TTSPlayer;
import com.tingwuye.R;
import com.valrorel.CacheSettings;
import com.valrorel.FlowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import replacement.ReplacementServer;

/**
 * The app started as FlowActivity (config sync, camera types), the voice pack downloaded, and the
 * e-dog page's helpers: turn the e-dog on, feed GPS fixes, what was spoken, whether the tone played.
 */
public abstract class EdogTestBase {
	static final String RED_LIGHT = "闯红灯拍照";
	static final String ILLEGAL = "违章拍照";
	static final String SPEED = "固定测速";

	ActivityController<FlowActivity> flowController;
	FlowActivity flow;
	DogFragment dog;
	final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@BeforeClass
	public static void startServer() throws Exception {
		ReplacementServer.start();
	}

	@Before
	public void startApp() throws Exception {
		ReplacementServer.resetState();
		TTSPlayer.played.clear();
		Application app = RuntimeEnvironment.getApplication();
		// The host's part: Robolectric's MediaPlayer plays only the data sources it is told of.
		for (String path : new String[] {AppPaths.startDog, AppPaths.closeDog, SoundRes.cameraPassed.getPath(),
				SoundRes.cameraPassedAlt.getPath()}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(300, 0));
		}
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		CacheSettings.getInstance().setDogEnabled(false);
		// Each test starts as a fresh install; the settings object is static and outlives the app.
		UserSettings.getInstance().setReportVersion(null);
		UserSettings.getInstance().setRedLight(true);

		flowController = Robolectric.buildActivity(FlowActivity.class, new Intent(app, FlowActivity.class)).setup();
		flow = flowController.get();
		for (Fragment f : flow.getSupportFragmentManager().getFragments()) {
			if (f instanceof DogFragment) {
				dog = (DogFragment) f;
			}
		}
		assertNotNull(dog);
		// The camera types come with the config sync of the app's start.
		assertTrue(Screens.waitFor(() -> DogApp.dogTypeStore.getDogTypes() != null, 10000));
		// The voice pack, downloaded by the app from the server replacement.
		TtsConfig.startDownload(app);
		assertTrue(Screens.waitFor(TtsConfig::isTtsAvailable, 10000));
	}

	@After
	public void closeApp() {
		if (dog.simulationTimer != null) {
			dog.simulationTimer.cancel();
		}
		DogFragment.simulating = false;
		flow.finish();
		flowController.pause().stop().destroy();
	}

	/** The e-dog switched on from the page; DogService runs as the system would start it. */
	void turnOn() {
		dog.getView().findViewById(R.id.start_on_road).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(DogApp.dogEnabled);
		Intent svc;
		do {
			svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertNotNull("DogService started", svc);
		} while (!DogService.class.getName().equals(svc.getComponent().getClassName()));
		Robolectric.buildService(DogService.class, svc).create().startCommand(0, 1);
	}

	boolean tonePlayed() {
		String tone = DataSource.toDataSource(SoundRes.cameraPassed.getPath()).toString();
		for (ShadowMediaPlayer p : players) {
			if (p.getDataSource() != null && tone.equals(p.getDataSource().toString())
					&& p.getState() != ShadowMediaPlayer.State.ERROR) {
				return true;
			}
		}
		return false;
	}

	/** One fix through Robolectric's location shadow, one second of the looper's clock apart. */
	void gpsFix(double lon, double lat, float bearing) {
		LocationManager lm = (LocationManager) flow.getSystemService(Context.LOCATION_SERVICE);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLongitude(lon);
		l.setLatitude(lat);
		l.setSpeed(17f);
		l.setBearing(bearing);
		l.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(l);
		// background work (grid download, uploads) gets a moment of real time
		Screens.waitFor(() -> false, 30);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The announcement spoken of a camera of this type, or null. */
	static String spoken(String name) {
		synchronized (TTSPlayer.played) {
			for (String s : TTSPlayer.played) {
				if (s.matches("前方\\d+米，" + name + "(，.*)?")) {
					return s;
				}
			}
		}
		return null;
	}

}
