package com.valrorel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galradex.PlayerHolder;
import com.galradex.domain.Audio;
import com.selranex.Screens;
import com.tingwuye.R;
import com.valrorel.RadioProcess;
import com.valrorel.FlowActivity;
import com.valrorel.activity.CommonActivity;
import com.valrorel.activity.LibraryActivity;
import com.valrorel.cache.AudioTable;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.KaoLaDownloadStatus;
import com.valrorel.service.KlDownloadService;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import replacement.ReplacementServer;

/** Program downloads: queued from the player page, shown in the download box, played, deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {
	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	/** The download service answers bindService (the host's part); a crash fails the test. */
	@Before
	public void bindDownloadService() {
		Application app = RuntimeEnvironment.getApplication();
		// process-wide singletons: each test's process starts without them
		reset(AudioTable.class, "instance");
		reset(com.valrorel.cache.DownloadStatusTable.class, "instance");
		reset(KlDownloadService.class, "statusList");
		reset(com.valrorel.DownloadManager.class, "instance");
		reset(com.valrorel.DownloadManager.class, "service");
		reset(com.galradex.MusicPlayer.class, "instance");
		reset(PlayerHolder.class, "player");
		PlayerHolder.setContext(app);
		KlDownloadService service = Robolectric.setupService(KlDownloadService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KlDownloadService.class),
				service.onBind(null));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		RadioProcess.catchCrashes();
	}

	static void reset(Class<?> c, String field) {
		try {
			java.lang.reflect.Field f = c.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
			if (field.equals("statusList")) {
				f = c.getDeclaredField("statusStore");
				f.setAccessible(true);
				f.set(null, com.valrorel.cache.DownloadStatusTable.getInstance());
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void noCrash() throws Throwable {
		RadioProcess.rethrowCrash();
	}

	static boolean waitFor(java.util.function.BooleanSupplier condition, long ms) {
		return Screens.waitFor(() -> {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			return condition.getAsBoolean();
		}, ms);
	}

	static boolean downloaded(long id) {
		Audio a = (Audio) AudioTable.getInstance().findById(id);
		return a != null && a.getLocalPath() != null && new File(a.getLocalPath()).length() > 0;
	}

	@Test
	public void twoDownloadsShowInBoxPlayAndDelete() throws Exception {
		// the player page plays the news channel (programs of a second) on Wi-Fi
		com.valrorel.RadioProcess.restart();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 10));
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						android.net.ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		com.selranex.settings.UserSettings.getInstance().setSystemID("1");
		FlowActivity flow = RadioPageTest.startFlow().get();
		flow.findViewById(R.id.fm_album_news_layout).performClick();
		assertTrue(RadioPageTest.frames(flow, 5000, () -> RadioPageTest.playing() != null && PlayerHolder.getPlayer().isPlaying()));
		// its download button takes the program playing, then a later one of the same column
		KaoLaAudio first = RadioPageTest.playing();
		RadioPageTest.pageView(flow, R.id.audio_download).performClick();
		assertTrue(RadioPageTest.frames(flow, 8000, () -> RadioPageTest.playing() != first
				&& RadioPageTest.playing().getColumnId() == first.getColumnId() && PlayerHolder.getPlayer().isPlaying()));
		KaoLaAudio next = RadioPageTest.playing();
		RadioPageTest.pageView(flow, R.id.audio_download).performClick();
		assertTrue(waitFor(() -> downloaded(first.id) && downloaded(next.id), 15000));

		flow.findViewById(R.id.fm_download_detail).performClick();
		Intent box = shadowOf(flow).getNextStartedActivity();
		assertEquals(CommonActivity.class.getName(), box.getComponent().getClassName());
		CommonActivity a = Robolectric.buildActivity(CommonActivity.class, box).setup().get();
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.download_listview);
		assertTrue(waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1, 5000));
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		View group = list.getExpandableListAdapter().getGroupView(0, true, null, list);
		assertEquals(first.getColumnName(), ((TextView) group.findViewById(R.id.album_title)).getText().toString());
		list.expandGroup(0);
		Screens.snapshot(a, "download-box");

		// a tap plays the program from the download channel, from its file
		View second = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
		String name = ((TextView) second.findViewById(R.id.audio_name)).getText().toString();
		second.performClick();
		assertTrue(waitFor(() -> {
			Audio p = PlayerHolder.getPlayer().getCurrentAudio();
			return p != null && name.equals(p.name) && p.getLocalPath() != null && PlayerHolder.getPlayer().isPlaying();
		}, 10000));
		long playing = PlayerHolder.getPlayer().getCurrentAudio().id;
		long other = playing == first.id ? next.id : first.id;

		// delete the other one (the first child): its file and row go
		String file = ((Audio) AudioTable.getInstance().findById(other)).getLocalPath();
		a.findViewById(R.id.header_right_btn_delete).performClick();
		View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		child.performClick();
		a.findViewById(R.id.btn_del).performClick();
		assertFalse(new File(file).exists());
		assertNull(AudioTable.getInstance().findById(other));
		assertNotNull(AudioTable.getInstance().findById(playing));
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void cutOffDownloadResumesWhereItStopped() throws Exception {
		byte[] whole = java.nio.file.Files.readAllBytes(new File("stubs/server/data/files/radio/1002.wav").toPath());
		KaoLaAudio audio = new KaoLaAudio();
		audio.id = 1002;
		audio.name = "午间路况";
		audio.setColumnId(502);
		audio.setColumnName("路况播报");
		audio.setPlayURL("http://audio.media.example/radio/1002.wav");
		audio.setAudioSize(whole.length);
		// what a download cut off half way leaves: its row and the first half of the file
		// (marked here by zeros, so a restart from 0 would show)
		com.valrorel.domain.KaoLaDownloadStatus status = new com.valrorel.domain.KaoLaDownloadStatus(audio);
		int half = whole.length / 2;
		status.setFileSize(whole.length);
		status.setCompleteSize(half);
		status.setStatus(com.valrorel.domain.KaoLaDownloadStatus.Status.STOP);
		File file = new File(status.getLocalPath());
		file.getParentFile().mkdirs();
		java.nio.file.Files.write(file.toPath(), new byte[half]);
		com.valrorel.cache.DownloadStatusTable.getInstance().insert(status);

		LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		CommonActivity.startWithFragment(library, new DownloadFragment());
		CommonActivity a = Robolectric.buildActivity(CommonActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
		assertTrue(waitFor(() -> DownloadManagerReady(), 5000));
		// on a mobile network the download waits for the user's yes to its data use
		shadowOf((android.net.ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						android.net.ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		a.findViewById(R.id.btn_all_ctrl).performClick();
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		assertEquals(KaoLaDownloadStatus.Status.STOP, KlDownloadService.getStatusList().get(0).getStatus());
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> downloaded(1002), 15000));
		byte[] got = java.nio.file.Files.readAllBytes(new File(((Audio) AudioTable.getInstance().findById(1002)).getLocalPath()).toPath());
		assertEquals(whole.length, got.length);
		assertTrue(java.util.Arrays.equals(new byte[half], java.util.Arrays.copyOfRange(got, 0, half)));
		assertTrue(java.util.Arrays.equals(java.util.Arrays.copyOfRange(whole, half, whole.length),
				java.util.Arrays.copyOfRange(got, half, got.length)));
	}

	@Test
	public void emptyDownloadChannelLeavesTheQueueThreadIdle() throws Exception {
		com.valrorel.RadioProcess.restart();
		com.valrorel.loader.PlaybackManager manager = com.valrorel.loader.PlaybackManager.getInstance();
		manager.restartChannel(com.valrorel.domain.ChannelItem.ChannelType.DOWNLOAD);
		Thread.sleep(300);
		for (int i = 0; i < 20; i++) {
			assertFalse(manager.handler.hasMessages(3));
			Thread.sleep(5);
		}
		assertNull(PlayerHolder.getPlayer().getCurrentAudio());
	}

	static boolean DownloadManagerReady() {
		com.valrorel.DownloadManager.getInstance();
		return com.valrorel.DownloadManager.getService() != null;
	}
}
