package com.selranex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.galradex.AppPaths;
import com.selranex.Screens;
import com.tingwuye.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import replacement.ReplacementServer;

/**
 * The in-app browser: its page, title and back, the bundled jQuery, and a file download.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
	private static final String PAGE = "http://audio.example/1/1/1/app/help.html";

	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	private static ActivityController<BrowserActivity> open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
		intent.putExtra("url", url);
		return Robolectric.buildActivity(BrowserActivity.class, intent).setup();
	}

	private static WebView web(BrowserActivity browser) {
		return (WebView) browser.findViewById(R.id.brower_webview);
	}

	@Test
	public void downloadLinkSavesTheServedFile() throws Exception {
		BrowserActivity browser = open(PAGE).get();
		File served = new File("stubs/server/data/files/radio/1001.wav");
		String link = "http://audio.example/radio/1001.wav";
		File dir = new File(AppPaths.rootDir + "download_app/");
		File[] before = dir.listFiles();
		int had = before == null ? 0 : before.length;

		// the WebView hands a link to a file over to its download listener
		shadowOf(web(browser)).getDownloadListener().onDownloadStart(link, "Mozilla/5.0", "", "audio/wav", served.length());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(ask);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(browser.isFinishing());

		assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File saved = new File(Uri.parse(install.getDataString()).getPath());
		assertEquals(dir.getCanonicalFile(), saved.getParentFile().getCanonicalFile());
		assertEquals(had + 1, dir.listFiles().length);
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void pageShowsItsTitleAndJqueryComesFromTheBundledAsset() throws Exception {
		BrowserActivity browser = open(PAGE).get();
		WebView web = web(browser);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "使用帮助");
		assertEquals("使用帮助", ((TextView) browser.findViewById(R.id.header_title)).getText().toString());

		WebResourceResponse js = shadowOf(web).getWebViewClient().shouldInterceptRequest(web,
				"http://audio.example/js/edog_jquery.js");
		assertNotNull(js);
		String head = new String(js.getData().readNBytes(40), "UTF-8");
		assertTrue(head, head.startsWith("/*! jQuery v2.0.3"));

		// the title bar's back leaves the page
		browser.findViewById(R.id.header_title).performClick();
		assertTrue(browser.isFinishing());
	}
}
