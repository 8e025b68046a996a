package com.selranex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selranex.settings.UserSettings;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TrafficApi;
import com.selranex.util.StringUtils;
import com.tingwuye.R;

/**
 * Launcher splash. Shows the splash ad saved by the last getSplash reply and fetches the next one;
 * after minSplashMillis the skip runnable opens FlowActivity. Without a system ID the user may sign
 * in first (phone, QQ or Weibo), which stops the countdown.
 */
public class SplashTopicActivity extends SocialOAuthActivity {
	static long minSplashMillis = 3000;
	static String currentChannel = null;
	static boolean firstLaunch = false;

	Handler handler = null;
	ProgressDialog progressDialog = null;
	private Runnable skipRunnable = null;

	// The one runnable that opens FlowActivity, so that it can be removed from the handler
	final Runnable getSkipRunnable() {
		return skipRunnable;
	}

	// Signs in with registerAndLogin: 1 phone (uid phone number, token password), 2 QQ (openid,
	// access token), 3 Weibo (uid, access token)
	static void startLogin(SplashTopicActivity activity, int socialType, String uid, String token) {
		String nickName = null;
		if (socialType == 2) {
			nickName = activity.qqNickname;
		} else if (socialType == 3) {
			nickName = activity.weiboScreenName;
		}
		HttpRequestTask task = TrafficApi.registerAndLogin(socialType, uid, token, nickName);
		task.setListener(new SocialLoginCallback(activity, socialType, uid, token));
		task.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_splash);
		handler = new Handler();
		skipRunnable = new OpenFlowRunnable(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍后…");
		setLoginListener(new SplashLoginCallback(this));

		String adUrl = UserSettings.getInstance().getSplashADUrl();
		if (!StringUtils.isBlank(adUrl)) {
			showAd(adUrl);
		}
		HttpRequestTask splashTask = TrafficApi.getSplash();
		splashTask.setListener(new AdConfigCallback(this));
		splashTask.execute();

		if (UserSettings.getInstance().getSystemID() == null) {
			findViewById(R.id.container_login).setVisibility(View.VISIBLE);
			SplashClickListener clickListener = new SplashClickListener(this);
			findViewById(R.id.container_qq_login).setOnClickListener(clickListener);
			findViewById(R.id.container_sina_login).setOnClickListener(clickListener);
			findViewById(R.id.container_phone_login).setOnClickListener(clickListener);
			findViewById(R.id.container_register).setOnClickListener(clickListener);
			findViewById(R.id.txt_tryout).setOnClickListener(clickListener);
		}
		handler.post(new SplashDelayRunnable(this));
	}

	// Loads an ad image; AdImageLoadListener shows it unless the splash is finishing by then. Bound
	// to the view: a load that isn't (by URL) is cancelled when AdImagePreloadRunnable's ends first.
	final void showAd(String adUrl) {
		ImageView adView = (ImageView) findViewById(R.id.img_splash_ad);
		ImageLoader.getInstance().displayImage(adUrl, adView, new AdImageLoadListener(this, adView));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == 101 && data != null) {
			startLogin(this, 1, data.getStringExtra("phoneNum"), StringUtils.md5(data.getStringExtra("password")));
		} else if (requestCode == 103) {
			// registered: PhoneActivity has saved the system ID
			skipRunnable.run();
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(skipRunnable);
		super.onDestroy();
	}
}
