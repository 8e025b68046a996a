package com.solvezo.weizhangchaxun.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvezo.weizhangchaxun.storage.PrefsStore;

/**
 * A click on the guide image removes it and remembers that this screen's guide was seen.
 */
final class GuideDismissListener implements View.OnClickListener {
	final BaseActivity activity;
	private final FrameLayout parent;
	private final ImageView guide;

	GuideDismissListener(BaseActivity activity, FrameLayout parent, ImageView guide) {
		this.activity = activity;
		this.parent = parent;
		this.guide = guide;
	}

	@Override
	public final void onClick(View view) {
		parent.removeView(guide);
		PrefsStore.addGuideActivity(activity, activity.getClass().getName());
	}
}
