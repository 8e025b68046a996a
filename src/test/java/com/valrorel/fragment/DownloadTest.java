package com.valrorel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galradex.PlayerHolder;
import com.galradex.domain.Audio;
import com.selranex.Screens;
import com.tingwuye.R;
import com.valrorel.activity.CommonActivity;
import com.valrorel.activity.LibraryActivity;
import com.valrorel.cache.AudioTable;
import com.valrorel.domain.Column;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.fragment.column.ColumnDetailFragment;
import com.valrorel.loader.PlaybackManager;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import replacement.ReplacementServer;

/** Program downloads: queued from the column page, shown in the download box, played, deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {
	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	static volatile Throwable crash;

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
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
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
		if (crash != null) {
			Throwable e = crash;
			crash = null;
			throw e;
		}
	}

	static boolean waitFor(java.util.function.BooleanSupplier condition, long ms) {
		return Screens.waitFor(() -> {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			return condition.getAsBoolean();
		}, ms);
	}

	static View layout(View v, int position) {
		ListView l = (ListView) v;
		l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 480, 800);
		return l.getChildAt(position - l.getFirstVisiblePosition());
	}

	static boolean downloaded(long id) {
		Audio a = (Audio) AudioTable.getInstance().findById(id);
		return a != null && a.getLocalPath() != null && new File(a.getLocalPath()).length() > 0;
	}

	@Test
	public void twoDownloadsShowInBoxPlayAndDelete() throws Exception {
		assertTrue(Screens.waitFor(() -> PlaybackManager.getInstance().handler != null, 5000));
		LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		Column column = new Column();
		column.id = 501;
		column.moduleId = 3217;
		column.name = "新闻早知道";
		Bundle args = new Bundle();
		args.putSerializable("com.selranex.ser", column);
		ColumnDetailFragment page = new ColumnDetailFragment();
		page.setArguments(args);
		library.showFragment(page);
		assertTrue(waitFor(() -> page.getView() != null && findList(page.getView()) != null
				&& findList(page.getView()).getCount() >= 3, 10000));
		ListView progs = findList(page.getView());
		layout(progs, 1).findViewById(R.id.dowmload_pic).performClick();
		layout(progs, 2).findViewById(R.id.dowmload_pic).performClick();
		assertTrue(waitFor(() -> downloaded(1001) && downloaded(1003), 15000));

		library.findViewById(R.id.library_menu_download).performClick();
		Intent box = shadowOf(library).getNextStartedActivity();
		assertEquals(CommonActivity.class.getName(), box.getComponent().getClassName());
		CommonActivity a = Robolectric.buildActivity(CommonActivity.class, box).setup().get();
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.download_listview);
		assertTrue(waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1, 5000));
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		View group = list.getExpandableListAdapter().getGroupView(0, true, null, list);
		assertEquals("新闻早知道", ((TextView) group.findViewById(R.id.album_title)).getText().toString());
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
		long other = playing == 1001 ? 1003 : 1001;

		// delete the other one: its file and row go
		String file = ((Audio) AudioTable.getInstance().findById(other)).getLocalPath();
		a.findViewById(R.id.header_right_btn_delete).performClick();
		View child = list.getExpandableListAdapter().getChildView(0, playing == 1001 ? 1 : 0, true, null, list);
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
		a.findViewById(R.id.btn_all_ctrl).performClick();
		assertTrue(waitFor(() -> downloaded(1002), 15000));
		byte[] got = java.nio.file.Files.readAllBytes(new File(((Audio) AudioTable.getInstance().findById(1002)).getLocalPath()).toPath());
		assertEquals(whole.length, got.length);
		assertTrue(java.util.Arrays.equals(new byte[half], java.util.Arrays.copyOfRange(got, 0, half)));
		assertTrue(java.util.Arrays.equals(java.util.Arrays.copyOfRange(whole, half, whole.length),
				java.util.Arrays.copyOfRange(got, half, got.length)));
	}

	static boolean DownloadManagerReady() {
		com.valrorel.DownloadManager.getInstance();
		return com.valrorel.DownloadManager.getService() != null;
	}

	static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}
}
