package com.galradex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galradex.MusicPlayer;
import com.galradex.PlayerHolder;
import com.galradex.domain.Audio;
import com.selranex.Screens;
import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.loader.PlaybackManager;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import replacement.ReplacementServer;

/**
 * Per-program play stats, from the player's start and end of a program to audiosCompute.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayStatTest {

	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	private static KaoLaAudio program(int id) throws Exception {
		Audio audio = new Audio();
		audio.parseFromJson(new JSONObject().put("ID", id).put("Name", "节目" + id).put("AudioLength", 30)
				.put("DownloadUrl", "http://audio.example/radio/" + id + ".wav"));
		return new KaoLaAudio(audio);
	}

	/** The stat of a program as the server replacement received it, or null. */
	private static JSONObject statSent(long audioId) throws Exception {
		JSONArray requests = new JSONArray(ReplacementServer.requests("audiosCompute"));
		for (int i = 0; i < requests.length(); i++) {
			JSONArray stats = new JSONArray(requests.getJSONObject(i).getString("audiosInfo"));
			for (int j = 0; j < stats.length(); j++) {
				if (stats.getJSONObject(j).getLong("audioID") == audioId) {
					return stats.getJSONObject(j);
				}
			}
		}
		return null;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void programPlayedToItsEndIsSentWithItsTimeAndASkippedOneAsSkipped() throws Exception {
		ReplacementServer.resetState();
		// the host's MediaPlayer plays each program for 30 s
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		MusicPlayer player = PlayerHolder.getPlayer();
		PlaybackManager playback = PlaybackManager.getInstance();
		ArrayList<KaoLaAudio> album = new ArrayList<KaoLaAudio>();
		album.add(program(2001));
		album.add(program(2002));
		album.add(program(2003));
		Thread.sleep(200); // the playback thread's looper

		playback.setChannelQueueAt(ChannelType.ONDEMAND, album, 0);
		assertTrue(Screens.waitFor(() -> player.isPlaying() && player.getCurrentAudio().getId() == 2001, 10000));
		idle(31000);
		assertTrue(Screens.waitFor(() -> ReplacementServer.requests("audiosCompute").contains("2001"), 10000));
		JSONObject played = statSent(2001);
		assertEquals(30, played.getLong("timeLength"));
		assertEquals(1, played.getInt("listenAll"));
		assertEquals(2, played.getInt("clickNext"));
		// sent stats are dropped once the server has them
		assertTrue(Screens.waitFor(() -> AudioPlayStatDatabase.getInstance().count() == 0, 5000));

		playback.swipeNext();
		assertTrue(Screens.waitFor(() -> player.isPlaying() && player.getCurrentAudio().getId() == 2002, 10000));
		idle(12000);
		assertTrue(Screens.waitFor(() -> player.lastReportedPosition >= 12000, 5000));
		playback.swipeNext();
		assertTrue(Screens.waitFor(() -> ReplacementServer.requests("audiosCompute").contains("2002"), 10000));
		JSONObject skipped = statSent(2002);
		assertNotNull(skipped);
		assertEquals(12, skipped.getLong("timeLength"));
		assertEquals(1, skipped.getInt("clickNext"));
		assertEquals(2, skipped.getInt("listenAll"));
	}

	@Test
	public void statsTheServerDidNotTakeAreSentAgainWithTheirTimeAfterARestart() throws Exception {
		ReplacementServer.resetState();
		ReplacementServer.fail("audiosCompute", 1);
		KaoLaAudio earlier = program(3001);
		AudioPlayStatManager stats = AudioPlayStatManager.getInstance(RuntimeEnvironment.getApplication());
		stats.recordPlayStart(earlier);
		stats.recordPlayFinish(earlier, 45000, false, true);
		assertTrue(Screens.waitFor(() -> ReplacementServer.requests("audiosCompute").contains("3001"), 10000));

		// the app starts again, reads the stats kept from before, and the program is played again
		AudioPlayStatManager.instance = null;
		stats = AudioPlayStatManager.getInstance(RuntimeEnvironment.getApplication());
		stats.recordPlayStart(earlier);
		stats.recordPlayFinish(earlier, 20000, true, false);
		assertTrue(Screens.waitFor(() -> AudioPlayStatDatabase.getInstance().count() == 0, 10000));
		JSONArray requests = new JSONArray(ReplacementServer.requests("audiosCompute"));
		assertEquals(2, requests.length());
		JSONArray again = new JSONArray(requests.getJSONObject(1).getString("audiosInfo"));
		assertEquals(2, again.length());
		assertEquals(45, again.getJSONObject(0).getLong("timeLength"));
		assertEquals(20, again.getJSONObject(1).getLong("timeLength"));
	}
}
