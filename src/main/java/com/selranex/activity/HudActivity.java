/*
 * Full-screen head-up display that registers HudLocationListener with LocationTracker while it is
 * open and fills the speed, direction and camera views. The mirror button toggles the static
 * mirrored flag, which MirrorContainer reads on every draw and touch. The listener is removed both
 * on the exit button and in onDestroy.
 */
package com.selranex.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selranex.DogApp;
import com.selranex.location.LocationObserver;
import com.selranex.location.LocationTracker;
import com.fenrator.model.MatchResultDog;
import com.tingwuye.R;

public class HudActivity extends BaseActivity implements View.OnClickListener {

	View mainLayout;
	TextView speedView;
	TextView directionView;
	TextView cameraDistanceView;
	ImageView cameraPicView;
	MatchResultDog matchResult;
	private Button mirrorButton;
	/**
	 * Static, so the choice outlives this activity and is read directly by MirrorContainer; it
	 * starts as true.
	 */
	static boolean mirrored = true;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private LocationObserver locationListener = new HudLocationListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hud_exit: {
			// Deregisters the location observer before finishing, so no updates reach this screen
			// after exit.
			LocationTracker.getInstance(DogApp.appContext);
			LocationTracker.removeObserver(locationListener);
			finish();
			break;
		}
		case R.id.hud_mirror_switch: {
			if (mirrored) {
				mirrorButton.setText("镜向");
				mirrored = false;
			} else {
				mirrorButton.setText("正向");
				mirrored = true;
			}
			// Invalidating the layout makes MirrorContainer redraw with the new flag.
			mainLayout.invalidate();
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_hud);
		LocationTracker.getInstance(DogApp.appContext);
		LocationTracker.addObserver(locationListener);
		mirrorButton = (Button) findViewById(R.id.hud_mirror_switch);
		// Sets the label from the stored static flag, so it shows the current mode when the screen
		// is reopened.
		if (mirrored) {
			mirrorButton.setText("正向");
		} else {
			mirrorButton.setText("镜向");
		}
		mirrorButton.setOnClickListener(this);
		findViewById(R.id.hud_exit).setOnClickListener(this);
		speedView = (TextView) findViewById(R.id.hud_speed);
		// The LCD font from assets is applied to the speed text only.
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/LCD.TTF");
		speedView.setTypeface(face);

		directionView = (TextView) findViewById(R.id.hud_direction);
		cameraDistanceView = (TextView) findViewById(R.id.hud_camera_distance);
		cameraPicView = (ImageView) findViewById(R.id.hud_camera_pic);
		mainLayout = findViewById(R.id.hud_main_layout);
	}

	@Override
	protected void onDestroy() {
		LocationTracker.getInstance(DogApp.appContext);
		LocationTracker.removeObserver(locationListener);
		super.onDestroy();
	}

}
