/*
 * Updates a download dialog's three labels as a range seek bar moves: the minimum, the maximum,
 * and a confirmation sentence with the number of selected programs. Both values must arrive as
 * Integer objects.
 */
package com.valrorel.activity;

import android.widget.TextView;

import com.galradex.ui.view.OnRangeChangeListener;

final class RangeChangeListener implements OnRangeChangeListener {
	private final TextView minText;
	private final TextView maxText;
	private final TextView rangeText;
	final AlbumActicity album;

	RangeChangeListener(AlbumActicity paramAlbumActicity, TextView paramTextView1,
			TextView paramTextView2, TextView paramTextView3) {
		this.album = paramAlbumActicity;
		this.minText = paramTextView1;
		this.maxText = paramTextView2;
		this.rangeText = paramTextView3;
	}

	@Override
	public final void onRangeChanged(Object minObject, Object maxObject) {
		Integer min = (Integer) minObject;
		Integer max = (Integer) maxObject;
		com.galradex.log.Logger.debug("User selected new range values: MIN=" + min
				+ ", MAX=" + max);

		minText.setText(min.toString());
		maxText.setText(max.toString());

		// Both ends are inclusive, e.g. 3 to 5 gives 5 - 3 + 1 = 3 programs.
		int count = max.intValue() - min.intValue() + 1;
		rangeText.setText("您选择了第" + min + "到" + max + "," + "共有" + count
				+ "个节目,确认要全部下载？");
	}
}
