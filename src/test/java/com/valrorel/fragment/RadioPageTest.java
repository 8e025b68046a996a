package com.valrorel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galradex.MusicPlayer;
import com.galradex.PlayerHolder;
import com.selranex.Screens;
import com.selranex.settings.UserSettings;
import com.tingwuye.R;
import com.valrorel.FlowActivity;
import com.valrorel.RadioProcess;
import com.valrorel.activity.VipBrowserActivity;
import com.valrorel.cache.AudioTable;
import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.loader.ChannelManager;
import com.valrorel.loader.PlaybackManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import replacement.ReplacementServer;

/**
 * The player page of the main screen on the replacement server's radio: channels, a channel's
 * programs one after another, pause, dislike, and the download channel after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioPageTest {
	private static final File FILES = new File("stubs/server/data/files");

	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	/** The host's part: the shadow MediaPlayer learns each source's length from its WAV file; a device on Wi-Fi. */
	@Before
	public void setUp() throws Exception {
		RadioProcess.restart();
		ReplacementServer.resetState();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(wavMillis(ds), 10));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		UserSettings.getInstance().setSystemID("1");
	}

	@Test
	public void playerPageListsChannelsAndPlaysTheirPrograms() throws Exception {
		FragmentActivity flow = startFlow().get();
		assertTrue(Screens.waitFor(() -> ChannelManager.loaded, 5000));
		assertEquals("http://audio.media.example/radio/img/3217.png", ChannelManager.getChannel(ChannelType.NEWS).imgUrl);
		assertTrue(flow.findViewById(R.id.fm_album_news_text).isEnabled());

		flow.findViewById(R.id.fm_album_news_layout).performClick();
		assertTrue(frames(flow, 5000, () -> playing() != null && player().isPlaying()));
		KaoLaAudio first = playing();
		assertEquals(3217, first.getClassId());

		// pause and play keep the position
		idle(100);
		int at = engine().getCurrentPosition();
		pageView(flow, R.id.audio_play_switch).performClick();
		assertFalse(player().isPlaying());
		idle(2000);
		assertEquals(at, engine().getCurrentPosition());
		pageView(flow, R.id.audio_play_switch).performClick();
		idle(200);
		assertTrue(player().isPlaying());
		assertEquals(at + 200, engine().getCurrentPosition());
		assertEquals(first.getProgramName(), pageText(flow, R.id.audio_text));
		Screens.snapshot(flow, "radio-news");

		// at its end the page turns and the channel's next program plays
		assertTrue(frames(flow, 8000, () -> playing() != first && player().isPlaying()));
		KaoLaAudio second = playing();
		assertEquals(nextInChannel(first.getProgramId(), "3217"), second.getProgramId());

		// a disliked program is reported and skipped
		pageView(flow, R.id.audio_dislike).performClick();
		assertTrue(frames(flow, 8000, () -> playing() != second && player().isPlaying()));
		JSONObject dislike = new JSONArray(ReplacementServer.requests("updateProgramPreferences")).getJSONObject(0);
		assertEquals(String.valueOf(second.getProgramId()), dislike.getString("programId"));
		assertEquals("0", dislike.getString("type"));
		assertEquals(nextInChannel(second.getProgramId(), "3217"), playing().getProgramId());
	}

	@Test
	public void personalChannelPlaysTheWeatherClipOfTheDevicesArea() throws Exception {
		// the place the device was last seen, in Shanghai
		UserSettings.getInstance().setLastLongitude(121.48);
		UserSettings.getInstance().setLastLatitude(31.23);
		FragmentActivity flow = startFlow().get();
		// the start readies the personal channel's first program: play, and the clip follows
		assertTrue(frames(flow, 5000, () -> playing() != null));
		pageView(flow, R.id.audio_play_switch).performClick();
		assertTrue(frames(flow, 10000, () -> playing() != null && player().isPlaying()
				&& "http://audio.media.example/radio/weather/shanghai.wav".equals(playing().getPlayURL())));
		assertEquals("天气预报", playing().getColumnName());
	}

	@Test
	public void vipPlanOpensTheServedVipPage() throws Exception {
		FragmentActivity flow = startFlow().get();
		flow.findViewById(R.id.fm_album_personal_setting).performClick();
		android.app.Dialog settings = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		settings.findViewById(R.id.fm_setting_vip_layout).performClick();
		android.content.Intent open = shadowOf(flow).getNextStartedActivity();
		assertEquals(VipBrowserActivity.class.getName(), open.getComponent().getClassName());
		VipBrowserActivity vip = Robolectric.buildActivity(VipBrowserActivity.class, open).setup().get();
		String url = shadowOf((android.webkit.WebView) vip.findViewById(R.id.brower_webview)).getLastLoadedUrl();
		java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(new String(page.getInputStream().readAllBytes(), "UTF-8").contains("<title>VIP计划</title>"));
	}

	@Test
	public void downloadChannelResumesAfterRestart() throws Exception {
		download(1001, "新闻早知道");
		download(2001, "轻音乐");
		ActivityController<FlowActivity> run = startFlow();
		FragmentActivity flow = run.get();
		flow.findViewById(R.id.fm_album_download_layout).performClick();
		assertTrue(frames(flow, 5000, () -> playing() != null && player().isPlaying()));
		KaoLaAudio first = playing();
		assertTrue(frames(flow, 8000, () -> playing() != first && player().isPlaying()));
		long stoppedAt = playing().getId();
		pageView(flow, R.id.audio_play_switch).performClick();

		// the process ends: only what is on disk stays
		run.pause().stop().destroy();
		RadioProcess.restart();

		flow = startFlow().get();
		flow.findViewById(R.id.fm_album_download_layout).performClick();
		assertTrue(frames(flow, 5000, () -> playing() != null && player().isPlaying()
				&& PlaybackManager.getInstance().getCurrentChannel() == ChannelType.DOWNLOAD));
		assertEquals(stoppedAt, playing().getId());
	}

	/** A program the download service has saved: its row in the audio table and its file. */
	private static void download(int id, String column) throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		File file = new File(dir, id + ".wav");
		Files.copy(new File(FILES, "radio/" + id + ".wav").toPath(), file.toPath());
		KaoLaAudio audio = new KaoLaAudio();
		audio.id = id;
		audio.name = "节目" + id;
		audio.setProgramId(id);
		audio.setProgramName(audio.name);
		audio.setColumnId(id / 10);
		audio.setColumnName(column);
		audio.setAudioLength(1);
		audio.setLocalPath(file.getPath());
		AudioTable.getInstance().save(audio);
	}

	static ActivityController<FlowActivity> startFlow() {
		ActivityController<FlowActivity> run = Robolectric.buildActivity(FlowActivity.class).setup();
		((ViewPager) run.get().findViewById(R.id.flow_pages)).setCurrentItem(1, false);
		frames(run.get(), 3000, () -> fm(run.get()) != null && fm(run.get()).largePages != null);
		return run;
	}

	/** The server's program that follows the given one in a category (radio.json's order). */
	private static int nextInChannel(int programId, String category) throws Exception {
		JSONArray programs = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data/radio.json").toPath()), "UTF-8"))
				.getJSONArray("programs");
		java.util.List<Integer> ids = new java.util.ArrayList<Integer>();
		for (int i = 0; i < programs.length(); i++) {
			if (programs.getJSONObject(i).getString("Category").equals(category)) {
				ids.add(programs.getJSONObject(i).getInt("ID"));
			}
		}
		return ids.get((ids.indexOf(programId) + 1) % ids.size());
	}

	private static FmFragment fm(FragmentActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof FmFragment) {
				return (FmFragment) f;
			}
		}
		return null;
	}

	static View pageView(FragmentActivity activity, int id) {
		FmFragment fm = fm(activity);
		return FmFragment.largePager.getChildAt(fm.largePageIndex % fm.largePages.size()).findViewById(id);
	}

	private static String pageText(FragmentActivity activity, int id) {
		return String.valueOf(((TextView) pageView(activity, id)).getText());
	}

	private static MusicPlayer player() {
		return PlayerHolder.getPlayer();
	}

	static KaoLaAudio playing() {
		return (KaoLaAudio) player().getCurrentAudio();
	}

	private static MediaPlayer engine() throws Exception {
		Field f = MusicPlayer.class.getDeclaredField("mPlayer");
		f.setAccessible(true);
		return (MediaPlayer) f.get(player());
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Lets time pass as on a device: 50 ms steps, each drawing a frame of the screen (the player's
	 * pagers scroll as they are drawn), while the background threads work.
	 */
	static boolean frames(FragmentActivity activity, long timeoutMillis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeoutMillis;
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		while (System.currentTimeMillis() < end) {
			idle(50);
			View root = activity.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			root.draw(new Canvas(bitmap));
			if (Screens.waitFor(condition, 30)) {
				return true;
			}
		}
		return false;
	}

	/** Length of the WAV file behind a data source (a served URL or a local path). */
	private static int wavMillis(Object dataSource) {
		try {
			Field f = dataSource.getClass().getDeclaredField("dataSource");
			f.setAccessible(true);
			String s = (String) f.get(dataSource);
			File file = s.startsWith("http") ? new File(FILES, new java.net.URL(s).getPath()) : new File(s);
			try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
				in.seek(28);
				int byteRate = Integer.reverseBytes(in.readInt());
				return (int) ((file.length() - 44) * 1000 / byteRate);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
