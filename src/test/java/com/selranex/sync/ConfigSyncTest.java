package com.selranex.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrator.model.DogTypeItem;
import com.selranex.Screens;
import com.selranex.db.DogTypeDatabase;
import com.selranex.model.MonitorType;
import com.selranex.settings.UserSettings;
import com.selranex.task.HttpRequestTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/** The config sync (getSpeedCameraDataLatestVersion through SyncManager.checkMonitorData). */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {
	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	@Test
	public void failingStatusKeepsStoredTypesAndNextSyncReplacesThem() throws Exception {
		MonitorType own = new MonitorType();
		own.dogName = "测试";
		own.subType = 999;
		own.description = "前方测试";
		own.speechIDs = "301";
		ArrayList<MonitorType> stored = new ArrayList<MonitorType>();
		stored.add(own);
		DogTypeDatabase.deleteAll();
		DogTypeDatabase.insertDogTypes(stored);
		UserSettings.getInstance().setReportVersion(null); // so the server sends its types

		ReplacementServer.fail("getSpeedCameraDataLatestVersion", 1);
		sync();
		assertEquals(List.of("999 测试"), storedTypes());
		assertNull(UserSettings.getInstance().getReportVersion());

		sync();
		assertEquals(serverTypes(), storedTypes());
		assertEquals("3", UserSettings.getInstance().getReportVersion());
	}

	private static void sync() {
		SyncManager.getInstance().checkMonitorData();
		HttpRequestTask task = SyncManager.getInstance().checkMonitorTask;
		assertTrue(Screens.waitFor(() -> task.getStatus() == HttpRequestTask.Status.FINISHED, 10000));
	}

	/** "subType name" of each camera type in the server's data, sorted. */
	public static List<String> serverTypes() throws Exception {
		String config = new String(Files.readAllBytes(new File("stubs/server/data/config.json").toPath()),
				StandardCharsets.UTF_8);
		JSONArray types = new JSONObject(config).getJSONArray("MonitorTypes");
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < types.length(); i++) {
			out.add(types.getJSONObject(i).getInt("MonitorSubType") + " " + types.getJSONObject(i).getString("MonitorName"));
		}
		Collections.sort(out);
		return out;
	}

	/** "subType name" of each type in dogType_db, sorted. */
	public static List<String> storedTypes() {
		List<String> out = new ArrayList<String>();
		ArrayList<DogTypeItem> types = DogTypeDatabase.getDogTypes();
		for (int i = 0; types != null && i < types.size(); i++) {
			out.add(types.get(i).subType + " " + types.get(i).dogName);
		}
		Collections.sort(out);
		return out;
	}
}
