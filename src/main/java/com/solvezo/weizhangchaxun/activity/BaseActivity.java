/*
 * Common base for the app's screens. onPause and onResume are forwarded to ActivityTracker and
 * MobclickAgent. onStart may lay a guide image over the content. The guide shows only when a
 * subclass has called setGuideImage before onStart, the layout has a my_content_view whose parent
 * is a FrameLayout, and PrefsStore has no guide record for this class name.
 */
package com.solvezo.weizhangchaxun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvezo.weizhangchaxun.storage.PrefsStore;
import com.tingwuye.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

	/**
	 * Zero means no guide image. setGuideImage switches it to the choose-car guide drawable.
	 */
	private int guideResId = 0;

	protected final void setGuideImage(){
		guideResId = R.drawable.choose_car_guide;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.galriren.ActivityTracker.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.galriren.ActivityTracker.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		View content = getWindow().getDecorView().findViewById(R.id.my_content_view);
		if (content != null) {
			// Called with the application context before the static hasGuideActivity check. The
			// returned instance is not kept.
			PrefsStore.getInstance(getApplicationContext());
			if (!PrefsStore.hasGuideActivity(getClass().getName())) {
				ViewParent vp = content.getParent();
				if (vp instanceof FrameLayout) {
					FrameLayout contentParent = (FrameLayout)vp;
					if (guideResId != 0) {
						ImageView guider = new ImageView(this);
						FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						guider.setLayoutParams(lp);
						guider.setScaleType(ImageView.ScaleType.FIT_XY);
						guider.setImageResource(guideResId);
						// The guide fills the parent's width and is stretched with FIT_XY. The
						// listener is given both the parent and the image view.
						guider.setOnClickListener(new GuideDismissListener(this, contentParent, guider));
						contentParent.addView(guider);
					}
				}
			}
		}

	}

}
