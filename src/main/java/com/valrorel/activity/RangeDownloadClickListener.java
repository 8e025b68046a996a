/*
 * On confirm, downloads only the programs inside the range bar's selection and then dismisses the
 * album's download dialog. The bar's values are 1-based positions in the program list.
 */
package com.valrorel.activity;

import android.content.DialogInterface;

import com.valrorel.DownloadManager;
import com.galradex.ui.view.RangeSeekBar;

import java.util.List;

final class RangeDownloadClickListener implements DialogInterface.OnClickListener {
	private final List progs;
	private final RangeSeekBar rangeBar;
	final AlbumActicity album;

	RangeDownloadClickListener(AlbumActicity paramAlbumActicity,
			List progs, RangeSeekBar rangeSeekBar) {
		this.album = paramAlbumActicity;
		this.progs = progs;
		this.rangeBar = rangeSeekBar;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		int i = ((Integer) this.rangeBar.getSelectedMinValue()).intValue();
		int j = ((Integer) this.rangeBar.getSelectedMaxValue()).intValue();
		// Turns the inclusive 1-based range into subList bounds, e.g. 3 to 5 becomes subList(2,
		// 5): the third, fourth and fifth programs.
		List list = this.progs.subList(i - 1, j);
		DownloadManager.getInstance().download(list);
		this.album.downloadDialog.dismiss();
	}
}
