/*
 * Shows the preference switches plus a row that summarises the current speed-limit play mode. Each
 * switch takes its state from a settings getter and gets its own listener object. onCreate loads
 * the play-mode names and descriptions and builds styled versions of them before calling bindViews
 * and initViews, because initViews reads settings. refreshPlayMode runs on every resume so the
 * summary follows the current settings. Leaving the screen may trigger a user-info fetch through
 * SyncManager.
 */
package com.selranex.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.selranex.settings.UserSettings;
import com.selranex.sync.SyncManager;
import com.selranex.ui.OnOffView;
import com.valrorel.CacheSettings;
import com.tingwuye.R;

public class PreferActivity extends HeaderActivity {
	OnOffView realtimeSwitch;
	TextView playModeText;
	UserSettings settings = null;
	/**
	 * Styled name-plus-description texts built once in onCreate: name size for the first four
	 * characters, description size after that, and one colour throughout. The closed variant uses
	 * the name size for all of its text.
	 */
	SpannableString wholePlayStyled = null;
	SpannableString simplePlayStyled = null;
	SpannableString closedStyled = null;

	String wholePlayDescription = null;
	String simplePlayDescription = null;
	String wholePlayName = null;
	String simplePlayName = null;
	
	/**
	 * Speed limit off gives the closed label. Otherwise CacheSettings chooses the simple or whole
	 * mode, shown as name(description), for example "A" and "B" become "A(B)".
	 */
	final void refreshPlayMode() {
		String playModeDescription = null;
		if (!settings.isSpeedLimit()) {
			playModeDescription = "关闭";
		} else {
		    if (CacheSettings.getInstance().isSimplePlayMode()) {
		        playModeDescription = simplePlayName + "(" + simplePlayDescription + ")";
		    } else {
		        playModeDescription = wholePlayName + "(" + wholePlayDescription + ")";
		    }
		}
		playModeText.setText(playModeDescription);
	}
	
	@Override
	protected final void initViews() {
		super.initViews();
		setTitleRes(R.string.prefer);
		
		// Every switch follows the same pattern: state read from a getter, then a listener object
		// holding this activity.
		OnOffView badLightSwitch = (OnOffView) findViewById(R.id.onoff_red_light);
		badLightSwitch.setState(settings.isRedLight());
		badLightSwitch.setStateListener(new PreferRedlightListener(this));
		
		playModeText = (TextView) findViewById(R.id.play_model_description);
		findViewById(R.id.item_container_remind_speed).setOnClickListener(new SpeedLimitDialogOpener(this));
		
		OnOffView illegalSwitch = (OnOffView) findViewById(R.id.onoff_illegal_traffic);
		illegalSwitch.setState(settings.isIllegalTraffic());
		illegalSwitch.setStateListener(new PreferIllegalListener(this));

		OnOffView driveSafeSwitch = (OnOffView) findViewById(R.id.onoff_driving);
		driveSafeSwitch.setState(settings.isDrivingSafe());
		driveSafeSwitch.setStateListener(new PreferDriveSafeListener(this));

        OnOffView swicthA = (OnOffView) findViewById(R.id.onoff_screen_orientation);
        // This switch reads config, a field from the parent class, instead of settings.
        swicthA.setState(config.isScreenOrientation());
        swicthA.setStateListener(new PreferOrientationListener(this));
		
        OnOffView pingRevSwitch = (OnOffView) findViewById(R.id.onoff_keep_light);
        pingRevSwitch.setState(settings.isKeepLight());
        pingRevSwitch.setStateListener(new PreferStateListener(this));

        // Kept as a field, unlike the other switches, so it can still be reached after initViews
        // returns.
        realtimeSwitch = (OnOffView) findViewById(R.id.onoff_realtime_traffic);
        realtimeSwitch.setState(settings.isRealtimeTraffic());
        realtimeSwitch.setStateListener(new PreferRealtimeTrafficListener(this));
		
		OnOffView swicthB = (OnOffView) findViewById(R.id.onoff_get_push_msg);
		swicthB.setState(settings.isGetPushMsg());
		swicthB.setStateListener(new PreferPushMsgListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_preference);
		// Must be assigned before initViews and refreshPlayMode, which both read it.
		settings = UserSettings.getInstance();

		wholePlayDescription = getResources().getString(R.string.play_whole_description);
		simplePlayDescription = getResources().getString(R.string.play_simple_description);
		wholePlayName = getResources().getString(R.string.whole_play_dog);
		simplePlayName = getResources().getString(R.string.simple_play_dog);
		
		int mainColor = getResources().getColor(R.color.color_item_txt);
		int nameSize = getResources().getDimensionPixelSize(R.dimen.txt_item_size);
		int descSize = getResources().getDimensionPixelSize(R.dimen.txt_sub_item_size);

		wholePlayStyled = new SpannableString(wholePlayName + "\n" + wholePlayDescription);
		wholePlayStyled.setSpan(new ForegroundColorSpan(mainColor), 0, wholePlayStyled.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The size split is fixed at index 4 whatever the name's length. With a 4-character name,
		// the newline at index 4 takes the description size.
		wholePlayStyled.setSpan(new AbsoluteSizeSpan(nameSize), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		wholePlayStyled.setSpan(new AbsoluteSizeSpan(descSize), 4, wholePlayStyled.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		simplePlayStyled = new SpannableString(simplePlayName + "\n" + simplePlayDescription);
		simplePlayStyled.setSpan(new ForegroundColorSpan(mainColor), 0, simplePlayStyled.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		simplePlayStyled.setSpan(new AbsoluteSizeSpan(nameSize), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		simplePlayStyled.setSpan(new AbsoluteSizeSpan(descSize), 4, simplePlayStyled.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		closedStyled = new SpannableString("关闭");
		closedStyled.setSpan(new ForegroundColorSpan(mainColor), 0, closedStyled.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		closedStyled.setSpan(new AbsoluteSizeSpan(nameSize), 0, closedStyled.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Runs last so the strings and settings above already exist when the views are wired.
		bindViews();
		initViews();

	}

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the summary reflects
        // settings changed while the screen was in the background.
        refreshPlayMode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Changed settings go to the account as the screen is left.
        if (!settings.isUploadUserInfo()) {
            SyncManager.getInstance().fetchUserInfo();
        }
    }

}
