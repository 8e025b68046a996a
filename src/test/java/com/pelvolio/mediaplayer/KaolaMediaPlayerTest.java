package com.pelvolio.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galradex.PlayerHolder;
import com.galradex.PlayerListener;
import com.galradex.domain.Audio;
import com.valrorel.RadioProcess;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.loader.PlaybackManager;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import replacement.ReplacementServer;

/**
 * The Opus streaming player on the replacement server's program 3901 (files/radio/3901.opus, a
 * 3 s tone, 48 kHz stereo), played as the radio plays it: through PlaybackManager and MusicPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class KaolaMediaPlayerTest {
	private static final String PROGRAM = "3901,790,3901";
	private final AtomicLong pcmBytes = new AtomicLong();
	private final ShadowAudioTrack.OnAudioDataWrittenListener pcm = (track, data, format) -> pcmBytes.addAndGet(data.length);
	private final List<String> events = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	@Before
	public void setUp() throws Exception {
		RadioProcess.restart();
	}

	@After
	public void tearDown() {
		ShadowAudioTrack.removeAudioDataListener(pcm);
	}

	@Test
	public void opusProgramPlaysToItsEndAndResumesFromASeek() throws Exception {
		ShadowAudioTrack.addAudioDataListener(pcm);
		PlayerHolder.getPlayer().addListener(new Recorder());
		PlaybackManager.getInstance().replaceItem(ChannelType.ONDEMAND, PROGRAM);

		assertTrue(pump(20000, () -> events.contains("completion")));
		assertTrue(events.contains("start"));
		// the whole tone went to the AudioTrack (3 s less the 312 frames of pre-skip, 4 bytes a frame)
		assertEquals(3 * 48000 * 4 - 312 * 4, pcmBytes.get(), 48000 * 4 / 10);
		List<Long> progress = progress();
		assertTrue(progress.toString(), progress.size() >= 4 && progress.get(progress.size() - 1) >= 2900);
		assertFalse(events.contains("error"));

		// Played again, the program goes on from where the on-demand channel recorded it: a seek.
		events.clear();
		pcmBytes.set(0);
		PlaybackManager.getInstance().replaceItem(ChannelType.ONDEMAND, PROGRAM);
		assertTrue(pump(20000, () -> events.contains("completion")));
		progress = progress();
		assertTrue(progress.toString(), progress.get(0) >= 1500);
		assertTrue(pcmBytes.get() < 3 * 48000 * 4 / 2);
	}

	@Test
	public void fileThatIsNotOpusIsAnError() throws Exception {
		KaolaMediaPlayer player = new KaolaMediaPlayer(RuntimeEnvironment.getApplication());
		player.setOnPreparedListener(() -> events.add("prepared"));
		player.setOnErrorListener(p -> events.add("error"));
		player.setDataSource("http://audio.media.example/radio/1001.wav");
		player.prepare();
		assertTrue(pump(10000, () -> events.contains("error")));
		assertEquals(MediaState.STATE_ERROR, player.state);
		assertFalse(events.contains("prepared"));
		player.release();

		// a program whose source can't be opened reaches the player's listeners as an error
		events.clear();
		PlayerHolder.getPlayer().addListener(new Recorder());
		KaoLaAudio audio = new KaoLaAudio();
		audio.id = 1009;
		audio.setLocalPath("/sdcard/eDog/missing.wav");
		ShadowMediaPlayer.addException(DataSource.toDataSource(audio.getLocalPath()), new IOException("unreachable"));
		PlayerHolder.getPlayer().play(audio);
		assertTrue(pump(5000, () -> events.contains("error")));
	}

	private List<Long> progress() {
		List<Long> list = new java.util.ArrayList<Long>();
		for (String e : events) {
			if (e.startsWith("progress ")) {
				list.add(Long.parseLong(e.substring(9)));
			}
		}
		return list;
	}

	/** Runs the main looper and lets the clock go on in 10 ms steps while the player's threads work. */
	private static boolean pump(long timeoutMillis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(5);
		}
		return condition.getAsBoolean();
	}

	/** What MusicPlayer tells its listeners; onBufferingUpdate carries the position in ms. */
	private final class Recorder implements PlayerListener {
		public void onPlayStateChanged(boolean playing) {
		}

		public void onAudioChanged(Audio audio) {
		}

		public void onLengthChanged(int length) {
		}

		public void onBufferingUpdate(int position) {
			events.add("progress " + position);
		}

		public void onCompletion() {
			events.add("completion");
		}

		public void onBufferingStart() {
		}

		public void onBufferingEnd() {
		}

		public void onPrepared() {
		}

		public void onStartPlay() {
			events.add("start");
		}

		public void onError() {
			events.add("error");
		}
	}
}
