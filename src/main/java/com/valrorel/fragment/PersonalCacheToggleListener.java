package com.valrorel.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrorel.CacheSettings;

/**
 * Switches the personal channel's offline cache and updates the dialog and channel texts.
 */
final class PersonalCacheToggleListener implements View.OnClickListener {
	final FmFragment owner;
	private final CheckBox checkBox;
	private final TextView infoText;

	PersonalCacheToggleListener(FmFragment owner, CheckBox checkBox, TextView infoText) {
		this.owner = owner;
		this.checkBox = checkBox;
		this.infoText = infoText;
	}

	@Override
	public final void onClick(View v) {
		boolean enabled = checkBox.isChecked();
		CacheSettings.getInstance().setPersonalCacheEnabled(enabled);
		if (enabled) {
			infoText.setText("已开启缓存");
			owner.updateCacheText(3);
		} else {
			infoText.setText("缓存未开启");
			FmFragment.showCacheDisabled(owner, 3);
		}
	}
}
