package com.selranex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrator.model.DogPtItem;
import com.selranex.DogApp;
import com.selranex.Screens;
import com.selranex.settings.UserSettings;
import com.selranex.sync.SyncManager;
import com.tencent.tauth.Tencent;
import com.tingwuye.R;
import com.valrorel.FlowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** Sign-up by phone from the splash, QQ binding, nickname, and the preference switches. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	static final String PHONE = "13912345678";

	@BeforeClass
	public static void startServer() throws Exception {
		ReplacementServer.start();
	}

	@Before
	public void reset() throws Exception {
		ReplacementServer.resetState();
		// a fresh install: the settings singleton of an earlier test in this JVM goes
		java.lang.reflect.Field settings = UserSettings.class.getDeclaredField("instance");
		settings.setAccessible(true);
		settings.set(null, null);
		Tencent.signIn = null;
	}

	@After
	public void closeApp() {
		// the next test's app starts afresh (its FlowActivity runs initApp and the config sync)
		DogApp.running = false;
	}

	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static String smsCode(String phone) throws Exception {
		JSONArray sms = new JSONArray(get("http://127.0.0.1/replacement/sms?phoneNumber=" + phone));
		return sms.getJSONObject(sms.length() - 1).getString("code");
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** PhoneActivity's first two steps: number sent, code awaited. */
	static PhoneActivity sendCode(Intent intent) {
		PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, intent).setup().get();
		((EditText) phone.findViewById(R.id.edit_phone_num)).setText(PHONE);
		phone.findViewById(R.id.btn_next).performClick();
		assertTrue(Screens.waitFor(() -> phone.findViewById(R.id.edit_validate) != null, 10000));
		return phone;
	}

	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void newUserRegistersByPhoneBindsQqAndRenames() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashTopicActivity splash = Robolectric.buildActivity(SplashTopicActivity.class, launch).setup().get();
		splash.findViewById(R.id.container_register).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
		assertEquals(103, forResult.requestCode);

		PhoneActivity phone = sendCode(forResult.intent);
		((EditText) phone.findViewById(R.id.edit_validate)).setText(smsCode(PHONE));
		phone.findViewById(R.id.btn_next).performClick();
		assertTrue(Screens.waitFor(() -> phone.findViewById(R.id.edit_password) != null, 10000));
		((EditText) phone.findViewById(R.id.edit_password)).setText("secret88");
		phone.findViewById(R.id.btn_finish).performClick();
		assertTrue(Screens.waitFor(phone::isFinishing, 10000));
		String sysId = UserSettings.getInstance().getSystemID();
		assertNotNull(sysId);
		shadowOf(splash).receiveResult(forResult.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(FlowActivity.class.getName(), next.getComponent().getClassName());
		FlowActivity flow = Robolectric.buildActivity(FlowActivity.class, next).setup().get();
		flow.findViewById(R.id.user_center).performClick();
		SetActivity set = open(flow, SetActivity.class);
		set.findViewById(R.id.txt_account_binding).performClick();
		ActivityController<AccountActivity> accountCtl = Robolectric.buildActivity(AccountActivity.class,
				shadowOf(set).getNextStartedActivity()).setup();
		AccountActivity account = accountCtl.get();

		Tencent.signIn = new Tencent.Account("QQOPENID77", "qq-token", 7776000, "小飞侠");
		account.findViewById(R.id.btn_bind_qq).performClick();
		assertTrue(Screens.waitFor(() -> account.getString(R.string.cancel_bind).equals(text(account, R.id.btn_bind_qq)), 10000));

		account.findViewById(R.id.container_nickname).performClick();
		ModifyActivity modify = open(account, ModifyActivity.class);
		((EditText) modify.findViewById(R.id.edit_nickname)).setText("新手司机");
		// a rename the server fails closes the wait and keeps the screen for another try
		ReplacementServer.fail("personalInfoUpdate", 1);
		modify.findViewById(R.id.btn_save).performClick();
		assertTrue(Screens.waitFor(() -> !"[]".equals(ReplacementServer.requests("personalInfoUpdate"))
				&& !modify.progressDialog.isShowing(), 10000));
		assertFalse(modify.isFinishing());
		modify.findViewById(R.id.btn_save).performClick();
		assertTrue(Screens.waitFor(modify::isFinishing, 10000));

		UserSettings.getInstance().setNickName(null);
		accountCtl.pause().resume();
		assertTrue(Screens.waitFor(() -> text(account, R.id.txt_nickname).equals("新手司机"), 10000));

		JSONObject held = new JSONObject(get("http://api.service.example/trafficradio/speedCamera/getUserInfo.action?sysID="
				+ sysId)).getJSONObject("Result");
		assertEquals("新手司机", held.getString("NickName"));
		JSONArray socials = held.getJSONArray("SocialInfo");
		assertEquals(2, socials.length());
		for (int i = 0; i < socials.length(); i++) {
			JSONObject s = socials.getJSONObject(i);
			if (s.getInt("SocialType") == 1) {
				assertEquals(PHONE, s.getString("SocialUid"));
				assertEquals("手机(139****5678)", text(account, R.id.txt_phone));
			} else {
				assertEquals(2, s.getInt("SocialType"));
				assertEquals("QQOPENID77", s.getString("SocialUid"));
				assertEquals("QQ(" + s.getString("NickName") + ")", text(account, R.id.txt_qq));
			}
		}
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		PhoneActivity phone = sendCode(new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class));
		String code = smsCode(PHONE);
		String wrong = code.equals("000000") ? "111111" : "000000";
		((EditText) phone.findViewById(R.id.edit_validate)).setText(wrong);
		phone.findViewById(R.id.btn_next).performClick();
		assertTrue(Screens.waitFor(() -> "校验码输入错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNull(phone.findViewById(R.id.edit_password));
		assertFalse(ReplacementServer.requests("registerByPhone").contains(PHONE));
	}

	@Test
	public void redLightSwitchSuppressesRedLightMatchesAndReachesTheAccount() throws Exception {
		// the camera types come with the config sync of the app's start
		SyncManager.getInstance().checkMonitorData();
		assertTrue(Screens.waitFor(() -> DogApp.dogTypeStore.getDogTypes() != null
				&& !DogApp.dogTypeStore.getDogTypes().isEmpty(), 15000));
		// signed in after the push registration of the start, so only leaving the screen uploads
		UserSettings.getInstance().setSystemID("1000001");
		// one red-light camera (subtype 1) 300 m north of the car, which heads north
		ArrayList<DogPtItem> mine = new ArrayList<DogPtItem>();
		DogPtItem camera = new DogPtItem();
		camera.longi = 116.40f;
		camera.lati = 39.9027f;
		camera.type = 1;
		camera.azimuth = -1;
		mine.add(camera);
		DogApp.matcher.setUserData(mine);
		assertNotNull(DogApp.matcher.findMostMatch(116.40, 39.90, 0, 50));

		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.txt_prefer_set).performClick();
		ActivityController<PreferActivity> preferRun = Robolectric.buildActivity(PreferActivity.class,
				shadowOf(set).getNextStartedActivity()).setup();
		PreferActivity prefer = preferRun.get();
		prefer.findViewById(R.id.onoff_red_light).performClick();
		assertFalse(UserSettings.getInstance().isRedLight());
		assertNull(DogApp.matcher.findMostMatch(116.40, 39.90, 0, 50));
		prefer.findViewById(R.id.onoff_red_light).performClick();
		assertEquals(1, DogApp.matcher.findMostMatch(116.40, 39.90, 0, 50).type);
		prefer.findViewById(R.id.onoff_red_light).performClick();

		// leaving the screen, the signed-in user's changed setting goes to the account
		preferRun.pause();
		assertTrue(Screens.waitFor(() -> ReplacementServer.requests("uploadUserInfo").contains("1000001"), 10000));
		JSONArray uploads = new JSONArray(ReplacementServer.requests("uploadUserInfo"));
		JSONObject sent = uploads.getJSONObject(uploads.length() - 1);
		assertEquals(0, new JSONObject(sent.getString("userSetting")).getInt("PlayRedLight"));
	}
}
